/*
 * Binds the fragment_ranks layout to typed references for its root ConstraintLayout, the ranks
 * RecyclerView and the toolbar. The inflate overloads create the view tree and delegate to bind,
 * which checks both children in order and either builds the holder or throws a
 * NullPointerException naming the absent id.
 */
package ooo.just.features.chooserank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.chooserank.R;

public final class FragmentRanksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewRanks;

  @NonNull
  public final Toolbar toolbarRanks;

  private FragmentRanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewRanks, @NonNull Toolbar toolbarRanks) {
    this.rootView = rootView;
    this.recyclerviewRanks = recyclerviewRanks;
    this.toolbarRanks = toolbarRanks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to shape layout params; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ranks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRanksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If recyclerview_ranks is missing, the check stops there and the message names it even when
    // toolbar_ranks is absent too; the toolbar is reported only once the list has been found.
    missingId: {
      id = R.id.recyclerview_ranks;
      RecyclerView recyclerviewRanks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRanks == null) {
        break missingId;
      }

      id = R.id.toolbar_ranks;
      Toolbar toolbarRanks = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRanks == null) {
        break missingId;
      }

      return new FragmentRanksBinding((ConstraintLayout) rootView, recyclerviewRanks,
          toolbarRanks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
