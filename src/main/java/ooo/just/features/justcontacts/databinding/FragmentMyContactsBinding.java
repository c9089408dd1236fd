/*
 * Turns the fragment_my_contacts view tree into an object holding its RecyclerView and its
 * AppCompatTextView as non-null typed fields. Inflating goes through the inflate overloads, which
 * then call bind. bind looks up both children, returns the wrapper when both exist, and otherwise
 * throws naming the first id it could not find. bind also accepts a view inflated by other code,
 * as long as its root is a ConstraintLayout.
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

public final class FragmentMyContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewMycontacts;

  @NonNull
  public final AppCompatTextView textviewMycontactsEmpty;

  /**
   * Private; only bind constructs instances, after confirming both children are present.
   */
  private FragmentMyContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewMycontacts,
      @NonNull AppCompatTextView textviewMycontactsEmpty) {
    this.rootView = rootView;
    this.recyclerviewMycontacts = recyclerviewMycontacts;
    this.textviewMycontactsEmpty = textviewMycontactsEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not tied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here; attaching is done separately below, so
    // the returned root is always the layout's own view.
    View root = inflater.inflate(R.layout.fragment_my_contacts, parent, false);
    // true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyContactsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The list is checked before the text view, so the list's id is reported when both are absent.
    missingId: {
      id = R.id.recyclerview_mycontacts;
      RecyclerView recyclerviewMycontacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMycontacts == null) {
        break missingId;
      }

      id = R.id.textview_mycontacts_empty;
      AppCompatTextView textviewMycontactsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textviewMycontactsEmpty == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is of any other type.
      return new FragmentMyContactsBinding((ConstraintLayout) rootView, recyclerviewMycontacts,
          textviewMycontactsEmpty);
    }
    // id holds the lookup that failed, and getResourceName gives it as package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
