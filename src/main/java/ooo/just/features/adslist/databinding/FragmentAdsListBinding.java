/*
 * Binds the ads list fragment layout to typed fields. inflate builds the tree from the layout
 * resource and hands it to bind, which looks up the floating action button, the RecyclerView, the
 * TextView and the toolbar in that order. The first one that is absent stops the lookup, and its
 * resource name goes into a thrown NullPointerException. When all four are found, an immutable
 * holder is built. The root must be a CoordinatorLayout and is stored both as the private root and
 * as coordinatorAdsList.
 */
package ooo.just.features.adslist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ooo.just.features.adslist.R;

public final class FragmentAdsListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorAdsList;

  @NonNull
  public final FloatingActionButton fabAddNewAd;

  @NonNull
  public final RecyclerView recyclerviewAds;

  @NonNull
  public final TextView textviewAdsNotFound;

  @NonNull
  public final Toolbar toolbarAds;

  private FragmentAdsListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorAdsList, @NonNull FloatingActionButton fabAddNewAd,
      @NonNull RecyclerView recyclerviewAds, @NonNull TextView textviewAdsNotFound,
      @NonNull Toolbar toolbarAds) {
    this.rootView = rootView;
    this.coordinatorAdsList = coordinatorAdsList;
    this.fabAddNewAd = fabAddNewAd;
    this.recyclerviewAds = recyclerviewAds;
    this.textviewAdsNotFound = textviewAdsNotFound;
    this.toolbarAds = toolbarAds;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false for the inflater, so the single addView below decides whether the root is
    // attached. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ads_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdsListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Because the root is cast first, a root of the wrong type throws ClassCastException before
      // any child lookup.
      CoordinatorLayout coordinatorAdsList = (CoordinatorLayout) rootView;

      id = R.id.fab_add_new_ad;
      FloatingActionButton fabAddNewAd = ViewBindings.findChildViewById(rootView, id);
      if (fabAddNewAd == null) {
        break missingId;
      }

      id = R.id.recyclerview_ads;
      RecyclerView recyclerviewAds = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAds == null) {
        break missingId;
      }

      id = R.id.textview_ads_not_found;
      TextView textviewAdsNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textviewAdsNotFound == null) {
        break missingId;
      }

      // Example: if the button, list and text are found but the toolbar is absent, id is
      // R.id.toolbar_ads when the break runs, so the message reports that id.
      id = R.id.toolbar_ads;
      Toolbar toolbarAds = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAds == null) {
        break missingId;
      }

      return new FragmentAdsListBinding((CoordinatorLayout) rootView, coordinatorAdsList,
          fabAddNewAd, recyclerviewAds, textviewAdsNotFound, toolbarAds);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
