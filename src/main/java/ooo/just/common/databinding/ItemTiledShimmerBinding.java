/*
 * Binds the item_tiled_shimmer layout, a CardView root with a placeholder icon view and a name
 * text view. The inflate methods hand the new layout to bind, which looks up both children in
 * order and builds the binding only when both exist.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class ItemTiledShimmerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as a plain View, so any view type at this ID satisfies the lookup, and callers get no
   * ImageView methods from it.
   */
  @NonNull
  public final View imageviewItemdisciplineshimmerIcon;

  @NonNull
  public final TextView textviewItemdisciplineshimmerName;

  private ItemTiledShimmerBinding(@NonNull CardView rootView,
      @NonNull View imageviewItemdisciplineshimmerIcon,
      @NonNull TextView textviewItemdisciplineshimmerName) {
    this.rootView = rootView;
    this.imageviewItemdisciplineshimmerIcon = imageviewItemdisciplineshimmerIcon;
    this.textviewItemdisciplineshimmerName = textviewItemdisciplineshimmerName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTiledShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTiledShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is done by addView below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tiled_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTiledShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this icon ID is absent, the break fires before the name lookup and the error reports
      // R.id.imageview_itemdisciplineshimmer_icon.
      id = R.id.imageview_itemdisciplineshimmer_icon;
      View imageviewItemdisciplineshimmerIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemdisciplineshimmerIcon == null) {
        break missingId;
      }

      id = R.id.textview_itemdisciplineshimmer_name;
      TextView textviewItemdisciplineshimmerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemdisciplineshimmerName == null) {
        break missingId;
      }

      return new ItemTiledShimmerBinding((CardView) rootView, imageviewItemdisciplineshimmerIcon,
          textviewItemdisciplineshimmerName);
    }
    // The ID left in id by the failed step becomes a resource name in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
