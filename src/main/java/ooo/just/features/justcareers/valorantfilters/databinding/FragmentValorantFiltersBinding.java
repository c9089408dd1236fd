/*
 * Connects the filters screen layout to typed view fields. inflate builds the view tree and hands
 * its root to bind, which finds each required child by id and only then builds the holder, so a
 * caller gets either every field filled or an exception. The private constructor is reached only
 * through bind, which is why every field can be marked non-null.
 */
package ooo.just.features.justcareers.valorantfilters.databinding;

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

import ooo.just.features.justcareers.valorantfilters.R;

public final class FragmentValorantFiltersBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts whatever view it is given
   * to ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonValorantfiltersFindSportsmen;

  @NonNull
  public final Guideline guidelineValorantfiltersEnd;

  @NonNull
  public final Guideline guidelineValorantfiltersStart;

  @NonNull
  public final RecyclerView recyclerviewValorantfiltersForm;

  @NonNull
  public final Toolbar toolbarValorantfilters;

  /**
   * Only stores views that bind has already found; it does no checks of its own.
   */
  private FragmentValorantFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonValorantfiltersFindSportsmen,
      @NonNull Guideline guidelineValorantfiltersEnd,
      @NonNull Guideline guidelineValorantfiltersStart,
      @NonNull RecyclerView recyclerviewValorantfiltersForm,
      @NonNull Toolbar toolbarValorantfilters) {
    this.rootView = rootView;
    this.buttonValorantfiltersFindSportsmen = buttonValorantfiltersFindSportsmen;
    this.guidelineValorantfiltersEnd = guidelineValorantfiltersEnd;
    this.guidelineValorantfiltersStart = guidelineValorantfiltersStart;
    this.recyclerviewValorantfiltersForm = recyclerviewValorantfiltersForm;
    this.toolbarValorantfilters = toolbarValorantfilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout params from the root element of the layout file are not applied and the
   * view is left detached.
   */
  @NonNull
  public static FragmentValorantFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValorantFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by hand below, so the same root
    // goes to bind either way. When attachToParent is true, parent must be non-null, since addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.fragment_valorant_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValorantFiltersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block early means a lookup returned null, and id still holds that lookup's id.
    // The message therefore names the first missing view in the order checked: if the button is
    // present but the end guideline is absent, it names guideline_valorantfilters_end.
    missingId: {
      id = R.id.button_valorantfilters_find_sportsmen;
      Button buttonValorantfiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (buttonValorantfiltersFindSportsmen == null) {
        break missingId;
      }

      id = R.id.guideline_valorantfilters_end;
      Guideline guidelineValorantfiltersEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineValorantfiltersEnd == null) {
        break missingId;
      }

      id = R.id.guideline_valorantfilters_start;
      Guideline guidelineValorantfiltersStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineValorantfiltersStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_valorantfilters_form;
      RecyclerView recyclerviewValorantfiltersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewValorantfiltersForm == null) {
        break missingId;
      }

      id = R.id.toolbar_valorantfilters;
      Toolbar toolbarValorantfilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarValorantfilters == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new FragmentValorantFiltersBinding((ConstraintLayout) rootView,
          buttonValorantfiltersFindSportsmen, guidelineValorantfiltersEnd,
          guidelineValorantfiltersStart, recyclerviewValorantfiltersForm, toolbarValorantfilters);
    }
    // getResourceName turns the numeric id into its full resource name for the message. A missing
    // view is thrown as NullPointerException, never returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
