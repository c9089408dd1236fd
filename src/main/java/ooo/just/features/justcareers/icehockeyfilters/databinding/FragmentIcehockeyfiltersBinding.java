/*
 * Binds the views of the ice-hockey filters layout to typed fields so callers skip repeated id
 * lookups. Both inflate overloads end in bind, which resolves every child view and builds the
 * object only when all are present, throwing otherwise. The instance holds nothing but these final
 * references, so it is read freely once created.
 */
package ooo.just.features.justcareers.icehockeyfilters.databinding;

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

import ooo.just.features.justcareers.icehockeyfilters.R;

public final class FragmentIcehockeyfiltersBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to this type, so the layout's top element
   * must be a ConstraintLayout or a ClassCastException follows.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonIcehockeyfiltersFindSportsmen;

  @NonNull
  public final Guideline guidelineIcehockeyfiltersEnd;

  @NonNull
  public final Guideline guidelineIcehockeyfiltersStart;

  @NonNull
  public final RecyclerView recyclerviewIcehockeyfiltersForm;

  @NonNull
  public final Toolbar toolbarIcehockeyfilters;

  private FragmentIcehockeyfiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonIcehockeyfiltersFindSportsmen,
      @NonNull Guideline guidelineIcehockeyfiltersEnd,
      @NonNull Guideline guidelineIcehockeyfiltersStart,
      @NonNull RecyclerView recyclerviewIcehockeyfiltersForm,
      @NonNull Toolbar toolbarIcehockeyfilters) {
    this.rootView = rootView;
    this.buttonIcehockeyfiltersFindSportsmen = buttonIcehockeyfiltersFindSportsmen;
    this.guidelineIcehockeyfiltersEnd = guidelineIcehockeyfiltersEnd;
    this.guidelineIcehockeyfiltersStart = guidelineIcehockeyfiltersStart;
    this.recyclerviewIcehockeyfiltersForm = recyclerviewIcehockeyfiltersForm;
    this.toolbarIcehockeyfilters = toolbarIcehockeyfilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIcehockeyfiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIcehockeyfiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attaching is always false; with true the
    // inflater would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_icehockeyfilters, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIcehockeyfiltersBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks out past the return with id still set to that view; for example, a
    // missing toolbar leaves id equal to R.id.toolbar_icehockeyfilters.
    missingId: {
      id = R.id.button_icehockeyfilters_find_sportsmen;
      Button buttonIcehockeyfiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcehockeyfiltersFindSportsmen == null) {
        break missingId;
      }

      id = R.id.guideline_icehockeyfilters_end;
      Guideline guidelineIcehockeyfiltersEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIcehockeyfiltersEnd == null) {
        break missingId;
      }

      id = R.id.guideline_icehockeyfilters_start;
      Guideline guidelineIcehockeyfiltersStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIcehockeyfiltersStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_icehockeyfilters_form;
      RecyclerView recyclerviewIcehockeyfiltersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewIcehockeyfiltersForm == null) {
        break missingId;
      }

      id = R.id.toolbar_icehockeyfilters;
      Toolbar toolbarIcehockeyfilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcehockeyfilters == null) {
        break missingId;
      }

      return new FragmentIcehockeyfiltersBinding((ConstraintLayout) rootView,
          buttonIcehockeyfiltersFindSportsmen, guidelineIcehockeyfiltersEnd,
          guidelineIcehockeyfiltersStart, recyclerviewIcehockeyfiltersForm,
          toolbarIcehockeyfilters);
    }
    // Turns the numeric id into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
