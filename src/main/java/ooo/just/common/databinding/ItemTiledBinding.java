/*
 * Binds the item_tiled layout, a CardView root holding a checkbox and an icon. inflate builds the
 * layout and then calls bind, which finds both children by ID before constructing, so a binding
 * always holds non-null views.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class ItemTiledBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatCheckBox checkboxTileTitle;

  @NonNull
  public final AppCompatImageView imageviewTileIcon;

  private ItemTiledBinding(@NonNull CardView rootView, @NonNull AppCompatCheckBox checkboxTileTitle,
      @NonNull AppCompatImageView imageviewTileIcon) {
    this.rootView = rootView;
    this.checkboxTileTitle = checkboxTileTitle;
    this.imageviewTileIcon = imageviewTileIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTiledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTiledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards attaches the root at most
    // once, and only when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.item_tiled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTiledBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup jumps past the return to the error code, with id naming that
    // lookup. For example, a missing icon reports R.id.imageview_tile_icon.
    missingId: {
      id = R.id.checkbox_tile_title;
      AppCompatCheckBox checkboxTileTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTileTitle == null) {
        break missingId;
      }

      id = R.id.imageview_tile_icon;
      AppCompatImageView imageviewTileIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewTileIcon == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a CardView.
      return new ItemTiledBinding((CardView) rootView, checkboxTileTitle, imageviewTileIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
