/*
 * Wraps the managers-requests screen layout, a ConstraintLayout root holding a RecyclerView, an
 * empty-list text view and a Toolbar, as typed fields. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up each child by ID and either returns a binding with every
 * field filled or throws, so a caller never gets a binding with a null field.
 */
package ooo.just.features.managersrequests.databinding;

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

import ooo.just.features.managersrequests.R;

public final class FragmentManagersRequestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewManagersrequests;

  @NonNull
  public final AppCompatTextView textviewManagersrequestsEmptyList;

  @NonNull
  public final Toolbar toolbarManagersrequests;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentManagersRequestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewManagersrequests,
      @NonNull AppCompatTextView textviewManagersrequestsEmptyList,
      @NonNull Toolbar toolbarManagersrequests) {
    this.rootView = rootView;
    this.recyclerviewManagersrequests = recyclerviewManagersrequests;
    this.textviewManagersrequestsEmptyList = textviewManagersrequestsEmptyList;
    this.toolbarManagersrequests = toolbarManagersrequests;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagersRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagersRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but forcing attachToRoot to false lets the inflater give the root the
    // parent's layout params without adding it; the add happens below only on request, and a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_managers_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagersRequestsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, and the first null result breaks out with id still holding
    // that lookup's ID, which the code after the block turns into the error message.
    missingId: {
      id = R.id.recyclerview_managersrequests;
      RecyclerView recyclerviewManagersrequests = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewManagersrequests == null) {
        break missingId;
      }

      id = R.id.textview_managersrequests_empty_list;
      AppCompatTextView textviewManagersrequestsEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (textviewManagersrequestsEmptyList == null) {
        break missingId;
      }

      id = R.id.toolbar_managersrequests;
      Toolbar toolbarManagersrequests = ViewBindings.findChildViewById(rootView, id);
      if (toolbarManagersrequests == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentManagersRequestsBinding((ConstraintLayout) rootView,
          recyclerviewManagersrequests, textviewManagersrequestsEmptyList,
          toolbarManagersrequests);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
