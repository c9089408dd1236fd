/*
 * Wraps the item_button_white layout, which consists of one AppCompatTextView that is also its
 * root. inflate passes the new view to bind. bind rejects null, casts the view, and stores it both
 * as the root and as buttonWhite.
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

public final class ItemButtonWhiteBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Points to the same object as rootView.
   */
  @NonNull
  public final AppCompatTextView buttonWhite;

  private ItemButtonWhiteBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView buttonWhite) {
    this.rootView = rootView;
    this.buttonWhite = buttonWhite;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent if one is given, but the root is added only by the
    // explicit addView, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_button_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonWhiteBinding bind(@NonNull View rootView) {
    // Needed because no child lookup runs that would fail on a null root; a null root throws with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not an AppCompatTextView.
    AppCompatTextView buttonWhite = (AppCompatTextView) rootView;

    return new ItemButtonWhiteBinding((AppCompatTextView) rootView, buttonWhite);
  }
}
