/*
 * Binds the four required child views of the fragment_suggested_contacts layout, whose root is a
 * ConstraintLayout, to final fields. inflate creates the tree and calls bind. bind looks up the
 * EditText, RecyclerView, AppCompatTextView and Toolbar in that order and throws if one is absent.
 * The constructor only stores what bind found.
 */
package ooo.just.features.suggestedcontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.suggestedcontacts.R;

public final class FragmentSuggestedContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edittextSuggestedContactsSearch;

  /**
   * The RecyclerView is only located here. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerviewSuggestedContacts;

  @NonNull
  public final AppCompatTextView textviewSuggestedContactsEmpty;

  @NonNull
  public final Toolbar toolbarSuggestedContacts;

  private FragmentSuggestedContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edittextSuggestedContactsSearch,
      @NonNull RecyclerView recyclerviewSuggestedContacts,
      @NonNull AppCompatTextView textviewSuggestedContactsEmpty,
      @NonNull Toolbar toolbarSuggestedContacts) {
    this.rootView = rootView;
    this.edittextSuggestedContactsSearch = edittextSuggestedContactsSearch;
    this.recyclerviewSuggestedContacts = recyclerviewSuggestedContacts;
    this.textviewSuggestedContactsEmpty = textviewSuggestedContactsEmpty;
    this.toolbarSuggestedContacts = toolbarSuggestedContacts;
  }

  /**
   * Typed as ConstraintLayout. Because of the cast in bind, a root of another type fails before
   * any binding is constructed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestedContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the layout's root are not resolved against a container,
    // and attaching the view is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuggestedContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this inflater call. The optional addView below attaches the
    // root only after the whole view tree exists.
    View root = inflater.inflate(R.layout.fragment_suggested_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestedContactsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.edittext_suggested_contacts_search;
      EditText edittextSuggestedContactsSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSuggestedContactsSearch == null) {
        break missingId;
      }

      id = R.id.recyclerview_suggested_contacts;
      RecyclerView recyclerviewSuggestedContacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSuggestedContacts == null) {
        break missingId;
      }

      id = R.id.textview_suggested_contacts_empty;
      AppCompatTextView textviewSuggestedContactsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textviewSuggestedContactsEmpty == null) {
        break missingId;
      }

      // The Toolbar is the last lookup, so a missing toolbar is reported only when the three views
      // before it exist.
      id = R.id.toolbar_suggested_contacts;
      Toolbar toolbarSuggestedContacts = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSuggestedContacts == null) {
        break missingId;
      }

      return new FragmentSuggestedContactsBinding((ConstraintLayout) rootView,
          edittextSuggestedContactsSearch, recyclerviewSuggestedContacts,
          textviewSuggestedContactsEmpty, toolbarSuggestedContacts);
    }
    // Builds the message from the resource name of the id left by the break; for example, a
    // missing toolbar yields a message ending in id/toolbar_suggested_contacts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
