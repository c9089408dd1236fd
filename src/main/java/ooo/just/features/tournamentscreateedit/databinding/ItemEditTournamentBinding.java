/*
 * Binds the tournament edit item layout, whose root is a ConstraintLayout, to an object that
 * exposes its one nested RecyclerView. Both inflate overloads delegate to bind, which either
 * returns the binding or throws an exception naming the missing id.
 */
package ooo.just.features.tournamentscreateedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.tournamentscreateedit.R;

public final class ItemEditTournamentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerItemAdRecycler;

  private ItemEditTournamentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerItemAdRecycler) {
    this.rootView = rootView;
    this.recyclerItemAdRecycler = recyclerItemAdRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditTournamentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditTournamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to obtain layout params, without attaching. Attaching happens
    // below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_edit_tournament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditTournamentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the nested list is looked up. The root is cast when the binding is built, so a root
      // of another type fails there with ClassCastException.
      id = R.id.recycler_item_ad_recycler;
      RecyclerView recyclerItemAdRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemAdRecycler == null) {
        break missingId;
      }

      return new ItemEditTournamentBinding((ConstraintLayout) rootView, recyclerItemAdRecycler);
    }
    // Reached only through the break above, so id still holds recycler_item_ad_recycler when it is
    // converted to a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
