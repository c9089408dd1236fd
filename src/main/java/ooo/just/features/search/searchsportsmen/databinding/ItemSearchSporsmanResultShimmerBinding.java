/*
 * Holds typed references to the placeholder views of the item_search_sporsman_result_shimmer
 * layout, whose root is a ShimmerFrameLayout. inflate builds the view tree and passes its root to
 * bind, which finds the three child views in order and either returns a filled binding or throws
 * naming the first missing ID. The image and name placeholders are held only as plain View, so
 * callers get View methods on them but no text or image setters; the address placeholder is a
 * TextView.
 */
package ooo.just.features.search.searchsportsmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.features.search.searchsportsmen.R;

public final class ItemSearchSporsmanResultShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Typed as View rather than an image view, so the layout may use any view class under this ID.
   */
  @NonNull
  public final View imageviewItemsearchsportsmanresultshimmerImage;

  @NonNull
  public final TextView textviewItemsearchsportsmanresultshimmerAddress;

  @NonNull
  public final View textviewItemsearchsportsmanresultshimmerName;

  private ItemSearchSporsmanResultShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View imageviewItemsearchsportsmanresultshimmerImage,
      @NonNull TextView textviewItemsearchsportsmanresultshimmerAddress,
      @NonNull View textviewItemsearchsportsmanresultshimmerName) {
    this.rootView = rootView;
    this.imageviewItemsearchsportsmanresultshimmerImage = imageviewItemsearchsportsmanresultshimmerImage;
    this.textviewItemsearchsportsmanresultshimmerAddress = textviewItemsearchsportsmanresultshimmerAddress;
    this.textviewItemsearchsportsmanresultshimmerName = textviewItemsearchsportsmanresultshimmerName;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSporsmanResultShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSporsmanResultShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching for the same reason as the full-screen binding: the returned view
    // must be the shimmer root itself, not the parent.
    View root = inflater.inflate(R.layout.item_search_sporsman_result_shimmer, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSporsmanResultShimmerBinding bind(@NonNull View rootView) {
    int id;
    // The same labeled-block pattern: id is set before each lookup, so a break leaves it naming
    // the missing view. With three lookups, a miss on the address view skips only the name lookup.
    missingId: {
      id = R.id.imageview_itemsearchsportsmanresultshimmer_image;
      View imageviewItemsearchsportsmanresultshimmerImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemsearchsportsmanresultshimmerImage == null) {
        break missingId;
      }

      id = R.id.textview_itemsearchsportsmanresultshimmer_address;
      TextView textviewItemsearchsportsmanresultshimmerAddress = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemsearchsportsmanresultshimmerAddress == null) {
        break missingId;
      }

      id = R.id.textview_itemsearchsportsmanresultshimmer_name;
      View textviewItemsearchsportsmanresultshimmerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemsearchsportsmanresultshimmerName == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ShimmerFrameLayout; any other root throws
      // ClassCastException here.
      return new ItemSearchSporsmanResultShimmerBinding((ShimmerFrameLayout) rootView,
          imageviewItemsearchsportsmanresultshimmerImage,
          textviewItemsearchsportsmanresultshimmerAddress,
          textviewItemsearchsportsmanresultshimmerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
