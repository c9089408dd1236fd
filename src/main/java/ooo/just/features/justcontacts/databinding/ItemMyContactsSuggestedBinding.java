/*
 * Wraps the item_my_contacts_suggested layout, keeping only its ConstraintLayout root. inflate
 * builds the tree from that layout and bind casts the root into a new instance, which callers read
 * through getRoot.
 */
package ooo.just.features.justcontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ooo.just.features.justcontacts.R;

public final class ItemMyContactsSuggestedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ItemMyContactsSuggestedBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyContactsSuggestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyContactsSuggestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.item_my_contacts_suggested, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyContactsSuggestedBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check stops a null root from becoming a binding that
    // returns null from getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ItemMyContactsSuggestedBinding((ConstraintLayout) rootView);
  }
}
