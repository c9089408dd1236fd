/*
 * Binds the layout item_simple_text_shimmer: a ShimmerFrameLayout root around one TextView that is
 * the only required child. inflate builds the tree and calls bind. bind finds the text view by ID
 * and throws a NullPointerException naming that ID if it is absent.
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

public final class ItemSimpleTextShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final TextView textviewItemdisciplineshimmerName;

  private ItemSimpleTextShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull TextView textviewItemdisciplineshimmerName) {
    this.rootView = rootView;
    this.textviewItemdisciplineshimmerName = textviewItemdisciplineshimmerName;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleTextShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleTextShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns this layout's root, not the parent. When attachToParent
    // is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.item_simple_text_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleTextShimmerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a failure here always reports textview_itemdisciplineshimmer_name.
    missingId: {
      id = R.id.textview_itemdisciplineshimmer_name;
      TextView textviewItemdisciplineshimmerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemdisciplineshimmerName == null) {
        break missingId;
      }

      // The root must be a ShimmerFrameLayout, or the cast throws ClassCastException even though
      // the child was found.
      return new ItemSimpleTextShimmerBinding((ShimmerFrameLayout) rootView,
          textviewItemdisciplineshimmerName);
    }
    // getResourceName produces the full name placed after the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
