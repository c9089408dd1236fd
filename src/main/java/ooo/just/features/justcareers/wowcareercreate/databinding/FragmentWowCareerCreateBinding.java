/*
 * Binds the views of the fragment_wow_career_create layout to typed fields, so a caller reaches
 * them without repeated lookups. Both inflate overloads end in bind, which also accepts a root
 * that is already inflated; bind resolves each required child and then builds the holder. getRoot
 * returns the ConstraintLayout root, which serves as the fragment's view. A layout lacking any of
 * the six children makes binding throw rather than return a partly filled holder.
 */
package ooo.just.features.justcareers.wowcareercreate.databinding;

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

import ooo.just.features.justcareers.wowcareercreate.R;

public final class FragmentWowCareerCreateBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to ConstraintLayout, so a root of any other type
   * fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonWowcareercreateComplete;

  @NonNull
  public final FrameLayout framelayoutWowcareercreateLoading;

  @NonNull
  public final Guideline guidelineWowcareercreateEnd;

  @NonNull
  public final Guideline guidelineWowcareercreateStart;

  @NonNull
  public final RecyclerView recyclerviewWowcareercreateForm;

  @NonNull
  public final Toolbar toolbarWowcareercreate;

  private FragmentWowCareerCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonWowcareercreateComplete,
      @NonNull FrameLayout framelayoutWowcareercreateLoading,
      @NonNull Guideline guidelineWowcareercreateEnd,
      @NonNull Guideline guidelineWowcareercreateStart,
      @NonNull RecyclerView recyclerviewWowcareercreateForm, @NonNull Toolbar toolbarWowcareercreate) {
    this.rootView = rootView;
    this.buttonWowcareercreateComplete = buttonWowcareercreateComplete;
    this.framelayoutWowcareercreateLoading = framelayoutWowcareercreateLoading;
    this.guidelineWowcareercreateEnd = guidelineWowcareercreateEnd;
    this.guidelineWowcareercreateStart = guidelineWowcareercreateStart;
    this.recyclerviewWowcareercreateForm = recyclerviewWowcareercreateForm;
    this.toolbarWowcareercreate = toolbarWowcareercreate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentWowCareerCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWowCareerCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the root. When attachToParent is true, the root is
    // added after inflation, so true needs a non-null parent. A non-null parent still lets the
    // inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_wow_career_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWowCareerCreateBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up. When a lookup returns null, the labelled block is
    // left and this value names the first missing view. For example, a layout without the toolbar
    // passes the other five lookups and then reports toolbar_wowcareercreate.
    int id;
    missingId: {
      id = R.id.button_wowcareercreate_complete;
      Button buttonWowcareercreateComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonWowcareercreateComplete == null) {
        break missingId;
      }

      id = R.id.framelayout_wowcareercreate_loading;
      FrameLayout framelayoutWowcareercreateLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutWowcareercreateLoading == null) {
        break missingId;
      }

      id = R.id.guideline_wowcareercreate_end;
      Guideline guidelineWowcareercreateEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineWowcareercreateEnd == null) {
        break missingId;
      }

      id = R.id.guideline_wowcareercreate_start;
      Guideline guidelineWowcareercreateStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineWowcareercreateStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_wowcareercreate_form;
      RecyclerView recyclerviewWowcareercreateForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewWowcareercreateForm == null) {
        break missingId;
      }

      id = R.id.toolbar_wowcareercreate;
      Toolbar toolbarWowcareercreate = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWowcareercreate == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view, so every field of the holder is
      // non-null.
      return new FragmentWowCareerCreateBinding((ConstraintLayout) rootView,
          buttonWowcareercreateComplete, framelayoutWowcareercreateLoading,
          guidelineWowcareercreateEnd, guidelineWowcareercreateStart,
          recyclerviewWowcareercreateForm, toolbarWowcareercreate);
    }
    // getResourceName turns the integer id back into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
