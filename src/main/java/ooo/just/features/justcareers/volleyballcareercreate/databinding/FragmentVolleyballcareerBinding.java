/*
 * Binds the volleyball career form layout to typed fields. inflate creates the tree and passes its
 * root to bind, which looks up the button, loading frame, two guidelines, form list and toolbar by
 * id, and builds the holder only when all are found. Unlike the other fields, frameLayout is not
 * looked up; it is the root view itself, so frameLayout and getRoot() return the same object. A
 * missing view ends in a NullPointerException that names its id.
 */
package ooo.just.features.justcareers.volleyballcareercreate.databinding;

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

import ooo.just.features.justcareers.volleyballcareercreate.R;

public final class FragmentVolleyballcareerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same reference as frameLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonVolleyballComplete;

  /**
   * Assigned in bind from the cast root rather than from a child search, so it can never be a
   * different view than rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final FrameLayout framelayoutVolleyballLoading;

  @NonNull
  public final Guideline guidelineVolleyballEnd;

  @NonNull
  public final Guideline guidelineVolleyballStart;

  @NonNull
  public final RecyclerView recyclerviewVolleyballForm;

  @NonNull
  public final Toolbar toolbarVolleyball;

  /**
   * Only stores what bind has found or cast; it performs no checks.
   */
  private FragmentVolleyballcareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonVolleyballComplete, @NonNull ConstraintLayout frameLayout,
      @NonNull FrameLayout framelayoutVolleyballLoading, @NonNull Guideline guidelineVolleyballEnd,
      @NonNull Guideline guidelineVolleyballStart,
      @NonNull RecyclerView recyclerviewVolleyballForm, @NonNull Toolbar toolbarVolleyball) {
    this.rootView = rootView;
    this.buttonVolleyballComplete = buttonVolleyballComplete;
    this.frameLayout = frameLayout;
    this.framelayoutVolleyballLoading = framelayoutVolleyballLoading;
    this.guidelineVolleyballEnd = guidelineVolleyballEnd;
    this.guidelineVolleyballStart = guidelineVolleyballStart;
    this.recyclerviewVolleyballForm = recyclerviewVolleyballForm;
    this.toolbarVolleyball = toolbarVolleyball;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVolleyballcareerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params from the layout file are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolleyballcareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does it by hand so bind always receives the bare
    // root. When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_volleyballcareer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolleyballcareerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup writes its id before searching, so after a break id names the failing view. For
    // example, if the button is found but the loading frame is not, the message names
    // framelayout_volleyball_loading.
    missingId: {
      id = R.id.button_volleyball_complete;
      Button buttonVolleyballComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonVolleyballComplete == null) {
        break missingId;
      }

      // The cast happens here, after the button lookup and before the rest. A root that is not a
      // ConstraintLayout therefore raises ClassCastException even when a later view is also
      // missing.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.framelayout_volleyball_loading;
      FrameLayout framelayoutVolleyballLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutVolleyballLoading == null) {
        break missingId;
      }

      id = R.id.guideline_volleyball_end;
      Guideline guidelineVolleyballEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVolleyballEnd == null) {
        break missingId;
      }

      id = R.id.guideline_volleyball_start;
      Guideline guidelineVolleyballStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVolleyballStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_volleyball_form;
      RecyclerView recyclerviewVolleyballForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewVolleyballForm == null) {
        break missingId;
      }

      id = R.id.toolbar_volleyball;
      Toolbar toolbarVolleyball = ViewBindings.findChildViewById(rootView, id);
      if (toolbarVolleyball == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for rootView, giving the
      // same reference already stored in frameLayout.
      return new FragmentVolleyballcareerBinding((ConstraintLayout) rootView,
          buttonVolleyballComplete, frameLayout, framelayoutVolleyballLoading,
          guidelineVolleyballEnd, guidelineVolleyballStart, recyclerviewVolleyballForm,
          toolbarVolleyball);
    }
    // getResourceName converts the id into a readable resource name for the exception message
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
