/*
 * Binds the image tile layout, a FitWidthRelativeLayout that holds two ImageViews and one plain
 * View. bind looks up the three children by id in a fixed order and builds the binding only when
 * all three are found. The first one that is missing stops the lookup with an exception that names
 * it. The public final fields then give callers direct access to the children without further
 * lookups.
 */
package com.asksira.bsimagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.asksira.bsimagepicker.R;
import com.asksira.bsimagepicker.widget.FitWidthRelativeLayout;

public final class ItemPickerImageTileBinding implements ViewBinding {
  @NonNull
  private final FitWidthRelativeLayout rootView;

  @NonNull
  public final ImageView imageTileSelected;

  @NonNull
  public final View imageTileSelectedDarken;

  @NonNull
  public final ImageView itemImageTile;

  private ItemPickerImageTileBinding(@NonNull FitWidthRelativeLayout rootView,
      @NonNull ImageView imageTileSelected, @NonNull View imageTileSelectedDarken,
      @NonNull ImageView itemImageTile) {
    this.rootView = rootView;
    this.imageTileSelected = imageTileSelected;
    this.imageTileSelectedDarken = imageTileSelectedDarken;
    this.itemImageTile = itemImageTile;
  }

  @Override
  @NonNull
  public FitWidthRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickerImageTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickerImageTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_picker_image_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickerImageTileBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw. For
    // example, if imageTile_selected is found but imageTile_selected_darken is not, the error
    // names imageTile_selected_darken, and item_imageTile is never searched.
    missingId: {
      id = R.id.imageTile_selected;
      ImageView imageTileSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageTileSelected == null) {
        break missingId;
      }

      id = R.id.imageTile_selected_darken;
      View imageTileSelectedDarken = ViewBindings.findChildViewById(rootView, id);
      if (imageTileSelectedDarken == null) {
        break missingId;
      }

      id = R.id.item_imageTile;
      ImageView itemImageTile = ViewBindings.findChildViewById(rootView, id);
      if (itemImageTile == null) {
        break missingId;
      }

      // This line is reached only when all three lookups returned non-null views.
      return new ItemPickerImageTileBinding((FitWidthRelativeLayout) rootView, imageTileSelected,
          imageTileSelectedDarken, itemImageTile);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message can be
    // read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
