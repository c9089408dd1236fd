/*
 * Binds the child views of the ice hockey career creation layout to typed fields, including a
 * loading overlay and the form list. Both inflate overloads lead into bind, which resolves each
 * view by id in field order. bind constructs the binding only when every lookup succeeds;
 * otherwise it throws with the resource name of the first missing view. The root is exposed twice:
 * privately as rootView for getRoot, and publicly as frameLayout, and both hold the same
 * ConstraintLayout object.
 */
package ooo.just.features.justcareers.icehockeycareercreate.databinding;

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

import ooo.just.features.justcareers.icehockeycareercreate.R;

public final class FragmentIcehockeycareerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonIcehockeycareerComplete;

  /**
   * This field is not filled by a child lookup: bind assigns the root view itself here, so this
   * field and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final FrameLayout framelayoutIcehockeycareerLoading;

  @NonNull
  public final Guideline guidelineIcehockeycareerEnd;

  @NonNull
  public final Guideline guidelineIcehockeycareerStart;

  @NonNull
  public final RecyclerView recyclerviewIcehockeycareerForm;

  @NonNull
  public final Toolbar toolbarIcehockeycareer;

  private FragmentIcehockeycareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonIcehockeycareerComplete, @NonNull ConstraintLayout frameLayout,
      @NonNull FrameLayout framelayoutIcehockeycareerLoading,
      @NonNull Guideline guidelineIcehockeycareerEnd,
      @NonNull Guideline guidelineIcehockeycareerStart,
      @NonNull RecyclerView recyclerviewIcehockeycareerForm,
      @NonNull Toolbar toolbarIcehockeycareer) {
    this.rootView = rootView;
    this.buttonIcehockeycareerComplete = buttonIcehockeycareerComplete;
    this.frameLayout = frameLayout;
    this.framelayoutIcehockeycareerLoading = framelayoutIcehockeycareerLoading;
    this.guidelineIcehockeycareerEnd = guidelineIcehockeycareerEnd;
    this.guidelineIcehockeycareerStart = guidelineIcehockeycareerStart;
    this.recyclerviewIcehockeycareerForm = recyclerviewIcehockeycareerForm;
    this.toolbarIcehockeycareer = toolbarIcehockeycareer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIcehockeycareerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIcehockeycareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent serves only to build the root's layout params. The
    // addView below does the attaching, and it fails with a NullPointerException if attachToParent
    // is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_icehockeycareer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIcehockeycareerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Each failed lookup leaves id set to the view being searched for, and leaving the block turns
    // that id into the exception message.
    missingId: {
      id = R.id.button_icehockeycareer_complete;
      Button buttonIcehockeycareerComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcehockeycareerComplete == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups. So a root that is not a
      // ConstraintLayout throws ClassCastException even when a later child is also missing. This
      // step does not change id, so a reported name never points at frameLayout.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // This id names a FrameLayout child, which is a different view from the frameLayout field
      // set just above.
      id = R.id.framelayout_icehockeycareer_loading;
      FrameLayout framelayoutIcehockeycareerLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutIcehockeycareerLoading == null) {
        break missingId;
      }

      id = R.id.guideline_icehockeycareer_end;
      Guideline guidelineIcehockeycareerEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIcehockeycareerEnd == null) {
        break missingId;
      }

      id = R.id.guideline_icehockeycareer_start;
      Guideline guidelineIcehockeycareerStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIcehockeycareerStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_icehockeycareer_form;
      RecyclerView recyclerviewIcehockeycareerForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewIcehockeycareerForm == null) {
        break missingId;
      }

      id = R.id.toolbar_icehockeycareer;
      Toolbar toolbarIcehockeycareer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcehockeycareer == null) {
        break missingId;
      }

      // The root is cast again for rootView; it already passed the same cast above, so this one
      // cannot fail.
      return new FragmentIcehockeycareerBinding((ConstraintLayout) rootView,
          buttonIcehockeycareerComplete, frameLayout, framelayoutIcehockeycareerLoading,
          guidelineIcehockeycareerEnd, guidelineIcehockeycareerStart, recyclerviewIcehockeycareerForm,
          toolbarIcehockeycareer);
    }
    // The name comes in the form package:id/entry, so a missing loading overlay yields a message
    // ending in id/framelayout_icehockeycareer_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
