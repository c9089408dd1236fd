/*
 * Binds the layout item_option_menu_divider: a ConstraintLayout root and one child divider, typed
 * as a plain View. bind looks the divider up by ID and throws a NullPointerException with its
 * resource name when it is absent. The inflate overloads produce the view tree and route it
 * through the same bind.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class ItemOptionMenuDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemOptionMenuDivider;

  private ItemOptionMenuDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemOptionMenuDivider) {
    this.rootView = rootView;
    this.itemOptionMenuDivider = itemOptionMenuDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionMenuDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionMenuDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the root comes back. Attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_option_menu_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionMenuDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_option_menu_divider;
      // The lookup is typed only as View, so a view of any kind under this ID satisfies it.
      View itemOptionMenuDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemOptionMenuDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if the
      // divider was found.
      return new ItemOptionMenuDividerBinding((ConstraintLayout) rootView, itemOptionMenuDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
