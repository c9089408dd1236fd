/*
 * Binds the item_sportsmen_divider layout to its root ConstraintLayout and the one TextView inside
 * it. With a single child, bind checks it directly instead of using a labeled block, and inflate
 * delegates to bind after optionally adding the root to a parent.
 */
package ooo.just.features.search.searchsportsmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.search.searchsportsmen.R;

public final class ItemSportsmenDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewDevider;

  private ItemSportsmenDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewDevider) {
    this.rootView = rootView;
    this.textviewDevider = textviewDevider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root are not applied.
   */
  @NonNull
  public static ItemSportsmenDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportsmenDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sportsmen_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportsmenDividerBinding bind(@NonNull View rootView) {
    // A missing child throws a NullPointerException carrying the full resource name of
    // textview_devider, so bind never returns a binding with a null field.
    int id = R.id.textview_devider;
    TextView textviewDevider = ViewBindings.findChildViewById(rootView, id);
    if (textviewDevider == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Also throws ClassCastException if rootView is not a ConstraintLayout.
    return new ItemSportsmenDividerBinding((ConstraintLayout) rootView, textviewDevider);
  }
}
