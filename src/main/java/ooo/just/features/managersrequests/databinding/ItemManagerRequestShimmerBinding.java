/*
 * Binds the shimmer placeholder row for a manager request to typed fields for two avatar views and
 * three text views; its root is a ShimmerFrameLayout from the Facebook shimmer library. Callers
 * either inflate the row, optionally attaching it to a parent, or pass an already inflated view
 * straight to bind. Both paths end in bind, which checks all five IDs before constructing the
 * binding and throws on the first one it cannot find.
 */
package ooo.just.features.managersrequests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.features.managersrequests.R;

public final class ItemManagerRequestShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Both avatar fields are typed as plain View, so code that needs image-specific methods must
   * cast them.
   */
  @NonNull
  public final View imageviewItemmanagershimmerAvatar;

  @NonNull
  public final View imageviewItemmanagershimmerManagerAvatar;

  @NonNull
  public final TextView textviewItemmanagershimmerDate;

  @NonNull
  public final TextView textviewItemmanagershimmerName;

  @NonNull
  public final TextView textviewItemmanagershimmerPosition;

  /**
   * Every argument is non-null because bind is the only caller and passes only views it has
   * already checked.
   */
  private ItemManagerRequestShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View imageviewItemmanagershimmerAvatar,
      @NonNull View imageviewItemmanagershimmerManagerAvatar,
      @NonNull TextView textviewItemmanagershimmerDate,
      @NonNull TextView textviewItemmanagershimmerName,
      @NonNull TextView textviewItemmanagershimmerPosition) {
    this.rootView = rootView;
    this.imageviewItemmanagershimmerAvatar = imageviewItemmanagershimmerAvatar;
    this.imageviewItemmanagershimmerManagerAvatar = imageviewItemmanagershimmerManagerAvatar;
    this.textviewItemmanagershimmerDate = textviewItemmanagershimmerDate;
    this.textviewItemmanagershimmerName = textviewItemmanagershimmerName;
    this.textviewItemmanagershimmerPosition = textviewItemmanagershimmerPosition;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagerRequestShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagerRequestShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated root itself comes back and can be bound
    // whatever attachToParent says; the manual addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_manager_request_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagerRequestShimmerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, if the layout lacked textview_itemmanagershimmer_name, the first three lookups
    // would succeed, the fourth would break out with id set to
    // R.id.textview_itemmanagershimmer_name, and the thrown message would end in
    // id/textview_itemmanagershimmer_name.
    missingId: {
      id = R.id.imageview_itemmanagershimmer_avatar;
      View imageviewItemmanagershimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemmanagershimmerAvatar == null) {
        break missingId;
      }

      id = R.id.imageview_itemmanagershimmer_manager_avatar;
      View imageviewItemmanagershimmerManagerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemmanagershimmerManagerAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemmanagershimmer_date;
      TextView textviewItemmanagershimmerDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemmanagershimmerDate == null) {
        break missingId;
      }

      id = R.id.textview_itemmanagershimmer_name;
      TextView textviewItemmanagershimmerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemmanagershimmerName == null) {
        break missingId;
      }

      id = R.id.textview_itemmanagershimmer_position;
      TextView textviewItemmanagershimmerPosition = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemmanagershimmerPosition == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast requires the root to be a
      // ShimmerFrameLayout and throws ClassCastException otherwise.
      return new ItemManagerRequestShimmerBinding((ShimmerFrameLayout) rootView,
          imageviewItemmanagershimmerAvatar, imageviewItemmanagershimmerManagerAvatar,
          textviewItemmanagershimmerDate, textviewItemmanagershimmerName,
          textviewItemmanagershimmerPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
