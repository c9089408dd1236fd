/*
 * Builds a typed holder for the views of the fragment_search_tournaments layout: a search field
 * with clear, close, find and filter buttons, floating action buttons, three lists, a map, a
 * marker label and several plain views. The inflate overloads inflate the layout and pass its root
 * to bind, which looks up each required view by id in a fixed order. The private constructor is
 * reached only from bind, after every lookup has succeeded. If any view is absent, bind throws,
 * naming the first missing id, so a binding is never built partially filled.
 */
package ooo.just.features.search.searchtournaments.databinding;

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

import ooo.just.features.search.searchtournaments.R;

/**
 * Holds the root view and one public final field per child id, set once in the constructor.
 */
public final class FragmentSearchTournamentsBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is non-null in any instance, because bind stops with an exception
   * before the constructor if a lookup returns null.
   */
  @NonNull
  public final ImageButton buttonSearchTournamentsClearSearch;

  @NonNull
  public final ImageButton buttonSearchTournamentsCloseSearch;

  @NonNull
  public final AppCompatImageButton buttonSearchTournamentsFilters;

  @NonNull
  public final Button buttonSearchTournamentsFind;

  @NonNull
  public final CoordinatorLayout coordinatorlayoutSearchTournaments;

  @NonNull
  public final AppCompatEditText edittextSearchTournamentsSearch;

  @NonNull
  public final FloatingActionButton fabSearchTournamentsFilters;

  @NonNull
  public final FloatingActionButton fabSearchTournamentsShowResults;

  /**
   * A ConstraintLayout Group, so it is looked up by id like any other view even though it is a
   * helper rather than a drawn widget.
   */
  @NonNull
  public final Group groupSearchTournamentsSuggestions;

  @NonNull
  public final ConstraintLayout layoutSearchTournamentsResults;

  /**
   * The map view is stored here like the others; nothing in this class drives its lifecycle.
   */
  @NonNull
  public final MapView mapviewSearchTournaments;

  @NonNull
  public final RecyclerView recyclerviewSearchChange;

  @NonNull
  public final RecyclerView recyclerviewSearchTournamentsResults;

  @NonNull
  public final RecyclerView recyclerviewSearchTournamentsSuggestions;

  @NonNull
  public final AppCompatTextView textviewSearchTournamentsMarkerLocation;

  @NonNull
  public final View viewSearchTournamentsBlackout;

  @NonNull
  public final View viewSearchTournamentsDrag;

  @NonNull
  public final View viewSearchTournamentsDragSeparator;

  /**
   * Private, so bind's checks are the only way in; it only stores the views it is given.
   */
  private FragmentSearchTournamentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonSearchTournamentsClearSearch,
      @NonNull ImageButton buttonSearchTournamentsCloseSearch,
      @NonNull AppCompatImageButton buttonSearchTournamentsFilters,
      @NonNull Button buttonSearchTournamentsFind,
      @NonNull CoordinatorLayout coordinatorlayoutSearchTournaments,
      @NonNull AppCompatEditText edittextSearchTournamentsSearch,
      @NonNull FloatingActionButton fabSearchTournamentsFilters,
      @NonNull FloatingActionButton fabSearchTournamentsShowResults,
      @NonNull Group groupSearchTournamentsSuggestions,
      @NonNull ConstraintLayout layoutSearchTournamentsResults,
      @NonNull MapView mapviewSearchTournaments,
      @NonNull RecyclerView recyclerviewSearchChange,
      @NonNull RecyclerView recyclerviewSearchTournamentsResults,
      @NonNull RecyclerView recyclerviewSearchTournamentsSuggestions,
      @NonNull AppCompatTextView textviewSearchTournamentsMarkerLocation,
      @NonNull View viewSearchTournamentsBlackout, @NonNull View viewSearchTournamentsDrag,
      @NonNull View viewSearchTournamentsDragSeparator) {
    // The root is stored as a ConstraintLayout because bind casts the inflated root to that type.
    this.rootView = rootView;
    this.buttonSearchTournamentsClearSearch = buttonSearchTournamentsClearSearch;
    this.buttonSearchTournamentsCloseSearch = buttonSearchTournamentsCloseSearch;
    this.buttonSearchTournamentsFilters = buttonSearchTournamentsFilters;
    this.buttonSearchTournamentsFind = buttonSearchTournamentsFind;
    this.coordinatorlayoutSearchTournaments = coordinatorlayoutSearchTournaments;
    this.edittextSearchTournamentsSearch = edittextSearchTournamentsSearch;
    this.fabSearchTournamentsFilters = fabSearchTournamentsFilters;
    this.fabSearchTournamentsShowResults = fabSearchTournamentsShowResults;
    this.groupSearchTournamentsSuggestions = groupSearchTournamentsSuggestions;
    this.layoutSearchTournamentsResults = layoutSearchTournamentsResults;
    this.mapviewSearchTournaments = mapviewSearchTournaments;
    this.recyclerviewSearchChange = recyclerviewSearchChange;
    this.recyclerviewSearchTournamentsResults = recyclerviewSearchTournamentsResults;
    this.recyclerviewSearchTournamentsSuggestions = recyclerviewSearchTournamentsSuggestions;
    this.textviewSearchTournamentsMarkerLocation = textviewSearchTournamentsMarkerLocation;
    this.viewSearchTournamentsBlackout = viewSearchTournamentsBlackout;
    this.viewSearchTournamentsDrag = viewSearchTournamentsDrag;
    this.viewSearchTournamentsDragSeparator = viewSearchTournamentsDragSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, which is also the view inflate created.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no parent layout
   * params.
   */
  @NonNull
  public static FragmentSearchTournamentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the attach flag must be false, as the three-argument overload only adds
    // the root to a parent when the flag is true.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout against the optional parent, optionally attaches it, and returns the bound
   * views.
   */
  @NonNull
  public static FragmentSearchTournamentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, because LayoutInflater returns the parent instead
    // of the new root when told to attach, and bind needs the inflated root itself; the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_search_tournaments, parent, false);
    // Attaching by hand after inflation gives the same result as letting the inflater attach,
    // while keeping a reference to the root.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes to bind, so the same missing-view checks apply whether the binding comes from
    // inflate or from an existing view.
    return bind(root);
  }

  /**
   * Expects rootView to be the root of this layout, already inflated; its children are looked up
   * by id, and the root itself must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentSearchTournamentsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // view that was not found.
    int id;
    // The labelled block turns each failed lookup into a jump to the shared error code below,
    // instead of repeating the throw eighteen times.
    missingId: {
      id = R.id.button_search_tournaments_clear_search;
      // Each lookup sets id first and then searches under rootView; the typed local relies on the
      // view with that id having the declared class.
      ImageButton buttonSearchTournamentsClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchTournamentsClearSearch == null) {
        // Leaving the block here skips every later lookup, so only the first absent view in this
        // order is reported; for example, with both the edit text and the map missing, id is
        // edittext_search_tournaments_search.
        break missingId;
      }

      id = R.id.button_search_tournaments_close_search;
      ImageButton buttonSearchTournamentsCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchTournamentsCloseSearch == null) {
        break missingId;
      }

      id = R.id.button_search_tournaments_filters;
      AppCompatImageButton buttonSearchTournamentsFilters = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchTournamentsFilters == null) {
        break missingId;
      }

      id = R.id.button_search_tournaments_find;
      Button buttonSearchTournamentsFind = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchTournamentsFind == null) {
        break missingId;
      }

      id = R.id.coordinatorlayout_search_tournaments;
      CoordinatorLayout coordinatorlayoutSearchTournaments = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorlayoutSearchTournaments == null) {
        break missingId;
      }

      id = R.id.edittext_search_tournaments_search;
      AppCompatEditText edittextSearchTournamentsSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearchTournamentsSearch == null) {
        break missingId;
      }

      id = R.id.fab_search_tournaments_filters;
      FloatingActionButton fabSearchTournamentsFilters = ViewBindings.findChildViewById(rootView, id);
      if (fabSearchTournamentsFilters == null) {
        break missingId;
      }

      id = R.id.fab_search_tournaments_show_results;
      FloatingActionButton fabSearchTournamentsShowResults = ViewBindings.findChildViewById(rootView, id);
      if (fabSearchTournamentsShowResults == null) {
        break missingId;
      }

      id = R.id.group_search_tournaments_suggestions;
      Group groupSearchTournamentsSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (groupSearchTournamentsSuggestions == null) {
        break missingId;
      }

      id = R.id.layout_search_tournaments_results;
      ConstraintLayout layoutSearchTournamentsResults = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchTournamentsResults == null) {
        break missingId;
      }

      id = R.id.mapview_search_tournaments;
      MapView mapviewSearchTournaments = ViewBindings.findChildViewById(rootView, id);
      if (mapviewSearchTournaments == null) {
        break missingId;
      }

      id = R.id.recyclerview_search_change;
      RecyclerView recyclerviewSearchChange = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearchChange == null) {
        break missingId;
      }

      id = R.id.recyclerview_search_tournaments_results;
      RecyclerView recyclerviewSearchTournamentsResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearchTournamentsResults == null) {
        break missingId;
      }

      id = R.id.recyclerview_search_tournaments_suggestions;
      RecyclerView recyclerviewSearchTournamentsSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearchTournamentsSuggestions == null) {
        break missingId;
      }

      id = R.id.textview_search_tournaments_marker_location;
      AppCompatTextView textviewSearchTournamentsMarkerLocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewSearchTournamentsMarkerLocation == null) {
        break missingId;
      }

      id = R.id.view_search_tournaments_blackout;
      View viewSearchTournamentsBlackout = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchTournamentsBlackout == null) {
        break missingId;
      }

      id = R.id.view_search_tournaments_drag;
      View viewSearchTournamentsDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchTournamentsDrag == null) {
        break missingId;
      }

      id = R.id.view_search_tournaments_drag_separator;
      View viewSearchTournamentsDragSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchTournamentsDragSeparator == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views, so the instance satisfies
      // the non-null fields.
      return new FragmentSearchTournamentsBinding((ConstraintLayout) rootView,
          buttonSearchTournamentsClearSearch, buttonSearchTournamentsCloseSearch,
          buttonSearchTournamentsFilters, buttonSearchTournamentsFind,
          coordinatorlayoutSearchTournaments, edittextSearchTournamentsSearch,
          fabSearchTournamentsFilters, fabSearchTournamentsShowResults,
          groupSearchTournamentsSuggestions, layoutSearchTournamentsResults,
          mapviewSearchTournaments, recyclerviewSearchChange, recyclerviewSearchTournamentsResults,
          recyclerviewSearchTournamentsSuggestions, textviewSearchTournamentsMarkerLocation,
          viewSearchTournamentsBlackout, viewSearchTournamentsDrag,
          viewSearchTournamentsDragSeparator);
    }
    // Turns the numeric id left by the break into its resource name, such as
    // package:id/view_search_tournaments_drag, so the message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers of bind and inflate
    // never get a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
