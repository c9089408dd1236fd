/*
 * Binds the tournament item layout, whose ConstraintLayout root holds one RecyclerView. Both
 * inflate overloads build the view and pass it to bind. bind requires that RecyclerView and throws
 * a NullPointerException naming its resource id when it is absent.
 */
package ooo.just.features.tournamentsview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.tournamentsview.R;

public final class ItemViewTournamentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerItems;

  private ItemViewTournamentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerItems) {
    this.rootView = rootView;
    this.recyclerItems = recyclerItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTournamentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTournamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the item root, then adds it to the parent
    // by hand when asked; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_tournament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTournamentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The only lookup. The root is cast to ConstraintLayout only afterwards, so a root of
      // another type throws ClassCastException only once the RecyclerView has been found.
      id = R.id.recycler_items;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      return new ItemViewTournamentBinding((ConstraintLayout) rootView, recyclerItems);
    }
    // Reached only when recycler_items was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
