/*
 * Binds the fragment_favorites view tree to an object with non-null typed fields for its
 * RecyclerView and its AppCompatTextView. inflate builds the tree from the layout and hands it to
 * bind. bind finds both children and either returns the wrapper or throws an exception naming the
 * first id it could not find. Code that inflated the layout another way can call bind directly.
 */
package ooo.just.features.justcontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcontacts.R;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewFavorites;

  @NonNull
  public final AppCompatTextView textviewFavoritesEmpty;

  /**
   * Private; bind is the only caller and passes children it has already found.
   */
  private FragmentFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewFavorites,
      @NonNull AppCompatTextView textviewFavoritesEmpty) {
    this.rootView = rootView;
    this.recyclerviewFavorites = recyclerviewFavorites;
    this.textviewFavoritesEmpty = textviewFavoritesEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters. Attaching is left to the next step, so
    // the returned root is always the layout's own view.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    // attachToParent true with a null parent fails at addView, so callers pass both together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The RecyclerView is checked first, so when both children are absent the message names
    // recyclerview_favorites.
    missingId: {
      id = R.id.recyclerview_favorites;
      RecyclerView recyclerviewFavorites = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFavorites == null) {
        break missingId;
      }

      id = R.id.textview_favorites_empty;
      AppCompatTextView textviewFavoritesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textviewFavoritesEmpty == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentFavoritesBinding((ConstraintLayout) rootView, recyclerviewFavorites,
          textviewFavoritesEmpty);
    }
    // id still holds the failed lookup, which getResourceName renders as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
