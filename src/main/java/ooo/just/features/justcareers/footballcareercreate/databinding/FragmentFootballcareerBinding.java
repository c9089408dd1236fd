/*
 * Binds the views of the fragment_footballcareer layout to typed fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required child by id, stops at the first one it cannot find, and
 * otherwise builds one holder whose fields never change. The root view is both what getRoot
 * returns and the frameLayout field.
 */
package ooo.just.features.justcareers.footballcareercreate.databinding;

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

import ooo.just.features.justcareers.footballcareercreate.R;

public final class FragmentFootballcareerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFootballComplete;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of searching for a
   * child with this id.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final FrameLayout framelayoutFootballLoading;

  @NonNull
  public final Guideline guidelineFootballEnd;

  @NonNull
  public final Guideline guidelineFootballStart;

  @NonNull
  public final RecyclerView recyclerviewFootballForm;

  @NonNull
  public final Toolbar toolbarFootball;

  private FragmentFootballcareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFootballComplete, @NonNull ConstraintLayout frameLayout,
      @NonNull FrameLayout framelayoutFootballLoading, @NonNull Guideline guidelineFootballEnd,
      @NonNull Guideline guidelineFootballStart, @NonNull RecyclerView recyclerviewFootballForm,
      @NonNull Toolbar toolbarFootball) {
    this.rootView = rootView;
    this.buttonFootballComplete = buttonFootballComplete;
    this.frameLayout = frameLayout;
    this.framelayoutFootballLoading = framelayoutFootballLoading;
    this.guidelineFootballEnd = guidelineFootballEnd;
    this.guidelineFootballStart = guidelineFootballStart;
    this.recyclerviewFootballForm = recyclerviewFootballForm;
    this.toolbarFootball = toolbarFootball;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new view is left detached and no parent supplies its layout
   * parameters.
   */
  @NonNull
  public static FragmentFootballcareerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFootballcareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand below. parent here only supplies layout
    // parameters, and it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_footballcareer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFootballcareerBinding bind(@NonNull View rootView) {
    // Always holds the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.button_football_complete;
      Button buttonFootballComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonFootballComplete == null) {
        break missingId;
      }

      // Needs no lookup. The cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.framelayout_football_loading;
      FrameLayout framelayoutFootballLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutFootballLoading == null) {
        break missingId;
      }

      id = R.id.guideline_football_end;
      Guideline guidelineFootballEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFootballEnd == null) {
        break missingId;
      }

      id = R.id.guideline_football_start;
      Guideline guidelineFootballStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFootballStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_football_form;
      RecyclerView recyclerviewFootballForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFootballForm == null) {
        break missingId;
      }

      id = R.id.toolbar_football;
      Toolbar toolbarFootball = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFootball == null) {
        break missingId;
      }

      // Reached only when all five child lookups found a view.
      return new FragmentFootballcareerBinding((ConstraintLayout) rootView, buttonFootballComplete,
          frameLayout, framelayoutFootballLoading, guidelineFootballEnd, guidelineFootballStart,
          recyclerviewFootballForm, toolbarFootball);
    }
    // Checks run in a fixed order and stop at the first miss. For example, if only the toolbar is
    // absent, the message ends with the resource name of toolbar_football.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
