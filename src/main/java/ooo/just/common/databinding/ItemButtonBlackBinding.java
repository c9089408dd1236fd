/*
 * Wraps the item_button_black layout, whose single view is an AppCompatTextView root. inflate
 * hands that root to bind. bind checks it for null, casts it, and uses the same object both as the
 * root and as buttonBlack.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ooo.just.common.R;

public final class ItemButtonBlackBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same reference as rootView; the layout has no separate child for it.
   */
  @NonNull
  public final AppCompatTextView buttonBlack;

  private ItemButtonBlackBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView buttonBlack) {
    this.rootView = rootView;
    this.buttonBlack = buttonBlack;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; attaching is done by hand, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_button_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonBlackBinding bind(@NonNull View rootView) {
    // Guards the cast below, since there is no child lookup to fail first; a null root throws with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than AppCompatTextView throws ClassCastException here.
    AppCompatTextView buttonBlack = (AppCompatTextView) rootView;

    return new ItemButtonBlackBinding((AppCompatTextView) rootView, buttonBlack);
  }
}
