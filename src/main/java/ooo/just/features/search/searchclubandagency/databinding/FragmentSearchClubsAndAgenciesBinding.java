/*
 * Gives the club and agency search screen typed access to its views: a search field and buttons,
 * filter and results buttons, a map, three lists, a marker label and three plain views. Both
 * inflate overloads produce a view tree and pass it to bind. bind resolves eighteen children by ID
 * in a fixed order and either returns an instance holding all of them plus the root, or throws
 * naming the first ID it could not find. The fields are final and set once in the private
 * constructor, so an instance never points at a partial tree.
 */
package ooo.just.features.search.searchclubandagency.databinding;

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

import ooo.just.features.search.searchclubandagency.R;

public final class FragmentSearchClubsAndAgenciesBinding implements ViewBinding {
    /**
     * Only getRoot exposes this view; every public field is a view found below it by ID, not the
     * root itself.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton buttonSearchClubOrAgencyClearSearch;

    @NonNull
    public final ImageButton buttonSearchClubOrAgencyCloseSearch;

    @NonNull
    public final AppCompatImageButton buttonSearchClubOrAgencyFilters;

    @NonNull
    public final Button buttonSearchClubOrAgencyFind;

    @NonNull
    public final CoordinatorLayout coordinatorlayoutSearchClubOrAgency;

    @NonNull
    public final AppCompatEditText edittextSearchClubOrAgencySearch;

    @NonNull
    public final FloatingActionButton fabSearchClubOrAgencyFilters;

    @NonNull
    public final FloatingActionButton fabSearchClubOrAgencyShowResults;

    /**
     * A constraint Group is a helper rather than a container, so changing its visibility affects
     * the views it references elsewhere in the layout.
     */
    @NonNull
    public final Group groupSearchClubOrAgencySuggestions;

    @NonNull
    public final ConstraintLayout layoutSearchClubOrAgencyResults;

    @NonNull
    public final MapView mapviewSearchClubOrAgency;

    @NonNull
    public final RecyclerView recyclerviewSearchChange;

    @NonNull
    public final RecyclerView recyclerviewSearchClubOrAgencyResults;

    @NonNull
    public final RecyclerView recyclerviewSearchClubOrAgencySuggestions;

    @NonNull
    public final AppCompatTextView textviewSearchClubOrAgencyMarkerLocation;

    /**
     * This and the next two fields are typed as plain View because bind takes them without a cast,
     * so any view class in the layout is accepted for them.
     */
    @NonNull
    public final View viewSearchClubOrAgencyBlackout;

    @NonNull
    public final View viewSearchClubOrAgencyDrag;

    @NonNull
    public final View viewSearchClubOrAgencyDragSeparator;

