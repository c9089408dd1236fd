/*
 * Turns the fragment_blocked_users layout into typed references to a RecyclerView, an
 * AppCompatTextView and a Toolbar under a ConstraintLayout root. inflate creates the tree, and
 * bind checks the three children in that order before the private constructor runs. So a returned
 * instance has every field set, and a missing child ends in an exception naming it.
 */
package ooo.just.features.blockedusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.blockedusers.R;

public final class FragmentBlockedUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewBlockedusers;

  @NonNull
  public final AppCompatTextView textviewBlockedusersEmpty;

  @NonNull
  public final Toolbar toolbarBlockedusers;

  private FragmentBlockedUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewBlockedusers,
      @NonNull AppCompatTextView textviewBlockedusersEmpty, @NonNull Toolbar toolbarBlockedusers) {
    this.rootView = rootView;
    this.recyclerviewBlockedusers = recyclerviewBlockedusers;
    this.textviewBlockedusersEmpty = textviewBlockedusersEmpty;
    this.toolbarBlockedusers = toolbarBlockedusers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the inflater can use parent only for layout params;
    // attachToParent true with no parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_blocked_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockedUsersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id still holds the lookup that returned null, so with the RecyclerView present
    // but the toolbar missing, the message names toolbar_blockedusers.
    missingId: {
      id = R.id.recyclerview_blockedusers;
      RecyclerView recyclerviewBlockedusers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBlockedusers == null) {
        break missingId;
      }

      id = R.id.textview_blockedusers_empty;
      AppCompatTextView textviewBlockedusersEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textviewBlockedusersEmpty == null) {
        break missingId;
      }

      id = R.id.toolbar_blockedusers;
      Toolbar toolbarBlockedusers = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBlockedusers == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentBlockedUsersBinding((ConstraintLayout) rootView,
          recyclerviewBlockedusers, textviewBlockedusersEmpty, toolbarBlockedusers);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
