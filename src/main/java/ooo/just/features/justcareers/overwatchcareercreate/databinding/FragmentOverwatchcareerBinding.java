/*
 * Inflates the fragment_overwatchcareer layout and exposes its complete button, loading frame, two
 * guidelines, recycler view and toolbar as typed fields, along with the root under a second name.
 * The one-argument inflate delegates to the three-argument form, which inflates the layout
 * detached, adds it to the parent if asked, and hands the root to bind. bind resolves each
 * required child by id in a fixed order and constructs the instance, or throws a
 * NullPointerException naming the first missing id. The constructor is private and every field is
 * final, so instances come only from inflate or bind.
 */
package ooo.just.features.justcareers.overwatchcareercreate.databinding;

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

import ooo.just.features.justcareers.overwatchcareercreate.R;

public final class FragmentOverwatchcareerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button buttonOverwatchcareerComplete;

  /**
   * Holds the same object as rootView: bind takes it from the root cast, not from a child lookup,
   * so it can never be reported missing.
   */
  public final ConstraintLayout frameLayout;

  public final FrameLayout framelayoutOverwatchcareerLoading;

  public final Guideline guidelineOverwatchcareerEnd;

  public final Guideline guidelineOverwatchcareerStart;

  public final RecyclerView recyclerviewOverwatchcareerForm;

  public final Toolbar toolbarOverwatchcareer;

  private FragmentOverwatchcareerBinding(ConstraintLayout rootView,
      Button buttonOverwatchcareerComplete, ConstraintLayout frameLayout,
      FrameLayout framelayoutOverwatchcareerLoading, Guideline guidelineOverwatchcareerEnd,
      Guideline guidelineOverwatchcareerStart, RecyclerView recyclerviewOverwatchcareerForm,
      Toolbar toolbarOverwatchcareer) {
    this.rootView = rootView;
    this.buttonOverwatchcareerComplete = buttonOverwatchcareerComplete;
    this.frameLayout = frameLayout;
    this.framelayoutOverwatchcareerLoading = framelayoutOverwatchcareerLoading;
    this.guidelineOverwatchcareerEnd = guidelineOverwatchcareerEnd;
    this.guidelineOverwatchcareerStart = guidelineOverwatchcareerStart;
    this.recyclerviewOverwatchcareerForm = recyclerviewOverwatchcareerForm;
    this.toolbarOverwatchcareer = toolbarOverwatchcareer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no container: passes a null parent and false, so the root gets no layout
   * params from a parent and stays detached.
   */
  public static FragmentOverwatchcareerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentOverwatchcareerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then adding by hand means bind always gets the inflated root, not the
    // parent that LayoutInflater returns when attaching.
    View root = inflater.inflate(R.layout.fragment_overwatchcareer, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is button, loading frame, end guideline, start guideline, recycler view, toolbar;
   * the first null stops the search, so only that id is named even if later ones are also absent.
   */
  public static FragmentOverwatchcareerBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break from this labeled block skips construction and reaches the error path with id still
    // set to the failed lookup.
    missingId: {
      id = R.id.button_overwatchcareer_complete;
      Button buttonOverwatchcareerComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonOverwatchcareerComplete == null) {
        break missingId;
      }

      // No lookup or null check: the root itself is reused, and this cast throws
      // ClassCastException if the root is not a ConstraintLayout. It runs after the button check,
      // so a missing button is reported first.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.framelayout_overwatchcareer_loading;
      FrameLayout framelayoutOverwatchcareerLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutOverwatchcareerLoading == null) {
        break missingId;
      }

      id = R.id.guideline_overwatchcareer_end;
      Guideline guidelineOverwatchcareerEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOverwatchcareerEnd == null) {
        break missingId;
      }

      id = R.id.guideline_overwatchcareer_start;
      Guideline guidelineOverwatchcareerStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOverwatchcareerStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_overwatchcareer_form;
      RecyclerView recyclerviewOverwatchcareerForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewOverwatchcareerForm == null) {
        break missingId;
      }

      id = R.id.toolbar_overwatchcareer;
      Toolbar toolbarOverwatchcareer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOverwatchcareer == null) {
        break missingId;
      }

      // This second cast yields the same object as frameLayout, so the rootView and frameLayout
      // fields point to one view.
      return new FragmentOverwatchcareerBinding((ConstraintLayout) rootView,
          buttonOverwatchcareerComplete, frameLayout, framelayoutOverwatchcareerLoading,
          guidelineOverwatchcareerEnd, guidelineOverwatchcareerStart, recyclerviewOverwatchcareerForm,
          toolbarOverwatchcareer);
    }
    // getResourceName gives the package:type/entry form, so a missing loading frame is reported by
    // a name ending in id/framelayout_overwatchcareer_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
