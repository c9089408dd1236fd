/*
 * Binds the career-create layout's six required views (a completion button, a loading FrameLayout,
 * two Guidelines, a form RecyclerView and a Toolbar) to typed final fields. Both inflate overloads
 * end in bind. It looks each view up under the root and stops at the first one that is absent,
 * throwing with that view's resource name; otherwise it returns a binding whose fields are all
 * non-null. getRoot hands back the ConstraintLayout root for the fragment to use as its view.
 */
package ooo.just.features.justcareers.valorantcareercreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcareers.valorantcareercreate.R;

public final class FragmentValorantCareerCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonValorantcareerComplete;

  @NonNull
  public final FrameLayout framelayoutValorantcareerLoading;

  /**
   * Both guidelines are required fields, so removing either from the layout makes bind throw, even
   * though a Guideline draws nothing and only anchors constraints.
   */
  @NonNull
  public final Guideline guidelineValorantcareerEnd;

  @NonNull
  public final Guideline guidelineValorantcareerStart;

  @NonNull
  public final RecyclerView recyclerviewValorantcareerForm;

  @NonNull
  public final Toolbar toolbarValorantcareer;

  private FragmentValorantCareerCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonValorantcareerComplete,
      @NonNull FrameLayout framelayoutValorantcareerLoading,
      @NonNull Guideline guidelineValorantcareerEnd, @NonNull Guideline guidelineValorantcareerStart,
      @NonNull RecyclerView recyclerviewValorantcareerForm,
      @NonNull Toolbar toolbarValorantcareer) {
    this.rootView = rootView;
    this.buttonValorantcareerComplete = buttonValorantcareerComplete;
    this.framelayoutValorantcareerLoading = framelayoutValorantcareerLoading;
    this.guidelineValorantcareerEnd = guidelineValorantcareerEnd;
    this.guidelineValorantcareerStart = guidelineValorantcareerStart;
    this.recyclerviewValorantcareerForm = recyclerviewValorantcareerForm;
    this.toolbarValorantcareer = toolbarValorantcareer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValorantCareerCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValorantCareerCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false defers attaching;
    // the addView below runs only on request, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_valorant_career_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValorantCareerCreateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // The six lookups run in field order. If the loading FrameLayout and the toolbar are both
    // missing, id is left at the FrameLayout's and only that name is reported.
    missingId: {
      id = R.id.button_valorantcareer_complete;
      Button buttonValorantcareerComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonValorantcareerComplete == null) {
        break missingId;
      }

      id = R.id.framelayout_valorantcareer_loading;
      FrameLayout framelayoutValorantcareerLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutValorantcareerLoading == null) {
        break missingId;
      }

      id = R.id.guideline_valorantcareer_end;
      Guideline guidelineValorantcareerEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineValorantcareerEnd == null) {
        break missingId;
      }

      id = R.id.guideline_valorantcareer_start;
      Guideline guidelineValorantcareerStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineValorantcareerStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_valorantcareer_form;
      RecyclerView recyclerviewValorantcareerForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewValorantcareerForm == null) {
        break missingId;
      }

      id = R.id.toolbar_valorantcareer;
      Toolbar toolbarValorantcareer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarValorantcareer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentValorantCareerCreateBinding((ConstraintLayout) rootView,
          buttonValorantcareerComplete, framelayoutValorantcareerLoading,
          guidelineValorantcareerEnd, guidelineValorantcareerStart, recyclerviewValorantcareerForm,
          toolbarValorantcareer);
    }
    // id still holds the last id tried, so the message names the absent view, for example the form
    // RecyclerView's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
