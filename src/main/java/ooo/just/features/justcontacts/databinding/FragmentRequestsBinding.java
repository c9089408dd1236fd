/*
 * Binds the fragment_requests view tree to an object with non-null typed fields for its
 * RecyclerView and its AppCompatTextView. inflate builds the tree from the layout and passes it to
 * bind. bind finds both children and returns the wrapper, or throws naming the first id it could
 * not find. Once constructed, an instance never has a null field.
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

public final class FragmentRequestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewRequests;

  @NonNull
  public final AppCompatTextView textviewRequestsEmpty;

  /**
   * Private; called only from bind with children that are already verified.
   */
  private FragmentRequestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewRequests,
      @NonNull AppCompatTextView textviewRequestsEmpty) {
    this.rootView = rootView;
    this.recyclerviewRequests = recyclerviewRequests;
    this.textviewRequestsEmpty = textviewRequestsEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's own root; a given parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_requests, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Order matters for the error: recyclerview_requests is tried before textview_requests_empty.
    missingId: {
      id = R.id.recyclerview_requests;
      RecyclerView recyclerviewRequests = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRequests == null) {
        break missingId;
      }

      id = R.id.textview_requests_empty;
      AppCompatTextView textviewRequestsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textviewRequestsEmpty == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentRequestsBinding((ConstraintLayout) rootView, recyclerviewRequests,
          textviewRequestsEmpty);
    }
    // id names whichever lookup broke out of the block, shown in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
