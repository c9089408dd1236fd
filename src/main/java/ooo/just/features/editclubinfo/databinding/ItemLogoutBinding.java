/*
 * Binds the item_logout layout, whose root is itself the only bound view: one AppCompatTextView
 * exposed both by getRoot and as textviewLogoutformitemLabel.
 */
package ooo.just.features.editclubinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ooo.just.features.editclubinfo.R;

public final class ItemLogoutBinding implements ViewBinding {
  private final AppCompatTextView rootView;

  public final AppCompatTextView textviewLogoutformitemLabel;

  private ItemLogoutBinding(@NonNull AppCompatTextView rootView,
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
  public static ItemLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that root is the item view itself; addView below attaches it
    // when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogoutBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so this explicit check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up referencing the same object; the cast throws ClassCastException if the
    // root is not an AppCompatTextView.
    AppCompatTextView textviewLogoutformitemLabel = (AppCompatTextView) rootView;
    return new ItemLogoutBinding((AppCompatTextView) rootView, textviewLogoutformitemLabel);
  }
}
