/*
 * Binds the views of the tournament fragment layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, and bind can also be given a root
 * that is already inflated. bind looks up each required child by id in a fixed order and stops at
 * the first one missing, then turns that id into a resource name for the thrown
 * NullPointerException. The root itself fills coordinatorAdsView, so no lookup is made for it. A
 * finished binding only hands out references and holds no other state.
 */
package ooo.just.features.tournamentsview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.tournamentsview.R;

public final class FragmentViewTournamentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by searching
   * for a child.
   */
  @NonNull
  public final CoordinatorLayout coordinatorAdsView;

  @NonNull
  public final Group groupLoading;

  @NonNull
  public final ConstraintLayout layoutAdsViewRoot;

  @NonNull
  public final ProgressBar progressbarLoad;

  @NonNull
  public final RecyclerView recyclerviewTournamentView;

  @NonNull
  public final Toolbar toolbarAdsView;

  @NonNull
  public final View viewAdsBottom;

  @NonNull
  public final Button viewAdsBottomButton;

  @NonNull
  public final View viewSemitransparent;

  /**
   * Private, so instances come only from bind, which passes a constructor call only after every
   * lookup has returned a non-null view.
   */
  private FragmentViewTournamentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorAdsView, @NonNull Group groupLoading,
      @NonNull ConstraintLayout layoutAdsViewRoot, @NonNull ProgressBar progressbarLoad,
      @NonNull RecyclerView recyclerviewTournamentView, @NonNull Toolbar toolbarAdsView,
      @NonNull View viewAdsBottom, @NonNull Button viewAdsBottomButton,
      @NonNull View viewSemitransparent) {
    this.rootView = rootView;
    this.coordinatorAdsView = coordinatorAdsView;
    this.groupLoading = groupLoading;
    this.layoutAdsViewRoot = layoutAdsViewRoot;
    this.progressbarLoad = progressbarLoad;
    this.recyclerviewTournamentView = recyclerviewTournamentView;
    this.toolbarAdsView = toolbarAdsView;
    this.viewAdsBottom = viewAdsBottom;
    this.viewAdsBottomButton = viewAdsBottomButton;
    this.viewSemitransparent = viewSemitransparent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewTournamentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewTournamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so inflate returns the layout root and not the
    // parent. The parent, when given, still supplies the layout params for the root. Attaching is
    // then done by hand below.
    View root = inflater.inflate(R.layout.fragment_view_tournament, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewTournamentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor, with id still
    // set to the view that was missing. For example, if progressbar_load is absent, the error
    // names that resource.
    missingId: {
      // The root must be a CoordinatorLayout, or this cast throws ClassCastException before any
      // child lookup.
      CoordinatorLayout coordinatorAdsView = (CoordinatorLayout) rootView;

      id = R.id.group_loading;
      Group groupLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = R.id.layout_ads_view_root;
      ConstraintLayout layoutAdsViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsViewRoot == null) {
        break missingId;
      }

      id = R.id.progressbar_load;
      ProgressBar progressbarLoad = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoad == null) {
        break missingId;
      }

      id = R.id.recyclerview_tournament_view;
      RecyclerView recyclerviewTournamentView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTournamentView == null) {
        break missingId;
      }

      id = R.id.toolbar_ads_view;
      Toolbar toolbarAdsView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAdsView == null) {
        break missingId;
      }

      id = R.id.view_ads_bottom;
      View viewAdsBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsBottom == null) {
        break missingId;
      }

      id = R.id.view_ads_bottom_button;
      Button viewAdsBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsBottomButton == null) {
        break missingId;
      }

      id = R.id.view_semitransparent;
      View viewSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewSemitransparent == null) {
        break missingId;
      }

      // Reached only when all eight child lookups found a view.
      return new FragmentViewTournamentBinding((CoordinatorLayout) rootView, coordinatorAdsView,
          groupLoading, layoutAdsViewRoot, progressbarLoad, recyclerviewTournamentView,
          toolbarAdsView, viewAdsBottom, viewAdsBottomButton, viewSemitransparent);
    }
    // Runs only after a break, so id always holds the id of the missing view; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
