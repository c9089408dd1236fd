/*
 * Gives typed access to the views of the fragment_rugbycareer layout: the button, loading frame,
 * two guidelines, form list and toolbar. Both inflate overloads end in bind. bind looks up each
 * required view under the root and passes them all to the private constructor, so a binding exists
 * only when every view was found. frameLayout and getRoot hold the same ConstraintLayout object.
 */
package ooo.just.features.justcareers.rugbycareercreate.databinding;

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

import ooo.just.features.justcareers.rugbycareercreate.R;

public final class FragmentRugbycareerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRugbyComplete;

  /**
   * This field is not looked up by id. bind stores the root view itself here, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final FrameLayout framelayoutRugbyLoading;

  @NonNull
  public final Guideline guidelineRugbyEnd;

  @NonNull
  public final Guideline guidelineRugbyStart;

  @NonNull
  public final RecyclerView recyclerviewRugbyForm;

  @NonNull
  public final Toolbar toolbarRugby;

  private FragmentRugbycareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRugbyComplete, @NonNull ConstraintLayout frameLayout,
      @NonNull FrameLayout framelayoutRugbyLoading, @NonNull Guideline guidelineRugbyEnd,
      @NonNull Guideline guidelineRugbyStart, @NonNull RecyclerView recyclerviewRugbyForm,
      @NonNull Toolbar toolbarRugby) {
    this.rootView = rootView;
    this.buttonRugbyComplete = buttonRugbyComplete;
    this.frameLayout = frameLayout;
    this.framelayoutRugbyLoading = framelayoutRugbyLoading;
    this.guidelineRugbyEnd = guidelineRugbyEnd;
    this.guidelineRugbyStart = guidelineRugbyStart;
    this.recyclerviewRugbyForm = recyclerviewRugbyForm;
    this.toolbarRugby = toolbarRugby;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRugbycareerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root in the XML are not turned into layout
    // params until a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRugbycareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false, so parent only shapes the root's layout params.
    // Attaching is done by hand below, which lets bind receive the layout root instead of the
    // parent.
    View root = inflater.inflate(R.layout.fragment_rugbycareer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRugbycareerBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Any failed lookup breaks out past the return to the error path below. The checks run in a
    // fixed order, so if the button and the toolbar are both absent, only button_rugby_complete is
    // reported.
    missingId: {
      id = R.id.button_rugby_complete;
      // findChildViewById searches the root's descendants and returns null instead of throwing
      // when no view has this id.
      Button buttonRugbyComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonRugbyComplete == null) {
        break missingId;
      }

      // The root is taken as-is, with no lookup. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.framelayout_rugby_loading;
      FrameLayout framelayoutRugbyLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutRugbyLoading == null) {
        break missingId;
      }

      id = R.id.guideline_rugby_end;
      Guideline guidelineRugbyEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRugbyEnd == null) {
        break missingId;
      }

      id = R.id.guideline_rugby_start;
      Guideline guidelineRugbyStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRugbyStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_rugby_form;
      RecyclerView recyclerviewRugbyForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRugbyForm == null) {
        break missingId;
      }

      id = R.id.toolbar_rugby;
      Toolbar toolbarRugby = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRugby == null) {
        break missingId;
      }

      return new FragmentRugbycareerBinding((ConstraintLayout) rootView, buttonRugbyComplete,
          frameLayout, framelayoutRugbyLoading, guidelineRugbyEnd, guidelineRugbyStart,
          recyclerviewRugbyForm, toolbarRugby);
    }
    // getResourceName expands the numeric id into its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
