/*
 * Gives typed access to the views of the Lineage 2 career-create layout: a completion button, a
 * loading frame, two guidelines, a form list and a toolbar. Callers obtain it through either
 * inflate overload, which funnels into bind, or by calling bind on an already inflated view. bind
 * looks up the six children in a fixed order and constructs the object only when all exist,
 * otherwise throwing with the first missing id. After that, the instance is just a set of final
 * references tied to one inflated view tree.
 */
package ooo.just.features.justcareers.lineage2careercreate.databinding;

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

import ooo.just.features.justcareers.lineage2careercreate.R;

public final class FragmentLineage2CareerCreateBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind's cast means the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLineage2careercreateComplete;

  @NonNull
  public final FrameLayout framelayoutLineage2careercreateLoading;

  @NonNull
  public final Guideline guidelineLineage2careercreateEnd;

  @NonNull
  public final Guideline guidelineLineage2careercreateStart;

  @NonNull
  public final RecyclerView recyclerviewLineage2careercreateForm;

  @NonNull
  public final Toolbar toolbarLineage2careercreate;

  /**
   * Private so that the only way in is bind, which has already checked every argument against
   * null.
   */
  private FragmentLineage2CareerCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLineage2careercreateComplete,
      @NonNull FrameLayout framelayoutLineage2careercreateLoading,
      @NonNull Guideline guidelineLineage2careercreateEnd,
      @NonNull Guideline guidelineLineage2careercreateStart,
      @NonNull RecyclerView recyclerviewLineage2careercreateForm,
      @NonNull Toolbar toolbarLineage2careercreate) {
    this.rootView = rootView;
    this.buttonLineage2careercreateComplete = buttonLineage2careercreateComplete;
    this.framelayoutLineage2careercreateLoading = framelayoutLineage2careercreateLoading;
    this.guidelineLineage2careercreateEnd = guidelineLineage2careercreateEnd;
    this.guidelineLineage2careercreateStart = guidelineLineage2careercreateStart;
    this.recyclerviewLineage2careercreateForm = recyclerviewLineage2careercreateForm;
    this.toolbarLineage2careercreate = toolbarLineage2careercreate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineage2CareerCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineage2CareerCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately below so the inflater returns the layout root, not the
    // parent, while still using the parent for layout params.
    View root = inflater.inflate(R.layout.fragment_lineage2_career_create, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLineage2CareerCreateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in declaration order, so if both the loading frame and the toolbar are absent,
    // the break happens at the frame and only its id is reported.
    missingId: {
      id = R.id.button_lineage2careercreate_complete;
      Button buttonLineage2careercreateComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonLineage2careercreateComplete == null) {
        break missingId;
      }

      id = R.id.framelayout_lineage2careercreate_loading;
      FrameLayout framelayoutLineage2careercreateLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutLineage2careercreateLoading == null) {
        break missingId;
      }

      id = R.id.guideline_lineage2careercreate_end;
      Guideline guidelineLineage2careercreateEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLineage2careercreateEnd == null) {
        break missingId;
      }

      id = R.id.guideline_lineage2careercreate_start;
      Guideline guidelineLineage2careercreateStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLineage2careercreateStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_lineage2careercreate_form;
      RecyclerView recyclerviewLineage2careercreateForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewLineage2careercreateForm == null) {
        break missingId;
      }

      id = R.id.toolbar_lineage2careercreate;
      Toolbar toolbarLineage2careercreate = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLineage2careercreate == null) {
        break missingId;
      }

      return new FragmentLineage2CareerCreateBinding((ConstraintLayout) rootView,
          buttonLineage2careercreateComplete, framelayoutLineage2careercreateLoading,
          guidelineLineage2careercreateEnd, guidelineLineage2careercreateStart,
          recyclerviewLineage2careercreateForm, toolbarLineage2careercreate);
    }
    // The id left from the last attempted lookup is resolved to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
