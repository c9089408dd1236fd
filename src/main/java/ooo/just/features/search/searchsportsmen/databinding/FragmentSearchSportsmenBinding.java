/*
 * Holds typed references to the views of the fragment_search_sportsmen layout, so callers can
 * reach the search field, buttons, map, three lists and overlay views without looking each one up
 * by ID. Callers get an instance from inflate, which inflates the layout and passes its root to
 * bind, or they call bind directly on a view tree already inflated from that layout. bind looks up
 * all eighteen child views in a fixed order. It either builds the object with every reference
 * filled or throws an exception naming the first ID it could not find.
 */
package ooo.just.features.search.searchsportsmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yandex.mapkit.mapview.MapView;

import ooo.just.features.search.searchsportsmen.R;

public final class FragmentSearchSportsmenBinding implements ViewBinding {
  /**
   * The layout's top-level ConstraintLayout, kept private and returned by getRoot to satisfy
   * ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and is never null on a built instance, because the constructor
   * is private and only bind calls it, after all its null checks. The widget classes are fixed
   * here, so changing a view's class in the layout also means changing its field and its lookup in
   * bind.
   */
  @NonNull
  public final ImageButton buttonSearchsportsmenClearSearch;

  @NonNull
  public final ImageButton buttonSearchsportsmenCloseSearch;

  @NonNull
  public final AppCompatImageButton buttonSearchsportsmenFilters;

  @NonNull
  public final Button buttonSearchsportsmenFind;

  @NonNull
  public final CoordinatorLayout coordinatorlayoutSearchsportsmen;

  @NonNull
  public final AppCompatEditText edittextSearchsportsmenSearch;

  @NonNull
  public final FloatingActionButton fabSearchsportsmenFilters;

  @NonNull
  public final FloatingActionButton fabSearchsportsmenShowResults;

  @NonNull
  public final Group groupSearchsportsmenSuggestions;

  @NonNull
  public final ConstraintLayout layoutSearchsportsmenResults;

  @NonNull
  public final MapView mapviewSearchsportsmen;

  @NonNull
  public final RecyclerView recyclerviewSearchChange;

  @NonNull
  public final RecyclerView recyclerviewSearchsportsmenResults;

  @NonNull
  public final RecyclerView recyclerviewSearchsportsmenSuggestions;

  @NonNull
  public final AppCompatTextView textviewSearchsportsmenMarkerLocation;

  @NonNull
  public final View viewSearchsportsmenBlackout;

  @NonNull
  public final View viewSearchsportsmenDrag;

  @NonNull
  public final View viewSearchsportsmenDragSeparator;

