/*
 * Gives typed access to the club-list screen's views: either inflate overload reads the layout and
 * hands its root to bind, which looks the child views up by id, and getRoot returns that root for
 * the caller to place on screen.
 */
package com.just.features.clublist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.just.features.clublist.R;

/**
 * Typed handles to the views of the fragment_club_list layout. Only bind creates an instance, and
 * only after all three views are found.
 */
public final class FragmentClubListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewSportsmen;

  @NonNull
  public final TextView textviewSportsmenNotFound;

  @NonNull
  public final Toolbar toolbarSportsmen;

  private FragmentClubListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewSportsmen, @NonNull TextView textviewSportsmenNotFound,
      @NonNull Toolbar toolbarSportsmen) {
    this.rootView = rootView;
    this.recyclerviewSportsmen = recyclerviewSportsmen;
    this.textviewSportsmenNotFound = textviewSportsmenNotFound;
    this.toolbarSportsmen = toolbarSportsmen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so bind receives the layout's own root rather than the
    // parent; attaching then happens by hand, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_club_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubListBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.recyclerview_sportsmen;
      RecyclerView recyclerviewSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSportsmen == null) {
        break missingId;
      }

      id = R.id.textview_sportsmen_not_found;
      TextView textviewSportsmenNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textviewSportsmenNotFound == null) {
        break missingId;
      }

      id = R.id.toolbar_sportsmen;
      Toolbar toolbarSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSportsmen == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root view type throws
      // ClassCastException here.
      return new FragmentClubListBinding((ConstraintLayout) rootView, recyclerviewSportsmen,
          textviewSportsmenNotFound, toolbarSportsmen);
    }
    // Only reached through a break, so id holds the first id whose view was not found;
    // getResourceName turns it into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