    /**
     * Private, so the only way to get an instance is through bind, which has checked that every
     * argument is non-null before calling it.
     */
    private FragmentSearchClubsAndAgenciesBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull ImageButton buttonSearchClubOrAgencyClearSearch,
                                                  @NonNull ImageButton buttonSearchClubOrAgencyCloseSearch,
                                                  @NonNull AppCompatImageButton buttonSearchClubOrAgencyFilters,
                                                  @NonNull Button buttonSearchClubOrAgencyFind,
                                                  @NonNull CoordinatorLayout coordinatorlayoutSearchClubOrAgency,
                                                  @NonNull AppCompatEditText edittextSearchClubOrAgencySearch,
                                                  @NonNull FloatingActionButton fabSearchClubOrAgencyFilters,
                                                  @NonNull FloatingActionButton fabSearchClubOrAgencyShowResults,
                                                  @NonNull Group groupSearchClubOrAgencySuggestions,
                                                  @NonNull ConstraintLayout layoutSearchClubOrAgencyResults,
                                                  @NonNull MapView mapviewSearchClubOrAgency,
                                                  @NonNull RecyclerView recyclerviewSearchChange,
                                                  @NonNull RecyclerView recyclerviewSearchClubOrAgencyResults,
                                                  @NonNull RecyclerView recyclerviewSearchClubOrAgencySuggestions,
                                                  @NonNull AppCompatTextView textviewSearchClubOrAgencyMarkerLocation,
                                                  @NonNull View viewSearchClubOrAgencyBlackout,
                                                  @NonNull View viewSearchClubOrAgencyDrag,
                                                  @NonNull View viewSearchClubOrAgencyDragSeparator) {
        this.rootView = rootView;
        this.buttonSearchClubOrAgencyClearSearch = buttonSearchClubOrAgencyClearSearch;
        this.buttonSearchClubOrAgencyCloseSearch = buttonSearchClubOrAgencyCloseSearch;
        this.buttonSearchClubOrAgencyFilters = buttonSearchClubOrAgencyFilters;
        this.buttonSearchClubOrAgencyFind = buttonSearchClubOrAgencyFind;
        this.coordinatorlayoutSearchClubOrAgency = coordinatorlayoutSearchClubOrAgency;
        this.edittextSearchClubOrAgencySearch = edittextSearchClubOrAgencySearch;
        this.fabSearchClubOrAgencyFilters = fabSearchClubOrAgencyFilters;
        this.fabSearchClubOrAgencyShowResults = fabSearchClubOrAgencyShowResults;
        this.groupSearchClubOrAgencySuggestions = groupSearchClubOrAgencySuggestions;
        this.layoutSearchClubOrAgencyResults = layoutSearchClubOrAgencyResults;
        this.mapviewSearchClubOrAgency = mapviewSearchClubOrAgency;
        this.recyclerviewSearchChange = recyclerviewSearchChange;
        this.recyclerviewSearchClubOrAgencyResults = recyclerviewSearchClubOrAgencyResults;
        this.recyclerviewSearchClubOrAgencySuggestions = recyclerviewSearchClubOrAgencySuggestions;
        this.textviewSearchClubOrAgencyMarkerLocation = textviewSearchClubOrAgencyMarkerLocation;
        this.viewSearchClubOrAgencyBlackout = viewSearchClubOrAgencyBlackout;
        this.viewSearchClubOrAgencyDrag = viewSearchClubOrAgencyDrag;
        this.viewSearchClubOrAgencyDragSeparator = viewSearchClubOrAgencyDragSeparator;
    }

    /**
     * Returns the exact object bind was given, which is the tree that holds every field above.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchClubsAndAgenciesBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers without a container: the root is inflated with no parent and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchClubsAndAgenciesBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; parent only supplies layout params,
        // and the explicit addView below does the attaching, so a null parent with attachToParent
        // true throws a NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_search_clubs_and_agencies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a required view is missing, the root has already been
        // added to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Works on any view whose tree matches this layout, not only one produced by inflate, as long
     * as the root is a ConstraintLayout and holds every required ID.
     */
    @NonNull
    public static FragmentSearchClubsAndAgenciesBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so once control leaves the labeled block by break, it
        // identifies which lookup failed.
        int id;
        // The labeled block lets each failed lookup jump straight to the shared error path after
        // it, while a full success returns from inside and never reaches that path.
        missingId: {
            id = R.id.button_search_club_or_agency_clear_search;
            // Each cast assumes the layout declares the view with a matching class; a mismatch
            // raises ClassCastException here instead of the missing-view error below.
            ImageButton buttonSearchClubOrAgencyClearSearch = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonSearchClubOrAgencyClearSearch == null) {
                break missingId;
            }

            id = R.id.button_search_club_or_agency_close_search;
            ImageButton buttonSearchClubOrAgencyCloseSearch = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonSearchClubOrAgencyCloseSearch == null) {
                break missingId;
            }

            id = R.id.button_search_club_or_agency_filters;
            AppCompatImageButton buttonSearchClubOrAgencyFilters =
                    (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonSearchClubOrAgencyFilters == null) {
                break missingId;
            }

            id = R.id.button_search_club_or_agency_find;
            Button buttonSearchClubOrAgencyFind = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonSearchClubOrAgencyFind == null) {
                break missingId;
            }

            id = R.id.coordinatorlayout_search_club_or_agency;
            CoordinatorLayout coordinatorlayoutSearchClubOrAgency =
                    (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinatorlayoutSearchClubOrAgency == null) {
                break missingId;
            }

            id = R.id.edittext_search_club_or_agency_search;
            AppCompatEditText edittextSearchClubOrAgencySearch =
                    (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (edittextSearchClubOrAgencySearch == null) {
                break missingId;
            }

            id = R.id.fab_search_club_or_agency_filters;
            FloatingActionButton fabSearchClubOrAgencyFilters =
                    (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fabSearchClubOrAgencyFilters == null) {
                break missingId;
            }

            id = R.id.fab_search_club_or_agency_show_results;
            FloatingActionButton fabSearchClubOrAgencyShowResults =
                    (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fabSearchClubOrAgencyShowResults == null) {
                break missingId;
            }

            // The order of the lookups matters only for error reporting: when several IDs are
            // missing, the exception names whichever comes first in this sequence.
            id = R.id.group_search_club_or_agency_suggestions;
            Group groupSearchClubOrAgencySuggestions = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupSearchClubOrAgencySuggestions == null) {
                break missingId;
            }

            id = R.id.layout_search_club_or_agency_results;
            ConstraintLayout layoutSearchClubOrAgencyResults =
                    (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchClubOrAgencyResults == null) {
                break missingId;
            }

            // The binding only holds this reference; nothing here calls any method on the map.
            id = R.id.mapview_search_club_or_agency;
            MapView mapviewSearchClubOrAgency = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (mapviewSearchClubOrAgency == null) {
                break missingId;
            }

            id = R.id.recyclerview_search_change;
            RecyclerView recyclerviewSearchChange = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewSearchChange == null) {
                break missingId;
            }

            id = R.id.recyclerview_search_club_or_agency_results;
            RecyclerView recyclerviewSearchClubOrAgencyResults =
                    (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewSearchClubOrAgencyResults == null) {
                break missingId;
            }

            id = R.id.recyclerview_search_club_or_agency_suggestions;
            RecyclerView recyclerviewSearchClubOrAgencySuggestions =
                    (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewSearchClubOrAgencySuggestions == null) {
                break missingId;
            }

            id = R.id.textview_search_club_or_agency_marker_location;
            AppCompatTextView textviewSearchClubOrAgencyMarkerLocation =
                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewSearchClubOrAgencyMarkerLocation == null) {
                break missingId;
            }

            id = R.id.view_search_club_or_agency_blackout;
            // No cast is needed here, so the null check is the only way this lookup and the two
            // after it can fail.
            View viewSearchClubOrAgencyBlackout = ViewBindings.findChildViewById(rootView, id);
            if (viewSearchClubOrAgencyBlackout == null) {
                break missingId;
            }

            id = R.id.view_search_club_or_agency_drag;
            View viewSearchClubOrAgencyDrag = ViewBindings.findChildViewById(rootView, id);
            if (viewSearchClubOrAgencyDrag == null) {
                break missingId;
            }

            id = R.id.view_search_club_or_agency_drag_separator;
            View viewSearchClubOrAgencyDragSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSearchClubOrAgencyDragSeparator == null) {
                break missingId;
            }

            // The root is cast only here, after all eighteen lookups succeeded, so a root of the
            // wrong class surfaces as a ClassCastException only when every child was found.
            return new FragmentSearchClubsAndAgenciesBinding((ConstraintLayout) rootView,
                    buttonSearchClubOrAgencyClearSearch, buttonSearchClubOrAgencyCloseSearch, buttonSearchClubOrAgencyFilters,
                    buttonSearchClubOrAgencyFind, coordinatorlayoutSearchClubOrAgency, edittextSearchClubOrAgencySearch,
                    fabSearchClubOrAgencyFilters, fabSearchClubOrAgencyShowResults, groupSearchClubOrAgencySuggestions,
                    layoutSearchClubOrAgencyResults, mapviewSearchClubOrAgency, recyclerviewSearchChange,
                    recyclerviewSearchClubOrAgencyResults, recyclerviewSearchClubOrAgencySuggestions,
                    textviewSearchClubOrAgencyMarkerLocation, viewSearchClubOrAgencyBlackout, viewSearchClubOrAgencyDrag,
                    viewSearchClubOrAgencyDragSeparator);
        }
        // getResourceName turns the integer ID back into its package, type and entry name; for
        // example, a missing drag separator yields a message ending in
        // id/view_search_club_or_agency_drag_separator.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate receive either a
        // complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
