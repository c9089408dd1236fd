/*
 * Binds the layout item_padding_shimmer, whose root is a ShimmerFrameLayout holding an avatar
 * placeholder and two text views, one for description and one for name. The inflate overloads
 * build the tree and pass it to bind. bind fetches the three children in the order avatar,
 * description, name. It either returns an instance holding all of them or throws a
 * NullPointerException naming the first missing ID.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.common.R;

public final class ItemPaddingShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The avatar is typed as a plain View, so a view of any kind with this ID is accepted.
   */
  @NonNull
  public final View imageviewItemcandidateshimmerAvatar;

  @NonNull
  public final TextView textviewItemcandidateshimmerDescription;

  @NonNull
  public final TextView textviewItemcandidateshimmerName;

  private ItemPaddingShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View imageviewItemcandidateshimmerAvatar,
      @NonNull TextView textviewItemcandidateshimmerDescription,
      @NonNull TextView textviewItemcandidateshimmerName) {
    this.rootView = rootView;
    this.imageviewItemcandidateshimmerAvatar = imageviewItemcandidateshimmerAvatar;
    this.textviewItemcandidateshimmerDescription = textviewItemcandidateshimmerDescription;
    this.textviewItemcandidateshimmerName = textviewItemcandidateshimmerName;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaddingShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaddingShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from returning the parent. An attachToParent of true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_padding_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaddingShimmerBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which ID is reported. If both the description and the name
    // are missing, only the description is named, because the block is left at the first failure.
    missingId: {
      id = R.id.imageview_itemcandidateshimmer_avatar;
      View imageviewItemcandidateshimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemcandidateshimmerAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemcandidateshimmer_description;
      TextView textviewItemcandidateshimmerDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcandidateshimmerDescription == null) {
        break missingId;
      }

      id = R.id.textview_itemcandidateshimmer_name;
      TextView textviewItemcandidateshimmerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcandidateshimmerName == null) {
        break missingId;
      }

      // The cast to ShimmerFrameLayout throws ClassCastException for any other root type, after
      // all three children were found.
      return new ItemPaddingShimmerBinding((ShimmerFrameLayout) rootView,
          imageviewItemcandidateshimmerAvatar, textviewItemcandidateshimmerDescription,
          textviewItemcandidateshimmerName);
    }
    // getResourceName turns the int ID into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
