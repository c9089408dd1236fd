/*
 * Wraps the item_button layout, whose root is itself an AppCompatButton, so no child lookup is
 * needed. inflate passes the root to bind, which casts it and stores that one object both as the
 * root and as buttonItembutton.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ooo.just.common.R;

public final class ItemButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  /**
   * Refers to the same object as rootView, since the layout's root is the button.
   */
  @NonNull
  public final AppCompatButton buttonItembutton;

  private ItemButtonBinding(@NonNull AppCompatButton rootView,
      @NonNull AppCompatButton buttonItembutton) {
    this.rootView = rootView;
    this.buttonItembutton = buttonItembutton;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; addView attaches the root afterwards, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    // Explicit because no lookup runs that would otherwise fail on a null root; a null root throws
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AppCompatButton.
    AppCompatButton buttonItembutton = (AppCompatButton) rootView;

    return new ItemButtonBinding((AppCompatButton) rootView, buttonItembutton);
  }
}
