/*
 * Binds the club-and-agency filters layout to typed view fields. The inflate overloads inflate the
 * layout and pass its root to bind, which looks up each required child by id and builds the holder
 * only when all five are found. If any child is missing, the exception names its resource. Callers
 * then reach the button, guidelines, list and toolbar through the public fields, and the root
 * through getRoot.
 */
package ooo.just.features.clubandagencyfilters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.clubandagencyfilters.R;

/**
 * Instances come only from bind, through the private constructor, so every field is set once and
 * is never null.
 */
public final class FragmentClubAndAgencyFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFind;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RecyclerView recyclerviewForm;

  @NonNull
  public final Toolbar toolbarFilters;

  private FragmentClubAndAgencyFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFind, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull RecyclerView recyclerviewForm,
      @NonNull Toolbar toolbarFilters) {
    this.rootView = rootView;
    this.buttonFind = buttonFind;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.recyclerviewForm = recyclerviewForm;
    this.toolbarFilters = toolbarFilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubAndAgencyFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent; the caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubAndAgencyFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root itself, which bind
    // needs; when asked, attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_club_and_agency_filters, parent, false);
    // The parent must be non-null whenever attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubAndAgencyFiltersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out of this block, so the remaining views are not
    // searched and id still holds the failing one.
    missingId: {
      id = R.id.button_find;
      Button buttonFind = ViewBindings.findChildViewById(rootView, id);
      if (buttonFind == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_form;
      RecyclerView recyclerviewForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewForm == null) {
        break missingId;
      }

      id = R.id.toolbar_filters;
      Toolbar toolbarFilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilters == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentClubAndAgencyFiltersBinding((ConstraintLayout) rootView, buttonFind,
          guidelineEnd, guidelineStart, recyclerviewForm, toolbarFilters);
    }
    // The numeric id is turned into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
