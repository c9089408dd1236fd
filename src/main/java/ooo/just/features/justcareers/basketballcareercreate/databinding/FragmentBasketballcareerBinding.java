/*
 * Binds the basketball career form layout to typed view references. inflate builds the view tree
 * and passes its root to bind. bind finds each required child by ID and builds an instance only
 * when all of them are present. The root also serves as the frameLayout field, so callers reach
 * the same view through getRoot and through that field. A missing child stops binding with a
 * NullPointerException that names the first absent ID.
 */
package ooo.just.features.justcareers.basketballcareercreate.databinding;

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

import ooo.just.features.justcareers.basketballcareercreate.R;

/**
 * Every view field is final and set once in the private constructor. Each field is non-null
 * because bind calls the constructor only after all of its lookups succeed.
 */
public final class FragmentBasketballcareerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it holds the same object as frameLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBasketballcareerComplete;

  /**
   * Not looked up by ID: bind fills it with the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final FrameLayout framelayoutBasketballcareerLoading;

  @NonNull
  public final Guideline guidelineBasketballcareerEnd;

  @NonNull
  public final Guideline guidelineBasketballcareerStart;

  @NonNull
  public final RecyclerView recyclerviewBasketballcareerForm;

  @NonNull
  public final Toolbar toolbarBasketballcareer;

  private FragmentBasketballcareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBasketballcareerComplete, @NonNull ConstraintLayout frameLayout,
      @NonNull FrameLayout framelayoutBasketballcareerLoading,
      @NonNull Guideline guidelineBasketballcareerEnd,
      @NonNull Guideline guidelineBasketballcareerStart,
      @NonNull RecyclerView recyclerviewBasketballcareerForm,
      @NonNull Toolbar toolbarBasketballcareer) {
    this.rootView = rootView;
    this.buttonBasketballcareerComplete = buttonBasketballcareerComplete;
    this.frameLayout = frameLayout;
    this.framelayoutBasketballcareerLoading = framelayoutBasketballcareerLoading;
    this.guidelineBasketballcareerEnd = guidelineBasketballcareerEnd;
    this.guidelineBasketballcareerStart = guidelineBasketballcareerStart;
    this.recyclerviewBasketballcareerForm = recyclerviewBasketballcareerForm;
    this.toolbarBasketballcareer = toolbarBasketballcareer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build the root's layout params from, so the
   * caller decides later where and how the view is attached.
   */
  @NonNull
  public static FragmentBasketballcareerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasketballcareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is left
    // to addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_basketballcareer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachment was requested, root is already in parent before bind checks it, so a failed
    // bind leaves the view added there.
    return bind(root);
  }

  @NonNull
  public static FragmentBasketballcareerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still set to the ID it tried; only full
    // success reaches the return inside it.
    missingId: {
      id = R.id.button_basketballcareer_complete;
      Button buttonBasketballcareerComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonBasketballcareerComplete == null) {
        break missingId;
      }

      // The cast comes after the button lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException only when the button was found.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.framelayout_basketballcareer_loading;
      FrameLayout framelayoutBasketballcareerLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutBasketballcareerLoading == null) {
        break missingId;
      }

      id = R.id.guideline_basketballcareer_end;
      Guideline guidelineBasketballcareerEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBasketballcareerEnd == null) {
        break missingId;
      }

      id = R.id.guideline_basketballcareer_start;
      Guideline guidelineBasketballcareerStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBasketballcareerStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_basketballcareer_form;
      RecyclerView recyclerviewBasketballcareerForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBasketballcareerForm == null) {
        break missingId;
      }

      id = R.id.toolbar_basketballcareer;
      Toolbar toolbarBasketballcareer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBasketballcareer == null) {
        break missingId;
      }

      return new FragmentBasketballcareerBinding((ConstraintLayout) rootView,
          buttonBasketballcareerComplete, frameLayout, framelayoutBasketballcareerLoading,
          guidelineBasketballcareerEnd, guidelineBasketballcareerStart,
          recyclerviewBasketballcareerForm, toolbarBasketballcareer);
    }
    // Example: if only the toolbar is absent, id equals R.id.toolbar_basketballcareer, and the
    // message ends with its resource name in package:type/entry form, ending in
    // id/toolbar_basketballcareer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
