/*
 * Binds the candidate filters dialog layout, rooted at a LinearLayout, to typed fields for a
 * Button, a RecyclerView, a title TextView and a plain View. The inflate overloads build the tree
 * from the dialog layout and pass its root to bind, which can also wrap a view inflated elsewhere.
 * bind checks the four children in order and throws NullPointerException naming the first one not
 * found, so an instance exists only when all four are present.
 */
package ooo.just.features.candidates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.candidates.R;

public final class DialogCandidatesFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCandidatesfiltersFindClubs;

  @NonNull
  public final RecyclerView recyclerviewCandidatesfiltersForm;

  @NonNull
  public final TextView textviewCandidatesfiltersTitle;

  @NonNull
  public final View viewCandidatesfiltersDrag;

  /**
   * Private so that bind, after finding every child, is the only source of instances.
   */
  private DialogCandidatesFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCandidatesfiltersFindClubs,
      @NonNull RecyclerView recyclerviewCandidatesfiltersForm,
      @NonNull TextView textviewCandidatesfiltersTitle, @NonNull View viewCandidatesfiltersDrag) {
    this.rootView = rootView;
    this.buttonCandidatesfiltersFindClubs = buttonCandidatesfiltersFindClubs;
    this.recyclerviewCandidatesfiltersForm = recyclerviewCandidatesfiltersForm;
    this.textviewCandidatesfiltersTitle = textviewCandidatesfiltersTitle;
    this.viewCandidatesfiltersDrag = viewCandidatesfiltersDrag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCandidatesFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the returned root free for the caller
    // to add anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCandidatesFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build fitting layout parameters; attachToRoot stays
    // false so the layout's root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_candidates_filters, parent, false);
    // attachToParent true needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCandidatesFiltersBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.button_candidatesfilters_find_clubs;
      Button buttonCandidatesfiltersFindClubs = ViewBindings.findChildViewById(rootView, id);
      if (buttonCandidatesfiltersFindClubs == null) {
        break missingId;
      }

      id = R.id.recyclerview_candidatesfilters_form;
      // bind only locates the RecyclerView; nothing here sets an adapter or layout manager on it.
      RecyclerView recyclerviewCandidatesfiltersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCandidatesfiltersForm == null) {
        break missingId;
      }

      id = R.id.textview_candidatesfilters_title;
      TextView textviewCandidatesfiltersTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewCandidatesfiltersTitle == null) {
        break missingId;
      }

      id = R.id.view_candidatesfilters_drag;
      View viewCandidatesfiltersDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewCandidatesfiltersDrag == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogCandidatesFiltersBinding((LinearLayout) rootView,
          buttonCandidatesfiltersFindClubs, recyclerviewCandidatesfiltersForm,
          textviewCandidatesfiltersTitle, viewCandidatesfiltersDrag);
    }
    // id still holds the id set before the failed lookup, so the exception names the first absent
    // child; for example, a missing title leaves id at R.id.textview_candidatesfilters_title and
    // the drag view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
