/*
 * Gives typed access to the invite manager screen's list, its empty-state text and its toolbar.
 * The static inflate methods load the layout and hand the root to bind. bind looks up the three
 * required children by id in a fixed order and builds the binding only if all are found; otherwise
 * it throws, naming the first missing id. getRoot returns the ConstraintLayout under which the
 * fields were found.
 */
package ooo.just.features.invitemanager.databinding;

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

import ooo.just.features.invitemanager.R;

public final class FragmentInviteManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewInviteManager;

  @NonNull
  public final AppCompatTextView textviewInviteManagerEmpty;

  @NonNull
  public final Toolbar toolbarInviteManager;

  private FragmentInviteManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewInviteManager,
      @NonNull AppCompatTextView textviewInviteManagerEmpty,
      @NonNull Toolbar toolbarInviteManager) {
    this.rootView = rootView;
    this.recyclerviewInviteManager = recyclerviewInviteManager;
    this.textviewInviteManagerEmpty = textviewInviteManagerEmpty;
    this.toolbarInviteManager = toolbarInviteManager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root even when a parent is given, and the parent
    // is still used for layout parameters.
    View root = inflater.inflate(R.layout.fragment_invite_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // The first null lookup breaks out with id set to that view. For example, a missing toolbar
    // leaves id at toolbar_invite_manager after the list and empty text were found.
    missingId: {
      id = R.id.recyclerview_invite_manager;
      RecyclerView recyclerviewInviteManager = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewInviteManager == null) {
        break missingId;
      }

      id = R.id.textview_invite_manager_empty;
      AppCompatTextView textviewInviteManagerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textviewInviteManagerEmpty == null) {
        break missingId;
      }

      id = R.id.toolbar_invite_manager;
      Toolbar toolbarInviteManager = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInviteManager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentInviteManagerBinding((ConstraintLayout) rootView,
          recyclerviewInviteManager, textviewInviteManagerEmpty, toolbarInviteManager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
