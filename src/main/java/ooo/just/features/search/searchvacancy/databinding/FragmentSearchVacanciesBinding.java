/*
 * Turns the fragment_search_vacancies layout into one object with a typed field for each view the
 * screen needs. Both inflate overloads inflate the layout, optionally add it to a parent, and pass
 * the root to bind. bind looks up every required child by id and creates the binding only when all
 * of them are found. The private constructor sets each final field once, so an instance always
 * points into a single inflated view tree. If any child is missing, bind throws instead of
 * returning a binding with some views absent.
 */
package ooo.just.features.search.searchvacancy.databinding;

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

import ooo.just.features.search.searchvacancy.R;

/**
 * Implementing ViewBinding lets generic code read the root through getRoot without knowing the
 * concrete field set.
 */
public final class FragmentSearchVacanciesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its declared type is ConstraintLayout because
   * bind casts the inflated root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonSearchVacanciesClearSearch;

  @NonNull
  public final ImageButton buttonSearchVacanciesCloseSearch;

  @NonNull
  public final AppCompatImageButton buttonSearchVacanciesFilters;

  @NonNull
  public final Button buttonSearchVacanciesFind;

  @NonNull
  public final CoordinatorLayout coordinatorlayoutSearchVacancies;

  @NonNull
  public final AppCompatEditText edittextSearchVacanciesSearch;

  @NonNull
  public final FloatingActionButton fabSearchVacanciesFilters;

  @NonNull
  public final FloatingActionButton fabSearchVacanciesShowResults;

  /**
   * A ConstraintLayout Group applies its own visibility to the views it references, so changing
   * this one view shows or hides that whole set together.
   */
  @NonNull
  public final Group groupSearchVacanciesSuggestions;

  @NonNull
  public final ConstraintLayout layoutSearchVacanciesResults;

  @NonNull
  public final MapView mapviewSearchVacancies;

  @NonNull
  public final RecyclerView recyclerviewSearchChange;

  @NonNull
  public final RecyclerView recyclerviewSearchVacanciesResults;

  @NonNull
  public final RecyclerView recyclerviewSearchVacanciesSuggestions;

  @NonNull
  public final AppCompatTextView textviewSearchVacanciesMarkerLocation;

  @NonNull
  public final View viewSearchVacanciesBlackout;

  @NonNull
  public final View viewSearchVacanciesDrag;

  @NonNull
  public final View viewSearchVacanciesDragSeparator;

  private FragmentSearchVacanciesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonSearchVacanciesClearSearch,
      @NonNull ImageButton buttonSearchVacanciesCloseSearch,
      @NonNull AppCompatImageButton buttonSearchVacanciesFilters,
      @NonNull Button buttonSearchVacanciesFind,
      @NonNull CoordinatorLayout coordinatorlayoutSearchVacancies,
      @NonNull AppCompatEditText edittextSearchVacanciesSearch,
      @NonNull FloatingActionButton fabSearchVacanciesFilters,
      @NonNull FloatingActionButton fabSearchVacanciesShowResults,
      @NonNull Group groupSearchVacanciesSuggestions,
      @NonNull ConstraintLayout layoutSearchVacanciesResults,
      @NonNull MapView mapviewSearchVacancies, @NonNull RecyclerView recyclerviewSearchChange,
      @NonNull RecyclerView recyclerviewSearchVacanciesResults,
      @NonNull RecyclerView recyclerviewSearchVacanciesSuggestions,
      @NonNull AppCompatTextView textviewSearchVacanciesMarkerLocation,
      @NonNull View viewSearchVacanciesBlackout, @NonNull View viewSearchVacanciesDrag,
      @NonNull View viewSearchVacanciesDragSeparator) {
    this.rootView = rootView;
    this.buttonSearchVacanciesClearSearch = buttonSearchVacanciesClearSearch;
    this.buttonSearchVacanciesCloseSearch = buttonSearchVacanciesCloseSearch;
    this.buttonSearchVacanciesFilters = buttonSearchVacanciesFilters;
    this.buttonSearchVacanciesFind = buttonSearchVacanciesFind;
    this.coordinatorlayoutSearchVacancies = coordinatorlayoutSearchVacancies;
    this.edittextSearchVacanciesSearch = edittextSearchVacanciesSearch;
    this.fabSearchVacanciesFilters = fabSearchVacanciesFilters;
    this.fabSearchVacanciesShowResults = fabSearchVacanciesShowResults;
    this.groupSearchVacanciesSuggestions = groupSearchVacanciesSuggestions;
    this.layoutSearchVacanciesResults = layoutSearchVacanciesResults;
    this.mapviewSearchVacancies = mapviewSearchVacancies;
    this.recyclerviewSearchChange = recyclerviewSearchChange;
    this.recyclerviewSearchVacanciesResults = recyclerviewSearchVacanciesResults;
    this.recyclerviewSearchVacanciesSuggestions = recyclerviewSearchVacanciesSuggestions;
    this.textviewSearchVacanciesMarkerLocation = textviewSearchVacanciesMarkerLocation;
    this.viewSearchVacanciesBlackout = viewSearchVacanciesBlackout;
    this.viewSearchVacanciesDrag = viewSearchVacanciesDrag;
    this.viewSearchVacanciesDragSeparator = viewSearchVacanciesDragSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, so callers see the exact tree whose children
    // the fields point into.
    return rootView;
  }

  @NonNull
  public static FragmentSearchVacanciesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and gets no layout params
    // from a container. The caller must attach it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchVacanciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, and attaching is done by hand below. With true,
    // LayoutInflater would return the parent rather than the layout's own root. Here the parent
    // only supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_search_vacancies, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding happens after any attach, and the lookups search only the root's own descendants, so
    // attaching does not change what bind finds.
    return bind(root);
  }

  @NonNull
  public static FragmentSearchVacanciesBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its id is reported below.
    int id;
    // The labeled block acts as a single exit for every failed lookup. A break skips the return
    // and falls through to the error code, with id still holding the id that was just looked up.
    // For example, suppose the first three views exist but the find button does not. The fourth
    // lookup then returns null and breaks, id equals R.id.button_search_vacancies_find, and the
    // exception names that resource.
    missingId: {
      id = R.id.button_search_vacancies_clear_search;
      // findChildViewById returns null when no descendant of rootView has this id. When several
      // views are missing, the order of these lookups decides which one is reported.
      ImageButton buttonSearchVacanciesClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchVacanciesClearSearch == null) {
        break missingId;
      }

      id = R.id.button_search_vacancies_close_search;
      ImageButton buttonSearchVacanciesCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchVacanciesCloseSearch == null) {
        break missingId;
      }

      id = R.id.button_search_vacancies_filters;
      AppCompatImageButton buttonSearchVacanciesFilters = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchVacanciesFilters == null) {
        break missingId;
      }

      id = R.id.button_search_vacancies_find;
      Button buttonSearchVacanciesFind = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchVacanciesFind == null) {
        break missingId;
      }

      id = R.id.coordinatorlayout_search_vacancies;
      // The lookup is generic over the target type, so the result is assigned straight to the
      // declared view class. If the view with this id is of an incompatible class, the assignment
      // throws ClassCastException rather than returning null.
      CoordinatorLayout coordinatorlayoutSearchVacancies = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorlayoutSearchVacancies == null) {
        break missingId;
      }

      id = R.id.edittext_search_vacancies_search;
      AppCompatEditText edittextSearchVacanciesSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearchVacanciesSearch == null) {
        break missingId;
      }

      id = R.id.fab_search_vacancies_filters;
      FloatingActionButton fabSearchVacanciesFilters = ViewBindings.findChildViewById(rootView, id);
      if (fabSearchVacanciesFilters == null) {
        break missingId;
      }

      id = R.id.fab_search_vacancies_show_results;
      FloatingActionButton fabSearchVacanciesShowResults = ViewBindings.findChildViewById(rootView, id);
      if (fabSearchVacanciesShowResults == null) {
        break missingId;
      }

      id = R.id.group_search_vacancies_suggestions;
      Group groupSearchVacanciesSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (groupSearchVacanciesSuggestions == null) {
        break missingId;
      }

      id = R.id.layout_search_vacancies_results;
      ConstraintLayout layoutSearchVacanciesResults = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchVacanciesResults == null) {
        break missingId;
      }

      id = R.id.mapview_search_vacancies;
      // The map view is looked up like any other child here. Its own lifecycle calls are not made
      // by this class.
      MapView mapviewSearchVacancies = ViewBindings.findChildViewById(rootView, id);
      if (mapviewSearchVacancies == null) {
        break missingId;
      }

      id = R.id.recyclerview_search_change;
      RecyclerView recyclerviewSearchChange = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearchChange == null) {
        break missingId;
      }

      id = R.id.recyclerview_search_vacancies_results;
      RecyclerView recyclerviewSearchVacanciesResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearchVacanciesResults == null) {
        break missingId;
      }

      id = R.id.recyclerview_search_vacancies_suggestions;
      RecyclerView recyclerviewSearchVacanciesSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearchVacanciesSuggestions == null) {
        break missingId;
      }

      id = R.id.textview_search_vacancies_marker_location;
      AppCompatTextView textviewSearchVacanciesMarkerLocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewSearchVacanciesMarkerLocation == null) {
        break missingId;
      }

      id = R.id.view_search_vacancies_blackout;
      View viewSearchVacanciesBlackout = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchVacanciesBlackout == null) {
        break missingId;
      }

      id = R.id.view_search_vacancies_drag;
      View viewSearchVacanciesDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchVacanciesDrag == null) {
        break missingId;
      }

      id = R.id.view_search_vacancies_drag_separator;
      View viewSearchVacanciesDragSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchVacanciesDragSeparator == null) {
        break missingId;
      }

      // This cast runs only after all children are found. A root whose class is not
      // ConstraintLayout throws ClassCastException here, not the missing-view exception.
      return new FragmentSearchVacanciesBinding((ConstraintLayout) rootView,
          buttonSearchVacanciesClearSearch, buttonSearchVacanciesCloseSearch,
          buttonSearchVacanciesFilters, buttonSearchVacanciesFind, coordinatorlayoutSearchVacancies,
          edittextSearchVacanciesSearch, fabSearchVacanciesFilters, fabSearchVacanciesShowResults,
          groupSearchVacanciesSuggestions, layoutSearchVacanciesResults, mapviewSearchVacancies,
          recyclerviewSearchChange, recyclerviewSearchVacanciesResults,
          recyclerviewSearchVacanciesSuggestions, textviewSearchVacanciesMarkerLocation,
          viewSearchVacanciesBlackout, viewSearchVacanciesDrag, viewSearchVacanciesDragSeparator);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message. If the id is not a known resource, this call itself throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException, matching the non-null contract the fields would
    // otherwise break. Callers cannot tell a missing view from other NullPointerExceptions by type
    // alone, only by this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
