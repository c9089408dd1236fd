/*
 * Wraps the inflated create/edit tournament screen in an object with one typed field per required
 * view, so callers reach the toolbar, the form list, the bottom area and its button without
 * repeated lookups. Both inflate overloads end in bind, which resolves each view by id and builds
 * the binding only when every view is found. If one is absent, bind fails with the resource name
 * of the first missing id. The instance holds only final references and does no further work after
 * construction.
 */
package ooo.just.features.tournamentscreateedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.tournamentscreateedit.R;

public final class FragmentCreateEditTournamentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView, because bind uses the root itself for this field
   * instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout coordinatorTournamentCreateEdit;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerviewCreateAdsForm;

  @NonNull
  public final Toolbar toolbarCreateAds;

  @NonNull
  public final View viewAdsBottom;

  @NonNull
  public final Button viewAdsBottomButton;

  private FragmentCreateEditTournamentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorTournamentCreateEdit,
      @NonNull ConstraintLayout frameLayout, @NonNull RecyclerView recyclerviewCreateAdsForm,
      @NonNull Toolbar toolbarCreateAds, @NonNull View viewAdsBottom,
      @NonNull Button viewAdsBottomButton) {
    this.rootView = rootView;
    this.coordinatorTournamentCreateEdit = coordinatorTournamentCreateEdit;
    this.frameLayout = frameLayout;
    this.recyclerviewCreateAdsForm = recyclerviewCreateAdsForm;
    this.toolbarCreateAds = toolbarCreateAds;
    this.viewAdsBottom = viewAdsBottom;
    this.viewAdsBottomButton = viewAdsBottomButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateEditTournamentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateEditTournamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, but passing parent lets the inflater
    // build layout params from it. Attaching is then done explicitly below, which requires a
    // non-null parent when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_create_edit_tournament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateEditTournamentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single failure exit. Each lookup stores its id before searching,
    // so after a break, id names the view that was missing. Because the lookups run in this fixed
    // order, only the first absent view is reported.
    missingId: {
      // The root is cast rather than looked up, so a root that is not a CoordinatorLayout fails
      // here with ClassCastException before any lookup.
      CoordinatorLayout coordinatorTournamentCreateEdit = (CoordinatorLayout) rootView;

      id = R.id.frameLayout;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview_create_ads_form;
      RecyclerView recyclerviewCreateAdsForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCreateAdsForm == null) {
        break missingId;
      }

      id = R.id.toolbar_create_ads;
      Toolbar toolbarCreateAds = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCreateAds == null) {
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

      // rootView is passed twice, once as the private root returned by getRoot and once as the
      // public coordinator field.
      return new FragmentCreateEditTournamentBinding((CoordinatorLayout) rootView,
          coordinatorTournamentCreateEdit, frameLayout, recyclerviewCreateAdsForm, toolbarCreateAds,
          viewAdsBottom, viewAdsBottomButton);
    }
    // Turns the numeric id into its resource name so the message is readable, for example naming
    // the toolbar_create_ads entry when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
