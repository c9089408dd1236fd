/*
 * Binds the fragment layout's three required views (a button, a RecyclerView and a Toolbar) to
 * typed final fields, so callers don't repeat lookups. Both inflate overloads end in bind, which
 * checks that every view exists and then either builds the binding or throws, naming the first id
 * it could not find. The root is kept private and returned through getRoot for the fragment to use
 * as its view.
 */
package ooo.just.features.justcareers.unsupporteddisciplinefilters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcareers.unsupporteddisciplinefilters.R;

public final class FragmentUnsupporteddisciplinefiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonUnsupporteddisciplinefiltersFindSportsmen;

  @NonNull
  public final RecyclerView recyclerviewUnsupporteddisciplinefiltersForm;

  @NonNull
  public final Toolbar toolbarUnsupporteddisciplinefilters;

  private FragmentUnsupporteddisciplinefiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonUnsupporteddisciplinefiltersFindSportsmen,
      @NonNull RecyclerView recyclerviewUnsupporteddisciplinefiltersForm,
      @NonNull Toolbar toolbarUnsupporteddisciplinefilters) {
    this.rootView = rootView;
    this.buttonUnsupporteddisciplinefiltersFindSportsmen = buttonUnsupporteddisciplinefiltersFindSportsmen;
    this.recyclerviewUnsupporteddisciplinefiltersForm = recyclerviewUnsupporteddisciplinefiltersForm;
    this.toolbarUnsupporteddisciplinefilters = toolbarUnsupporteddisciplinefilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnsupporteddisciplinefiltersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnsupporteddisciplinefiltersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false defers attaching;
    // the view is added by hand below only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_unsupporteddisciplinefilters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnsupporteddisciplinefiltersBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Views are checked in field order, so if both the RecyclerView and the toolbar are absent,
    // only the RecyclerView's id reaches the exception.
    missingId: {
      id = R.id.button_unsupporteddisciplinefilters_find_sportsmen;
      Button buttonUnsupporteddisciplinefiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnsupporteddisciplinefiltersFindSportsmen == null) {
        break missingId;
      }

      id = R.id.recyclerview_unsupporteddisciplinefilters_form;
      RecyclerView recyclerviewUnsupporteddisciplinefiltersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewUnsupporteddisciplinefiltersForm == null) {
        break missingId;
      }

      id = R.id.toolbar_unsupporteddisciplinefilters;
      Toolbar toolbarUnsupporteddisciplinefilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUnsupporteddisciplinefilters == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentUnsupporteddisciplinefiltersBinding((ConstraintLayout) rootView,
          buttonUnsupporteddisciplinefiltersFindSportsmen, recyclerviewUnsupporteddisciplinefiltersForm,
          toolbarUnsupporteddisciplinefilters);
    }
    // For a missing toolbar, id still holds the toolbar's id, so the message ends with its full
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
