/*
 * Binds the layout item_shimmer, a ShimmerFrameLayout root holding an avatar placeholder and two
 * text views, one for the name and one for the position. Both inflate overloads inflate the layout
 * and pass its root to bind. bind resolves the avatar, name and position in that order. It returns
 * an instance only when all three exist; otherwise it throws a NullPointerException carrying the
 * resource name of the first absent ID.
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

public final class ItemShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The avatar is typed as a plain View, so any view kind under this ID satisfies the lookup.
   */
  @NonNull
  public final View imageviewItemsuggestedcontactshimmerAvatar;

  @NonNull
  public final TextView textviewItemsuggestedcontactshimmerName;

  @NonNull
  public final TextView textviewItemsuggestedcontactshimmerPosition;

  private ItemShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View imageviewItemsuggestedcontactshimmerAvatar,
      @NonNull TextView textviewItemsuggestedcontactshimmerName,
      @NonNull TextView textviewItemsuggestedcontactshimmerPosition) {
    this.rootView = rootView;
    this.imageviewItemsuggestedcontactshimmerAvatar = imageviewItemsuggestedcontactshimmerAvatar;
    this.textviewItemsuggestedcontactshimmerName = textviewItemsuggestedcontactshimmerName;
    this.textviewItemsuggestedcontactshimmerPosition = textviewItemsuggestedcontactshimmerPosition;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of the parent. A parent given only for layout
    // params may be null when attachToParent is false, but must not be null when it is true.
    View root = inflater.inflate(R.layout.item_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShimmerBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before searching, so a break carries the ID that failed. For
    // example, if the avatar and name are present but the position is not, the message names
    // textview_itemsuggestedcontactshimmer_position.
    missingId: {
      id = R.id.imageview_itemsuggestedcontactshimmer_avatar;
      View imageviewItemsuggestedcontactshimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemsuggestedcontactshimmerAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemsuggestedcontactshimmer_name;
      TextView textviewItemsuggestedcontactshimmerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemsuggestedcontactshimmerName == null) {
        break missingId;
      }

      id = R.id.textview_itemsuggestedcontactshimmer_position;
      TextView textviewItemsuggestedcontactshimmerPosition = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemsuggestedcontactshimmerPosition == null) {
        break missingId;
      }

      // The root must be a ShimmerFrameLayout, or this cast throws ClassCastException.
      return new ItemShimmerBinding((ShimmerFrameLayout) rootView,
          imageviewItemsuggestedcontactshimmerAvatar, textviewItemsuggestedcontactshimmerName,
          textviewItemsuggestedcontactshimmerPosition);
    }
    // The message uses the full resource name rather than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
