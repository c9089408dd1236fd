/*
 * Turns the fragment_view_ads layout into fourteen typed view fields under a CoordinatorLayout
 * root, thirteen of them found by id. Both inflate overloads inflate the layout and defer to bind,
 * which checks each required child in a fixed order. It calls the private constructor only when
 * all are found, so every field of a built instance is non-null. The root is cast rather than
 * looked up and fills two fields at once, and a missing child makes bind throw with that child's
 * resource name.
 */
package ooo.just.features.adsview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.adsview.R;

public final class FragmentViewAdsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorAdsView;

  /**
   * A ConstraintLayout Group holds no views of its own; visibility set on it is applied to the
   * views it references in the layout.
   */
  @NonNull
  public final Group groupLoading;

  @NonNull
  public final ConstraintLayout layoutAdsViewContent;

  @NonNull
  public final ConstraintLayout layoutAdsViewRoot;

  @NonNull
  public final ProgressBar progressbarLoad;

  @NonNull
  public final RecyclerView recyclerviewAdsViewAdditionally;

  @NonNull
  public final TextView textviewAdsViewCoordinate;

  @NonNull
  public final TextView textviewAdsViewCost;

  @NonNull
  public final TextView textviewAdsViewDescription;

  @NonNull
  public final TextView textviewAdsViewName;

  @NonNull
  public final Toolbar toolbarAdsView;

  @NonNull
  public final View viewAdsBottom;

  @NonNull
  public final Button viewAdsBottomButton;

  @NonNull
  public final View viewSemitransparent;

  private FragmentViewAdsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorAdsView, @NonNull Group groupLoading,
      @NonNull ConstraintLayout layoutAdsViewContent, @NonNull ConstraintLayout layoutAdsViewRoot,
      @NonNull ProgressBar progressbarLoad,
      @NonNull RecyclerView recyclerviewAdsViewAdditionally,
      @NonNull TextView textviewAdsViewCoordinate, @NonNull TextView textviewAdsViewCost,
      @NonNull TextView textviewAdsViewDescription, @NonNull TextView textviewAdsViewName,
      @NonNull Toolbar toolbarAdsView, @NonNull View viewAdsBottom,
      @NonNull Button viewAdsBottomButton, @NonNull View viewSemitransparent) {
    this.rootView = rootView;
    this.coordinatorAdsView = coordinatorAdsView;
    this.groupLoading = groupLoading;
    this.layoutAdsViewContent = layoutAdsViewContent;
    this.layoutAdsViewRoot = layoutAdsViewRoot;
    this.progressbarLoad = progressbarLoad;
    this.recyclerviewAdsViewAdditionally = recyclerviewAdsViewAdditionally;
    this.textviewAdsViewCoordinate = textviewAdsViewCoordinate;
    this.textviewAdsViewCost = textviewAdsViewCost;
    this.textviewAdsViewDescription = textviewAdsViewDescription;
    this.textviewAdsViewName = textviewAdsViewName;
    this.toolbarAdsView = toolbarAdsView;
    this.viewAdsBottom = viewAdsBottom;
    this.viewAdsBottomButton = viewAdsBottomButton;
    this.viewSemitransparent = viewSemitransparent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Declared as CoordinatorLayout, narrowing ViewBinding's View return, so no cast is needed to
    // use coordinator features.
    return rootView;
  }

  @NonNull
  public static FragmentViewAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach false, which lets it build layout params for
    // that parent without adding the view; addView below attaches only on request. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_view_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewAdsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // throw below, with id holding whichever lookup failed; the first failure in this order wins,
    // so if both the toolbar and the bottom button are absent, the message names toolbar_ads_view.
    missingId: {
      // The root itself is the coordinator view, so it is cast instead of looked up and can never
      // be the missing id; a root of any other type throws ClassCastException here, before any
      // child is checked.
      CoordinatorLayout coordinatorAdsView = (CoordinatorLayout) rootView;

      id = R.id.group_loading;
      // findChildViewById searches below rootView, so each of these ids must sit on a descendant,
      // not on the root.
      Group groupLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = R.id.layout_ads_view_content;
      ConstraintLayout layoutAdsViewContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsViewContent == null) {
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

      id = R.id.recyclerview_ads_view_additionally;
      RecyclerView recyclerviewAdsViewAdditionally = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAdsViewAdditionally == null) {
        break missingId;
      }

      id = R.id.textview_ads_view_coordinate;
      TextView textviewAdsViewCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (textviewAdsViewCoordinate == null) {
        break missingId;
      }

      id = R.id.textview_ads_view_cost;
      TextView textviewAdsViewCost = ViewBindings.findChildViewById(rootView, id);
      if (textviewAdsViewCost == null) {
        break missingId;
      }

      id = R.id.textview_ads_view_description;
      TextView textviewAdsViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewAdsViewDescription == null) {
        break missingId;
      }

      id = R.id.textview_ads_view_name;
      TextView textviewAdsViewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewAdsViewName == null) {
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

      // rootView is passed twice, once as the root and once as coordinatorAdsView, so the two
      // fields are aliases.
      return new FragmentViewAdsBinding((CoordinatorLayout) rootView, coordinatorAdsView,
          groupLoading, layoutAdsViewContent, layoutAdsViewRoot, progressbarLoad,
          recyclerviewAdsViewAdditionally, textviewAdsViewCoordinate, textviewAdsViewCost,
          textviewAdsViewDescription, textviewAdsViewName, toolbarAdsView, viewAdsBottom,
          viewAdsBottomButton, viewSemitransparent);
    }
    // getResourceName gives the full package:type/entry form, so a missing toolbar yields a
    // message ending in id/toolbar_ads_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
