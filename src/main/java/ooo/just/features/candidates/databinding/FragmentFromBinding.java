/*
 * Binds the candidates list layout, rooted at a ConstraintLayout, to typed fields for a
 * RecyclerView and a not-found TextView. The inflate overloads build the tree and pass its root to
 * bind, which can also wrap a view inflated elsewhere. bind requires both children and throws
 * naming the first one absent, so every instance holds two non-null views.
 */
package ooo.just.features.candidates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.candidates.R;

public final class FragmentFromBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewCandidates;

  @NonNull
  public final TextView textviewCandidatesNotFound;

  /**
   * Private so that instances only come from bind once both views are found.
   */
  private FragmentFromBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewCandidates,
      @NonNull TextView textviewCandidatesNotFound) {
    this.rootView = rootView;
    this.recyclerviewCandidates = recyclerviewCandidates;
    this.textviewCandidatesNotFound = textviewCandidatesNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFromBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; a true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFromBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    missingId: {
      // Example: if this lookup returns null, id stays R.id.recyclerview_candidates, the text view
      // is never looked up, and the exception names the RecyclerView.
      id = R.id.recyclerview_candidates;
      RecyclerView recyclerviewCandidates = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCandidates == null) {
        break missingId;
      }

      id = R.id.textview_candidates_not_found;
      TextView textviewCandidatesNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textviewCandidatesNotFound == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentFromBinding((ConstraintLayout) rootView, recyclerviewCandidates,
          textviewCandidatesNotFound);
    }
    // id holds the id set just before the failed lookup, so the message names exactly that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
