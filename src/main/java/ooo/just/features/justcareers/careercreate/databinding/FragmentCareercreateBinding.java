/*
 * Binds the views of the fragment_careercreate layout to typed fields so callers reach them
 * without repeated lookups. Both inflate overloads lead to bind, which checks that all six
 * required views exist and only then builds the object through the private constructor. Otherwise
 * it throws with the resource name of the first missing id, and the resulting fields stay final
 * and non-null for the life of the binding.
 */
package ooo.just.features.justcareers.careercreate.databinding;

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

import ooo.just.features.justcareers.careercreate.R;

public final class FragmentCareercreateBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; the six view fields are all found beneath
   * it.
   */
  private final ConstraintLayout rootView;

  public final Button buttonCareercreateComplete;

  public final FrameLayout framelayoutCareercreateLoading;

  public final Guideline guidelineCareercreateEnd;

  public final Guideline guidelineCareercreateStart;

  public final RecyclerView recyclerviewCareercreateForm;

  public final Toolbar toolbarCareercreate;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only non-null views.
   */
  private FragmentCareercreateBinding(
      ConstraintLayout rootView,
      Button buttonCareercreateComplete,
      FrameLayout framelayoutCareercreateLoading,
      Guideline guidelineCareercreateEnd,
      Guideline guidelineCareercreateStart,
      RecyclerView recyclerviewCareercreateForm,
      Toolbar toolbarCareercreate
  ) {
    this.rootView = rootView;
    this.buttonCareercreateComplete = buttonCareercreateComplete;
    this.framelayoutCareercreateLoading = framelayoutCareercreateLoading;
    this.guidelineCareercreateEnd = guidelineCareercreateEnd;
    this.guidelineCareercreateStart = guidelineCareercreateStart;
    this.recyclerviewCareercreateForm = recyclerviewCareercreateForm;
    this.toolbarCareercreate = toolbarCareercreate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareercreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareercreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps root as the inflated
    // layout itself; inflating with true would return the parent instead, and bind would then
    // search the wrong view. Passing parent still lets its layout params apply to root.
    View root = inflater.inflate(R.layout.fragment_careercreate, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareercreateBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // The only way out of this block is a break, since its last statement returns, and id then
    // holds the id whose lookup failed. For example, if both the recycler view and the toolbar are
    // absent, the recycler view's id is reported because it is checked first.
    missingId: {
      id = R.id.button_careercreate_complete;
      Button buttonCareercreateComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonCareercreateComplete == null) {
        break missingId;
      }

      id = R.id.framelayout_careercreate_loading;
      FrameLayout framelayoutCareercreateLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutCareercreateLoading == null) {
        break missingId;
      }

      id = R.id.guideline_careercreate_end;
      Guideline guidelineCareercreateEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCareercreateEnd == null) {
        break missingId;
      }

      id = R.id.guideline_careercreate_start;
      Guideline guidelineCareercreateStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCareercreateStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_careercreate_form;
      RecyclerView recyclerviewCareercreateForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCareercreateForm == null) {
        break missingId;
      }

      id = R.id.toolbar_careercreate;
      Toolbar toolbarCareercreate = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCareercreate == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentCareercreateBinding((ConstraintLayout) rootView, buttonCareercreateComplete,
          framelayoutCareercreateLoading, guidelineCareercreateEnd, guidelineCareercreateStart,
          recyclerviewCareercreateForm, toolbarCareercreate);
    }
    // getResourceName gives the full package:type/entry name, so the message names the id instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
