/*
 * Binds the logout item, whose layout is a single AppCompatTextView. The root and
 * textviewLogoutformitemLabel are the same view, so bind does no id lookup and only casts what it
 * is given.
 */
package ooo.just.features.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ooo.just.features.settings.R;

public final class ItemSettingsLogoutBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textviewLogoutformitemLabel;

  private ItemSettingsLogoutBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textviewLogoutformitemLabel) {
    this.rootView = rootView;
    this.textviewLogoutformitemLabel = textviewLogoutformitemLabel;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The inflated text view, not the parent, becomes
   * the binding's root.
   */
  @NonNull
  public static ItemSettingsLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsLogoutBinding bind(@NonNull View rootView) {
    // With no child lookup to report a missing id, the one input is checked here, and the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is any other view type.
    AppCompatTextView textviewLogoutformitemLabel = (AppCompatTextView) rootView;

    return new ItemSettingsLogoutBinding((AppCompatTextView) rootView,
        textviewLogoutformitemLabel);
  }
}
