/*
 * Binds the fragment_bladeandsoul_career_create layout's complete button, loading FrameLayout, two
 * guidelines, form RecyclerView and toolbar to typed final fields. The two inflate overloads
 * create the view tree and pass it to bind. bind finds each child, then builds the instance
 * through the private constructor. If any child is absent, it throws instead of returning a partly
 * filled binding. getRoot gives back the root that bind received.
 */
package ooo.just.features.justcareers.bladeandsoulcareercreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcareers.bladeandsoulcareercreate.R;

public final class FragmentBladeandsoulCareerCreateBinding implements ViewBinding {
  /**
   * Set once from the view passed to bind. bind casts that view to ConstraintLayout, so the layout
   * must use one as its root.
   */
  private final ConstraintLayout rootView;

  public final Button buttonBladeandsoulcareercreateComplete;

  public final FrameLayout framelayoutBladeandsoulcareercreateLoading;

  public final Guideline guidelineBladeandsoulcareercreateEnd;

  public final Guideline guidelineBladeandsoulcareercreateStart;

  public final RecyclerView recyclerviewBladeandsoulcareercreateForm;

  public final Toolbar toolbarBladeandsoulcareercreate;

  /**
   * Private, so only bind creates instances, and every argument has been checked non-null before
   * it gets here.
   */
  private FragmentBladeandsoulCareerCreateBinding(ConstraintLayout rootView,
      Button buttonBladeandsoulcareercreateComplete, FrameLayout framelayoutBladeandsoulcareercreateLoading,
      Guideline guidelineBladeandsoulcareercreateEnd, Guideline guidelineBladeandsoulcareercreateStart,
      RecyclerView recyclerviewBladeandsoulcareercreateForm, Toolbar toolbarBladeandsoulcareercreate) {
    this.rootView = rootView;
    this.buttonBladeandsoulcareercreateComplete = buttonBladeandsoulcareercreateComplete;
    this.framelayoutBladeandsoulcareercreateLoading = framelayoutBladeandsoulcareercreateLoading;
    this.guidelineBladeandsoulcareercreateEnd = guidelineBladeandsoulcareercreateEnd;
    this.guidelineBladeandsoulcareercreateStart = guidelineBladeandsoulcareercreateStart;
    this.recyclerviewBladeandsoulcareercreateForm = recyclerviewBladeandsoulcareercreateForm;
    this.toolbarBladeandsoulcareercreate = toolbarBladeandsoulcareercreate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the returned root has
   * no container layout params.
   */
  public static FragmentBladeandsoulCareerCreateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBladeandsoulCareerCreateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the inflater returns the inflated root rather than the
    // parent, which is what bind needs. The parent is still given so it can supply layout params.
    // Attaching, when asked for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_bladeandsoul_career_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBladeandsoulCareerCreateBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first one missing is reported by id.
    int id;
    // Each break leaves this labeled block with id still holding the lookup that failed, and the
    // code after the block reads it. A full pass returns from inside the block and never reaches
    // that code.
    missingId: {
      id = R.id.button_bladeandsoulcareercreate_complete;
      Button buttonBladeandsoulcareercreateComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonBladeandsoulcareercreateComplete == null) {
        break missingId;
      }

      id = R.id.framelayout_bladeandsoulcareercreate_loading;
      FrameLayout framelayoutBladeandsoulcareercreateLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutBladeandsoulcareercreateLoading == null) {
        break missingId;
      }

      id = R.id.guideline_bladeandsoulcareercreate_end;
      Guideline guidelineBladeandsoulcareercreateEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBladeandsoulcareercreateEnd == null) {
        break missingId;
      }

      id = R.id.guideline_bladeandsoulcareercreate_start;
      Guideline guidelineBladeandsoulcareercreateStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBladeandsoulcareercreateStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_bladeandsoulcareercreate_form;
      RecyclerView recyclerviewBladeandsoulcareercreateForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBladeandsoulcareercreateForm == null) {
        break missingId;
      }

      id = R.id.toolbar_bladeandsoulcareercreate;
      Toolbar toolbarBladeandsoulcareercreate = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBladeandsoulcareercreate == null) {
        break missingId;
      }

      // All six children were found. The cast throws ClassCastException if the given root is not a
      // ConstraintLayout.
      return new FragmentBladeandsoulCareerCreateBinding((ConstraintLayout) rootView,
          buttonBladeandsoulcareercreateComplete, framelayoutBladeandsoulcareercreateLoading,
          guidelineBladeandsoulcareercreateEnd, guidelineBladeandsoulcareercreateStart,
          recyclerviewBladeandsoulcareercreateForm, toolbarBladeandsoulcareercreate);
    }
    // The failing id is turned into its resource name for the message. For example, if the loading
    // frame is absent, only the button lookup has passed and the message names the frame's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
