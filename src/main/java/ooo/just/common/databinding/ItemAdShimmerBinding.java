/*
 * Inflates the item_ad_shimmer layout, whose root is a ShimmerFrameLayout, and binds its six
 * placeholder children: an avatar placeholder, an image and four text views. Both inflate
 * overloads pass the new root to bind. bind resolves the children in declaration order and throws
 * on the first absent id, so a binding is only ever built with all six views present. getRoot
 * hands back the shimmer container itself.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.common.R;

public final class ItemAdShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view class under this id and callers get only View
   * methods on it.
   */
  @NonNull
  public final View avatarviewItemAdAvatarShimmer;

  @NonNull
  public final ImageView imageViewShimmer;

  @NonNull
  public final TextView textviewItemAdCoordinateShimmer;

  @NonNull
  public final TextView textviewItemAdCostShimmer;

  @NonNull
  public final TextView textviewItemAdDescriptionShimmer;

  @NonNull
  public final TextView textviewItemAdNameShimmer;

  private ItemAdShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View avatarviewItemAdAvatarShimmer, @NonNull ImageView imageViewShimmer,
      @NonNull TextView textviewItemAdCoordinateShimmer, @NonNull TextView textviewItemAdCostShimmer,
      @NonNull TextView textviewItemAdDescriptionShimmer,
      @NonNull TextView textviewItemAdNameShimmer) {
    this.rootView = rootView;
    this.avatarviewItemAdAvatarShimmer = avatarviewItemAdAvatarShimmer;
    this.imageViewShimmer = imageViewShimmer;
    this.textviewItemAdCoordinateShimmer = textviewItemAdCoordinateShimmer;
    this.textviewItemAdCostShimmer = textviewItemAdCostShimmer;
    this.textviewItemAdDescriptionShimmer = textviewItemAdDescriptionShimmer;
    this.textviewItemAdNameShimmer = textviewItemAdNameShimmer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to shape the root's layout params; attaching is done by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ad_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdShimmerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so after a break it still holds the id that returned
    // null; the first missing view wins and later ones are never checked.
    missingId: {
      id = R.id.avatarview_item_ad_avatar_shimmer;
      View avatarviewItemAdAvatarShimmer = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemAdAvatarShimmer == null) {
        break missingId;
      }

      id = R.id.imageView_shimmer;
      ImageView imageViewShimmer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShimmer == null) {
        break missingId;
      }

      id = R.id.textview_item_ad_coordinate_shimmer;
      TextView textviewItemAdCoordinateShimmer = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemAdCoordinateShimmer == null) {
        break missingId;
      }

      id = R.id.textview_item_ad_cost_shimmer;
      TextView textviewItemAdCostShimmer = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemAdCostShimmer == null) {
        break missingId;
      }

      id = R.id.textview_item_ad_description_shimmer;
      TextView textviewItemAdDescriptionShimmer = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemAdDescriptionShimmer == null) {
        break missingId;
      }

      id = R.id.textview_item_ad_name_shimmer;
      TextView textviewItemAdNameShimmer = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemAdNameShimmer == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a ShimmerFrameLayout; a root of another
      // class throws ClassCastException after all lookups have passed.
      return new ItemAdShimmerBinding((ShimmerFrameLayout) rootView, avatarviewItemAdAvatarShimmer,
          imageViewShimmer, textviewItemAdCoordinateShimmer, textviewItemAdCostShimmer,
          textviewItemAdDescriptionShimmer, textviewItemAdNameShimmer);
    }
    // Converts the failing id to its full resource name for the message; the thrown type is
    // NullPointerException, not a resources error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
