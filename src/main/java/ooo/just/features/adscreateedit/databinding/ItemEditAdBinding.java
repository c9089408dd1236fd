/*
 * Binds the item layout that holds one list. inflate builds the view tree from the layout resource
 * and passes it to bind, which requires one RecyclerView child and casts the root to
 * ConstraintLayout. If that child is missing, bind throws a NullPointerException naming its
 * resource id.
 */
package ooo.just.features.adscreateedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.adscreateedit.R;

public final class ItemEditAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerItemAdRecycler;

  private ItemEditAdBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemEditAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when present, only supplies layout params here. Attaching happens in the addView
    // call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_edit_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditAdBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.recycler_item_ad_recycler;
      RecyclerView recyclerItemAdRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemAdRecycler == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even though
      // the child lookup succeeded.
      return new ItemEditAdBinding((ConstraintLayout) rootView, recyclerItemAdRecycler);
    }
    // This line is reached only through the break above, so id is always
    // R.id.recycler_item_ad_recycler here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
