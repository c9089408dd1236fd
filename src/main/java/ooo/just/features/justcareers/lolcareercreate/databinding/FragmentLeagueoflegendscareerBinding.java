/*
 * Wraps the layout root of a form screen and exposes its completion button, a FrameLayout, two
 * guidelines, a form list and a toolbar as typed, non-null fields. The inflate overloads create
 * the root and hand it to bind, which can also be called on a root that is already inflated. bind
 * resolves six children by id in order and reuses the root itself as frameLayout. It either
 * constructs the instance or throws an exception naming the first missing id.
 */
package ooo.just.features.justcareers.lolcareercreate.databinding;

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

import ooo.just.features.justcareers.lolcareercreate.R;

public final class FragmentLeagueoflegendscareerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLeagueoflegendscareerComplete;

  /**
   * This is the root view itself, cast in bind, not a child found by id, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final FrameLayout framelayoutLeagueoflegendscareerLoading;

  @NonNull
  public final Guideline guidelineLeagueoflegendscareerEnd;

  @NonNull
  public final Guideline guidelineLeagueoflegendscareerStart;

  @NonNull
  public final RecyclerView recyclerviewLeagueoflegendscareerForm;

  @NonNull
  public final Toolbar toolbarLeagueoflegendscareer;

  /**
   * The constructor is private, so only bind creates instances, once every view has been found
   * non-null.
   */
  private FragmentLeagueoflegendscareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLeagueoflegendscareerComplete,
      @NonNull ConstraintLayout frameLayout,
      @NonNull FrameLayout framelayoutLeagueoflegendscareerLoading,
      @NonNull Guideline guidelineLeagueoflegendscareerEnd,
      @NonNull Guideline guidelineLeagueoflegendscareerStart,
      @NonNull RecyclerView recyclerviewLeagueoflegendscareerForm,
      @NonNull Toolbar toolbarLeagueoflegendscareer) {
    this.rootView = rootView;
    this.buttonLeagueoflegendscareerComplete = buttonLeagueoflegendscareerComplete;
    this.frameLayout = frameLayout;
    this.framelayoutLeagueoflegendscareerLoading = framelayoutLeagueoflegendscareerLoading;
    this.guidelineLeagueoflegendscareerEnd = guidelineLeagueoflegendscareerEnd;
    this.guidelineLeagueoflegendscareerStart = guidelineLeagueoflegendscareerStart;
    this.recyclerviewLeagueoflegendscareerForm = recyclerviewLeagueoflegendscareerForm;
    this.toolbarLeagueoflegendscareer = toolbarLeagueoflegendscareer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeagueoflegendscareerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root has no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeagueoflegendscareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose so this call returns the layout root rather than the parent,
    // which keeps bind working in both modes.
    View root = inflater.inflate(R.layout.fragment_leagueoflegendscareer, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeagueoflegendscareerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Any failed lookup leaves id set to the failing id and jumps past the return, so the code
    // after the block always knows which view was missing.
    missingId: {
      id = R.id.button_leagueoflegendscareer_complete;
      Button buttonLeagueoflegendscareerComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeagueoflegendscareerComplete == null) {
        break missingId;
      }

      // The cast runs after the button lookup, so a missing button is reported before a root of
      // the wrong type would raise ClassCastException.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.framelayout_leagueoflegendscareer_loading;
      FrameLayout framelayoutLeagueoflegendscareerLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutLeagueoflegendscareerLoading == null) {
        break missingId;
      }

      id = R.id.guideline_leagueoflegendscareer_end;
      Guideline guidelineLeagueoflegendscareerEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeagueoflegendscareerEnd == null) {
        break missingId;
      }

      id = R.id.guideline_leagueoflegendscareer_start;
      Guideline guidelineLeagueoflegendscareerStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeagueoflegendscareerStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_leagueoflegendscareer_form;
      RecyclerView recyclerviewLeagueoflegendscareerForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewLeagueoflegendscareerForm == null) {
        break missingId;
      }

      id = R.id.toolbar_leagueoflegendscareer;
      Toolbar toolbarLeagueoflegendscareer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeagueoflegendscareer == null) {
        break missingId;
      }

      // The root is cast a second time for the root field, so both this argument and frameLayout
      // refer to the same view.
      return new FragmentLeagueoflegendscareerBinding((ConstraintLayout) rootView,
          buttonLeagueoflegendscareerComplete, frameLayout, framelayoutLeagueoflegendscareerLoading,
          guidelineLeagueoflegendscareerEnd, guidelineLeagueoflegendscareerStart,
          recyclerviewLeagueoflegendscareerForm, toolbarLeagueoflegendscareer);
    }
    // Example: if the button and FrameLayout are found but the end guideline is not, id equals
    // R.id.guideline_leagueoflegendscareer_end and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
