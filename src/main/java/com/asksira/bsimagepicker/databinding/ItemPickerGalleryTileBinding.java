/*
 * Binds the gallery tile layout and exposes only its FitWidthRelativeLayout root through getRoot.
 * Both inflate overloads end in bind. The one-argument form passes a null parent and no attach, so
 * it returns a detached view that has no parent layout params.
 */
package com.asksira.bsimagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.asksira.bsimagepicker.R;
import com.asksira.bsimagepicker.widget.FitWidthRelativeLayout;

public final class ItemPickerGalleryTileBinding implements ViewBinding {
  @NonNull
  private final FitWidthRelativeLayout rootView;

  private ItemPickerGalleryTileBinding(@NonNull FitWidthRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FitWidthRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickerGalleryTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickerGalleryTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_picker_gallery_tile, parent, false);
    if (attachToParent) {
      // The view is added here rather than by the inflater, because inflate with attach true
      // returns the parent instead of the inflated root, and bind would then cast the wrong view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickerGalleryTileBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null view fails here with a named message instead of failing later on the cast.
      throw new NullPointerException("rootView");
    }

    return new ItemPickerGalleryTileBinding((FitWidthRelativeLayout) rootView);
  }
}