  private FragmentSearchSportsmenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonSearchsportsmenClearSearch,
      @NonNull ImageButton buttonSearchsportsmenCloseSearch,
      @NonNull AppCompatImageButton buttonSearchsportsmenFilters,
      @NonNull Button buttonSearchsportsmenFind,
      @NonNull CoordinatorLayout coordinatorlayoutSearchsportsmen,
      @NonNull AppCompatEditText edittextSearchsportsmenSearch,
      @NonNull FloatingActionButton fabSearchsportsmenFilters,
      @NonNull FloatingActionButton fabSearchsportsmenShowResults,
      @NonNull Group groupSearchsportsmenSuggestions,
      @NonNull ConstraintLayout layoutSearchsportsmenResults,
      @NonNull MapView mapviewSearchsportsmen, @NonNull RecyclerView recyclerviewSearchChange,
      @NonNull RecyclerView recyclerviewSearchsportsmenResults,
      @NonNull RecyclerView recyclerviewSearchsportsmenSuggestions,
      @NonNull AppCompatTextView textviewSearchsportsmenMarkerLocation,
      @NonNull View viewSearchsportsmenBlackout, @NonNull View viewSearchsportsmenDrag,
      @NonNull View viewSearchsportsmenDragSeparator) {
    this.rootView = rootView;
    this.buttonSearchsportsmenClearSearch = buttonSearchsportsmenClearSearch;
    this.buttonSearchsportsmenCloseSearch = buttonSearchsportsmenCloseSearch;
    this.buttonSearchsportsmenFilters = buttonSearchsportsmenFilters;
    this.buttonSearchsportsmenFind = buttonSearchsportsmenFind;
    this.coordinatorlayoutSearchsportsmen = coordinatorlayoutSearchsportsmen;
    this.edittextSearchsportsmenSearch = edittextSearchsportsmenSearch;
    this.fabSearchsportsmenFilters = fabSearchsportsmenFilters;
    this.fabSearchsportsmenShowResults = fabSearchsportsmenShowResults;
    this.groupSearchsportsmenSuggestions = groupSearchsportsmenSuggestions;
    this.layoutSearchsportsmenResults = layoutSearchsportsmenResults;
    this.mapviewSearchsportsmen = mapviewSearchsportsmen;
    this.recyclerviewSearchChange = recyclerviewSearchChange;
    this.recyclerviewSearchsportsmenResults = recyclerviewSearchsportsmenResults;
    this.recyclerviewSearchsportsmenSuggestions = recyclerviewSearchsportsmenSuggestions;
    this.textviewSearchsportsmenMarkerLocation = textviewSearchsportsmenMarkerLocation;
    this.viewSearchsportsmenBlackout = viewSearchsportsmenBlackout;
    this.viewSearchsportsmenDrag = viewSearchsportsmenDrag;
    this.viewSearchsportsmenDragSeparator = viewSearchsportsmenDragSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; the caller
   * attaches the returned root itself.
   */
  @NonNull
  public static FragmentSearchSportsmenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSportsmenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // rather than the layout's own root, and bind needs that root. Passing parent still lets the
    // inflater build layout params that match the container.
    View root = inflater.inflate(R.layout.fragment_search_sportsmen, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSportsmenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the resource ID of
    // the lookup that failed.
    int id;
    // Each step sets id before it searches, then breaks out on null; the return at the end of the
    // block is reached only when all eighteen views are found. Example: if both image buttons are
    // found but button_searchsportsmen_filters is absent, the third check breaks with id set to
    // that resource, and the other fifteen lookups are skipped.
    missingId: {
      id = R.id.button_searchsportsmen_clear_search;
      // findChildViewById searches below rootView, and its generic result is cast to the declared
      // type on assignment, so a view of another class under this ID throws ClassCastException
      // instead of returning null.
      ImageButton buttonSearchsportsmenClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchsportsmenClearSearch == null) {
        break missingId;
      }

      id = R.id.button_searchsportsmen_close_search;
      ImageButton buttonSearchsportsmenCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchsportsmenCloseSearch == null) {
        break missingId;
      }

      id = R.id.button_searchsportsmen_filters;
      AppCompatImageButton buttonSearchsportsmenFilters = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchsportsmenFilters == null) {
        break missingId;
      }

      id = R.id.button_searchsportsmen_find;
      Button buttonSearchsportsmenFind = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchsportsmenFind == null) {
        break missingId;
      }

      id = R.id.coordinatorlayout_searchsportsmen;
      CoordinatorLayout coordinatorlayoutSearchsportsmen = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorlayoutSearchsportsmen == null) {
        break missingId;
      }

      id = R.id.edittext_searchsportsmen_search;
      AppCompatEditText edittextSearchsportsmenSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearchsportsmenSearch == null) {
        break missingId;
      }

      id = R.id.fab_searchsportsmen_filters;
      FloatingActionButton fabSearchsportsmenFilters = ViewBindings.findChildViewById(rootView, id);
      if (fabSearchsportsmenFilters == null) {
        break missingId;
      }

      id = R.id.fab_searchsportsmen_show_results;
      FloatingActionButton fabSearchsportsmenShowResults = ViewBindings.findChildViewById(rootView, id);
      if (fabSearchsportsmenShowResults == null) {
        break missingId;
      }

      id = R.id.group_searchsportsmen_suggestions;
      Group groupSearchsportsmenSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (groupSearchsportsmenSuggestions == null) {
        break missingId;
      }

      id = R.id.layout_searchsportsmen_results;
      ConstraintLayout layoutSearchsportsmenResults = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchsportsmenResults == null) {
        break missingId;
      }

      id = R.id.mapview_searchsportsmen;
      MapView mapviewSearchsportsmen = ViewBindings.findChildViewById(rootView, id);
      if (mapviewSearchsportsmen == null) {
        break missingId;
      }

      id = R.id.recyclerview_search_change;
      RecyclerView recyclerviewSearchChange = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearchChange == null) {
        break missingId;
      }

      id = R.id.recyclerview_searchsportsmen_results;
      RecyclerView recyclerviewSearchsportsmenResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearchsportsmenResults == null) {
        break missingId;
      }

      id = R.id.recyclerview_searchsportsmen_suggestions;
      RecyclerView recyclerviewSearchsportsmenSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearchsportsmenSuggestions == null) {
        break missingId;
      }

      id = R.id.textview_searchsportsmen_marker_location;
      AppCompatTextView textviewSearchsportsmenMarkerLocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewSearchsportsmenMarkerLocation == null) {
        break missingId;
      }

      id = R.id.view_searchsportsmen_blackout;
      View viewSearchsportsmenBlackout = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchsportsmenBlackout == null) {
        break missingId;
      }

      id = R.id.view_searchsportsmen_drag;
      View viewSearchsportsmenDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchsportsmenDrag == null) {
        break missingId;
      }

      id = R.id.view_searchsportsmen_drag_separator;
      View viewSearchsportsmenDragSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchsportsmenDragSeparator == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a view tree with a different root type throws
      // ClassCastException here, after all the child lookups have already succeeded.
      return new FragmentSearchSportsmenBinding((ConstraintLayout) rootView,
          buttonSearchsportsmenClearSearch, buttonSearchsportsmenCloseSearch,
          buttonSearchsportsmenFilters, buttonSearchsportsmenFind, coordinatorlayoutSearchsportsmen,
          edittextSearchsportsmenSearch, fabSearchsportsmenFilters, fabSearchsportsmenShowResults,
          groupSearchsportsmenSuggestions, layoutSearchsportsmenResults, mapviewSearchsportsmen,
          recyclerviewSearchChange, recyclerviewSearchsportsmenResults,
          recyclerviewSearchsportsmenSuggestions, textviewSearchsportsmenMarkerLocation,
          viewSearchsportsmenBlackout, viewSearchsportsmenDrag, viewSearchsportsmenDragSeparator);
    }
    // getResourceName turns the saved id into its full package:type/entry name, so the message
    // names the layout ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this exception; bind never returns null, so callers have no
    // null result to check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
