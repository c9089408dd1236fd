/*
 * Binds the managers list screen. inflate builds the layout tree, and bind finds the invite
 * button, the list, the empty-state text and the toolbar by ID, then stores them with the root in
 * final fields. If any of the four children is absent, binding fails with an exception carrying
 * the resource name of the first absent one.
 */
package ooo.just.features.managers.databinding;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ooo.just.features.managers.R;

public final class FragmentManagersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabManagersInvite;

  @NonNull
  public final RecyclerView recyclerviewManagers;

  @NonNull
  public final AppCompatTextView textviewManagersEmpty;

  @NonNull
  public final Toolbar toolbarManagers;

  private FragmentManagersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabManagersInvite,
      @NonNull RecyclerView recyclerviewManagers, @NonNull AppCompatTextView textviewManagersEmpty,
      @NonNull Toolbar toolbarManagers) {
    this.rootView = rootView;
    this.fabManagersInvite = fabManagersInvite;
    this.recyclerviewManagers = recyclerviewManagers;
    this.textviewManagersEmpty = textviewManagersEmpty;
    this.toolbarManagers = toolbarManagers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagersBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no parent-based layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout root, which is what
    // bind expects. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_managers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagersBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so the message after a break names the view that failed.
    int id;
    missingId: {
      // Lookups go in the order invite button, list, empty text, toolbar, and the first missing
      // one stops the search.
      id = R.id.fab_managers_invite;
      FloatingActionButton fabManagersInvite = ViewBindings.findChildViewById(rootView, id);
      if (fabManagersInvite == null) {
        break missingId;
      }

      id = R.id.recyclerview_managers;
      RecyclerView recyclerviewManagers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewManagers == null) {
        break missingId;
      }

      id = R.id.textview_managers_empty;
      AppCompatTextView textviewManagersEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textviewManagersEmpty == null) {
        break missingId;
      }

      id = R.id.toolbar_managers;
      Toolbar toolbarManagers = ViewBindings.findChildViewById(rootView, id);
      if (toolbarManagers == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout; otherwise this
      // throws a ClassCastException.
      return new FragmentManagersBinding((ConstraintLayout) rootView, fabManagersInvite,
          recyclerviewManagers, textviewManagersEmpty, toolbarManagers);
    }
    // Resolves the failed ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
