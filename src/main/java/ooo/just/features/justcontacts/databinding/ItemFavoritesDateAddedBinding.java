/*
 * Wraps the item_favorites_date_added layout, whose ConstraintLayout root must hold one text view.
 * inflate builds the tree from that layout and passes the root to bind. bind either wraps the root
 * and that child in a new instance or throws when the child is absent.
 */
package ooo.just.features.justcontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcontacts.R;

public final class ItemFavoritesDateAddedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView textviewFavoritesDividerTitle;

  private ItemFavoritesDateAddedBinding(ConstraintLayout rootView,
      TextView textviewFavoritesDividerTitle) {
    this.rootView = rootView;
    this.textviewFavoritesDividerTitle = textviewFavoritesDividerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoritesDateAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoritesDateAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built for it; attaching happens below and only
    // when asked.
    View root = inflater.inflate(R.layout.item_favorites_date_added, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoritesDateAddedBinding bind(@NonNull View rootView) {
    // On a missing child, id keeps that child's id for the error below.
    int id;
    // With a single lookup, a break here always means textview_favorites_divider_title is missing,
    // and that is the name the thrown message reports.
    missingId: {
      id = R.id.textview_favorites_divider_title;
      TextView textviewFavoritesDividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewFavoritesDividerTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemFavoritesDateAddedBinding((ConstraintLayout) rootView,
          textviewFavoritesDividerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
