/*
 * Binds the soccer career form layout to typed view fields. inflate builds the layout and passes
 * its root to bind. bind finds six required children by id and also exposes the root itself
 * through a second field. Everything is stored in final fields of a new instance, and getRoot
 * returns the root. A missing child makes bind throw, naming that view's id, so no partially
 * filled binding is ever returned.
 */
package ooo.just.features.justcareers.soccercareercreate.databinding;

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

import ooo.just.features.justcareers.soccercareercreate.R;

public final class FragmentSoccercareerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSoccercareerComplete;

  /**
   * This field is not a child lookup. bind fills it with the root view itself, so it and getRoot
   * refer to the same object.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final FrameLayout framelayoutSoccercareerLoading;

  @NonNull
  public final Guideline guidelineSoccercareerEnd;

  @NonNull
  public final Guideline guidelineSoccercareerStart;

  @NonNull
  public final RecyclerView recyclerviewSoccercareerForm;

  @NonNull
  public final Toolbar toolbarSoccercareer;

  private FragmentSoccercareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSoccercareerComplete, @NonNull ConstraintLayout frameLayout,
      @NonNull FrameLayout framelayoutSoccercareerLoading,
      @NonNull Guideline guidelineSoccercareerEnd, @NonNull Guideline guidelineSoccercareerStart,
      @NonNull RecyclerView recyclerviewSoccercareerForm, @NonNull Toolbar toolbarSoccercareer) {
    this.rootView = rootView;
    this.buttonSoccercareerComplete = buttonSoccercareerComplete;
    this.frameLayout = frameLayout;
    this.framelayoutSoccercareerLoading = framelayoutSoccercareerLoading;
    this.guidelineSoccercareerEnd = guidelineSoccercareerEnd;
    this.guidelineSoccercareerStart = guidelineSoccercareerStart;
    this.recyclerviewSoccercareerForm = recyclerviewSoccercareerForm;
    this.toolbarSoccercareer = toolbarSoccercareer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoccercareerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoccercareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Attaching happens by hand
    // below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_soccercareer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoccercareerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup assigns id first, so a break leaves id holding the view that was not found and
    // jumps past the return to the throw. The first missing view in this sequence is the one
    // reported.
    missingId: {
      id = R.id.button_soccercareer_complete;
      Button buttonSoccercareerComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonSoccercareerComplete == null) {
        break missingId;
      }

      // The cast comes after the button check. A root that is not a ConstraintLayout therefore
      // throws ClassCastException here, not the missing-view exception, unless the button is
      // already missing.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.framelayout_soccercareer_loading;
      FrameLayout framelayoutSoccercareerLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutSoccercareerLoading == null) {
        break missingId;
      }

      id = R.id.guideline_soccercareer_end;
      Guideline guidelineSoccercareerEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSoccercareerEnd == null) {
        break missingId;
      }

      id = R.id.guideline_soccercareer_start;
      Guideline guidelineSoccercareerStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSoccercareerStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_soccercareer_form;
      RecyclerView recyclerviewSoccercareerForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSoccercareerForm == null) {
        break missingId;
      }

      id = R.id.toolbar_soccercareer;
      Toolbar toolbarSoccercareer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSoccercareer == null) {
        break missingId;
      }

      // The same root object is passed twice: once as rootView and once as frameLayout.
      return new FragmentSoccercareerBinding((ConstraintLayout) rootView,
          buttonSoccercareerComplete, frameLayout, framelayoutSoccercareerLoading,
          guidelineSoccercareerEnd, guidelineSoccercareerStart, recyclerviewSoccercareerForm,
          toolbarSoccercareer);
    }
    // The message carries the resource's full "package:type/entry" name. For example, if only the
    // loading frame is missing, the name of the id set just before its lookup is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
