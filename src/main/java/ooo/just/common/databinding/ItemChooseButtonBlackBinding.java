/*
 * Wraps the item_choose_button_black layout, whose root is a single Button. inflate passes that
 * root to bind. bind rejects null, casts the root, and stores the same object both as the root and
 * as buttonChooseBlack.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ooo.just.common.R;

public final class ItemChooseButtonBlackBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * Same object as rootView, since the button is the layout's only view.
   */
  @NonNull
  public final Button buttonChooseBlack;

  private ItemChooseButtonBlackBinding(@NonNull Button rootView,
      @NonNull Button buttonChooseBlack) {
    this.rootView = rootView;
    this.buttonChooseBlack = buttonChooseBlack;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseButtonBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseButtonBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params; the
    // explicit addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_choose_button_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseButtonBlackBinding bind(@NonNull View rootView) {
    // No lookup runs before the cast, so a null root is caught here and throws with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a Button.
    Button buttonChooseBlack = (Button) rootView;

    return new ItemChooseButtonBlackBinding((Button) rootView, buttonChooseBlack);
  }
}
