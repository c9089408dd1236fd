/*
 * Gives typed access to a layout whose root view is itself a switch. The inflate overloads build
 * the view and hand the root to bind. bind casts that root once and stores it in both fields, so
 * the root and the value switch are one object.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import ooo.just.common.R;

public final class ItemFormSwitchableBinding implements ViewBinding {
  @NonNull
  private final SwitchCompat rootView;

  @NonNull
  public final SwitchCompat switchSwitchableformitemValue;

  /**
   * Private, so instances come only from bind, which passes one view for both parameters.
   */
  private ItemFormSwitchableBinding(@NonNull SwitchCompat rootView,
      @NonNull SwitchCompat switchSwitchableformitemValue) {
    this.rootView = rootView;
    this.switchSwitchableformitemValue = switchSwitchableformitemValue;
  }

  @Override
  @NonNull
  public SwitchCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormSwitchableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormSwitchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens just below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_form_switchable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormSwitchableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child is looked up; a root that is not a SwitchCompat fails this cast with
    // ClassCastException.
    SwitchCompat switchSwitchableformitemValue = (SwitchCompat) rootView;

    return new ItemFormSwitchableBinding((SwitchCompat) rootView, switchSwitchableformitemValue);
  }
}
