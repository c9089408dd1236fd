/*
 * Binds the fragment_cities layout to typed references for its root and seven children: the search
 * field, list, retry button, error group, error and not-found texts, and the toolbar. Both inflate
 * overloads build the view tree from R.layout.fragment_cities and hand it to bind. bind resolves
 * each id in a fixed order and constructs the immutable holder once all are present; otherwise it
 * throws a NullPointerException carrying the resource name of the first view not found.
 */
package ooo.just.features.cities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.cities.R;

public final class FragmentCitiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCitiesRetry;

  @NonNull
  public final EditText edittextCitiesSearch;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group groupCitiesError;

  @NonNull
  public final RecyclerView recyclerviewCities;

  @NonNull
  public final TextView textviewCitiesError;

  @NonNull
  public final TextView textviewCitiesNotFound;

  @NonNull
  public final Toolbar toolbarCities;

  /**
   * Private so that bind, which has already checked each view for null, is the only caller.
   */
  private FragmentCitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCitiesRetry, @NonNull EditText edittextCitiesSearch,
      @NonNull Group groupCitiesError, @NonNull RecyclerView recyclerviewCities,
      @NonNull TextView textviewCitiesError, @NonNull TextView textviewCitiesNotFound,
      @NonNull Toolbar toolbarCities) {
    this.rootView = rootView;
    this.buttonCitiesRetry = buttonCitiesRetry;
    this.edittextCitiesSearch = edittextCitiesSearch;
    this.groupCitiesError = groupCitiesError;
    this.recyclerviewCities = recyclerviewCities;
    this.textviewCitiesError = textviewCitiesError;
    this.textviewCitiesNotFound = textviewCitiesNotFound;
    this.toolbarCities = toolbarCities;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent; the returned root is unattached, and the caller must
   * add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentCitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. When attachToParent is true it must be non-null,
    // since the view is added to it with addView below.
    View root = inflater.inflate(R.layout.fragment_cities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCitiesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out with id still holding that view's id. For example, in a layout
    // that has the retry button but lacks edittext_cities_search, id is left at
    // R.id.edittext_cities_search, so the message names the search field.
    missingId: {
      id = R.id.button_cities_retry;
      Button buttonCitiesRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonCitiesRetry == null) {
        break missingId;
      }

      id = R.id.edittext_cities_search;
      EditText edittextCitiesSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextCitiesSearch == null) {
        break missingId;
      }

      id = R.id.group_cities_error;
      Group groupCitiesError = ViewBindings.findChildViewById(rootView, id);
      if (groupCitiesError == null) {
        break missingId;
      }

      id = R.id.recyclerview_cities;
      RecyclerView recyclerviewCities = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCities == null) {
        break missingId;
      }

      id = R.id.textview_cities_error;
      TextView textviewCitiesError = ViewBindings.findChildViewById(rootView, id);
      if (textviewCitiesError == null) {
        break missingId;
      }

      id = R.id.textview_cities_not_found;
      TextView textviewCitiesNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textviewCitiesNotFound == null) {
        break missingId;
      }

      id = R.id.toolbar_cities;
      Toolbar toolbarCities = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCities == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentCitiesBinding((ConstraintLayout) rootView, buttonCitiesRetry,
          edittextCitiesSearch, groupCitiesError, recyclerviewCities, textviewCitiesError,
          textviewCitiesNotFound, toolbarCities);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
