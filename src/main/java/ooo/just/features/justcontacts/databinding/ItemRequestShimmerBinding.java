/*
 * Wraps the item_request_shimmer layout: a ShimmerFrameLayout root with five required children.
 * inflate builds the tree and passes the root to bind. bind finds the avatar, accept, date, name
 * and position views in that order and builds an instance only when all five exist. Otherwise it
 * throws naming the first missing id. The avatar and accept views are held as plain View, while
 * the other three must be TextViews.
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

public final class ItemRequestShimmerBinding implements ViewBinding {
  private final ShimmerFrameLayout rootView;

  public final View imageviewItemrequestshimmerAvatar;

  /**
   * Typed as View even though the other text-named fields are TextView, so this id may be any view
   * type.
   */
  public final View textviewItemrequestshimmerAccept;

  public final TextView textviewItemrequestshimmerDate;

  public final TextView textviewItemrequestshimmerName;

  public final TextView textviewItemrequestshimmerPosition;

  private ItemRequestShimmerBinding(ShimmerFrameLayout rootView,
      View imageviewItemrequestshimmerAvatar, View textviewItemrequestshimmerAccept,
      TextView textviewItemrequestshimmerDate, TextView textviewItemrequestshimmerName,
      TextView textviewItemrequestshimmerPosition) {
    this.rootView = rootView;
    this.imageviewItemrequestshimmerAvatar = imageviewItemrequestshimmerAvatar;
    this.textviewItemrequestshimmerAccept = textviewItemrequestshimmerAccept;
    this.textviewItemrequestshimmerDate = textviewItemrequestshimmerDate;
    this.textviewItemrequestshimmerName = textviewItemrequestshimmerName;
    this.textviewItemrequestshimmerPosition = textviewItemrequestshimmerPosition;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; parent only shapes the layout params, and attaching is decided by the
    // check below.
    View root = inflater.inflate(R.layout.item_request_shimmer, parent, false);
    // With attachToParent true a null parent fails on addView, so callers that attach must pass
    // one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestShimmerBinding bind(@NonNull View rootView) {
    // On a missing child, id keeps that child's id for the error below.
    int id;
    // Each miss breaks to the throw below; e.g. if avatar, accept and date are found but the name
    // text is not, id is textview_itemrequestshimmer_name at the break, and the position lookup
    // never runs.
    missingId: {
      id = R.id.imageview_itemrequestshimmer_avatar;
      View imageviewItemrequestshimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemrequestshimmerAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemrequestshimmer_accept;
      View textviewItemrequestshimmerAccept = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemrequestshimmerAccept == null) {
        break missingId;
      }

      id = R.id.textview_itemrequestshimmer_date;
      // Assigned to a TextView, so a view with this id of another type fails with
      // ClassCastException rather than returning null.
      TextView textviewItemrequestshimmerDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemrequestshimmerDate == null) {
        break missingId;
      }

      id = R.id.textview_itemrequestshimmer_name;
      TextView textviewItemrequestshimmerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemrequestshimmerName == null) {
        break missingId;
      }

      id = R.id.textview_itemrequestshimmer_position;
      TextView textviewItemrequestshimmerPosition = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemrequestshimmerPosition == null) {
        break missingId;
      }

      // The root must be a ShimmerFrameLayout or this cast throws ClassCastException.
      return new ItemRequestShimmerBinding((ShimmerFrameLayout) rootView,
          imageviewItemrequestshimmerAvatar, textviewItemrequestshimmerAccept,
          textviewItemrequestshimmerDate, textviewItemrequestshimmerName,
          textviewItemrequestshimmerPosition);
    }
    // Turns the id captured at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
