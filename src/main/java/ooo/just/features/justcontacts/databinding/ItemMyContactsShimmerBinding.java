/*
 * Wraps the item_my_contacts_shimmer layout, a ShimmerFrameLayout root with three required
 * children. inflate builds the tree and passes the root to bind. bind finds the avatar, name and
 * position views in that order and builds an instance only when all three exist. Otherwise it
 * throws naming the first missing id.
 */
package ooo.just.features.justcontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.features.justcontacts.R;

public final class ItemMyContactsShimmerBinding implements ViewBinding {
  private final ShimmerFrameLayout rootView;

  /**
   * Held as a plain View, so the layout may use any view type for this id.
   */
  public final View imageviewItemjustcontactshimmerAvatar;

  public final TextView textviewItemjustcontactshimmerName;

  public final TextView textviewItemjustcontactshimmerPosition;

  private ItemMyContactsShimmerBinding(ShimmerFrameLayout rootView,
      View imageviewItemjustcontactshimmerAvatar, TextView textviewItemjustcontactshimmerName,
      TextView textviewItemjustcontactshimmerPosition) {
    this.rootView = rootView;
    this.imageviewItemjustcontactshimmerAvatar = imageviewItemjustcontactshimmerAvatar;
    this.textviewItemjustcontactshimmerName = textviewItemjustcontactshimmerName;
    this.textviewItemjustcontactshimmerPosition = textviewItemjustcontactshimmerPosition;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyContactsShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyContactsShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attaching is left to the explicit check after
    // inflating.
    View root = inflater.inflate(R.layout.item_my_contacts_shimmer, parent, false);
    // A true attachToParent with a null parent fails on addView, so callers that attach must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyContactsShimmerBinding bind(@NonNull View rootView) {
    // On a missing child, id keeps that child's id for the error below.
    int id;
    // A miss breaks to the throw below; e.g. with the avatar present but the name text absent, id
    // is textview_itemjustcontactshimmer_name at the break and that name is reported.
    missingId: {
      id = R.id.imageview_itemjustcontactshimmer_avatar;
      View imageviewItemjustcontactshimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemjustcontactshimmerAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemjustcontactshimmer_name;
      // Unlike the avatar, this lookup is assigned to a TextView, so a view with this id of
      // another type fails with ClassCastException.
      TextView textviewItemjustcontactshimmerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemjustcontactshimmerName == null) {
        break missingId;
      }

      id = R.id.textview_itemjustcontactshimmer_position;
      TextView textviewItemjustcontactshimmerPosition = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemjustcontactshimmerPosition == null) {
        break missingId;
      }

      // The root must be a ShimmerFrameLayout or this cast throws ClassCastException.
      return new ItemMyContactsShimmerBinding((ShimmerFrameLayout) rootView,
          imageviewItemjustcontactshimmerAvatar, textviewItemjustcontactshimmerName,
          textviewItemjustcontactshimmerPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
