/*
 * Wraps an inflated create/edit ads layout as typed view references. The two inflate overloads
 * build the view tree from the layout resource and hand it to bind, which resolves each required
 * child by id and builds an immutable holder. bind checks the children in a fixed order and stops
 * at the first one that is absent, reporting its resource name in a NullPointerException. The root
 * must be a CoordinatorLayout, and it fills both the private root field and the public coordinator
 * field.
 */
package ooo.just.features.adscreateedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.adscreateedit.R;

public final class FragmentCreateEditAdsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same object as rootView, since bind passes the root view for both constructor
   * arguments.
   */
  @NonNull
  public final CoordinatorLayout coordinatorCreateEditAds;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final Guideline guidelineCreateAdsEnd;

  @NonNull
  public final Guideline guidelineCreateAdsStart;

  @NonNull
  public final RecyclerView recyclerviewCreateAdsForm;

  @NonNull
  public final Toolbar toolbarCreateAds;

  @NonNull
  public final View viewAdsBottom;

  @NonNull
  public final Button viewAdsBottomButton;

  private FragmentCreateEditAdsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorCreateEditAds, @NonNull ConstraintLayout frameLayout,
      @NonNull Guideline guidelineCreateAdsEnd, @NonNull Guideline guidelineCreateAdsStart,
      @NonNull RecyclerView recyclerviewCreateAdsForm, @NonNull Toolbar toolbarCreateAds,
      @NonNull View viewAdsBottom, @NonNull Button viewAdsBottomButton) {
    this.rootView = rootView;
    this.coordinatorCreateEditAds = coordinatorCreateEditAds;
    this.frameLayout = frameLayout;
    this.guidelineCreateAdsEnd = guidelineCreateAdsEnd;
    this.guidelineCreateAdsStart = guidelineCreateAdsStart;
    this.recyclerviewCreateAdsForm = recyclerviewCreateAdsForm;
    this.toolbarCreateAds = toolbarCreateAds;
    this.viewAdsBottom = viewAdsBottom;
    this.viewAdsBottomButton = viewAdsBottomButton;
  }

  /**
   * Returns the root view that bind was given, so callers can display or attach the whole tree.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateEditAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateEditAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the addView below does the attaching, while a
    // given parent still supplies layout params for the root. parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_create_edit_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateEditAdsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw with id still set to the missing view.
    missingId: {
      // The root itself serves as the coordinator, so a root of any other type throws
      // ClassCastException here before any child is looked up.
      CoordinatorLayout coordinatorCreateEditAds = (CoordinatorLayout) rootView;

      id = R.id.frameLayout;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Example: if frameLayout is found but this guideline is absent, id holds
      // R.id.guideline_create_ads_end when the break runs. The error then names that id, and no
      // later view is checked.
      id = R.id.guideline_create_ads_end;
      Guideline guidelineCreateAdsEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCreateAdsEnd == null) {
        break missingId;
      }

      id = R.id.guideline_create_ads_start;
      Guideline guidelineCreateAdsStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCreateAdsStart == null) {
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

      return new FragmentCreateEditAdsBinding((CoordinatorLayout) rootView,
          coordinatorCreateEditAds, frameLayout, guidelineCreateAdsEnd, guidelineCreateAdsStart,
          recyclerviewCreateAdsForm, toolbarCreateAds, viewAdsBottom, viewAdsBottomButton);
    }
    // getResourceName gives the id in its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
