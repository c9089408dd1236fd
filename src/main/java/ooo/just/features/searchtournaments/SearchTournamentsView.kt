/*
 * Turns the tournament-search screen's layout into a stream of UiEvent values and renders each
 * ViewModel from the inherited states stream onto a Yandex map, a search field with suggestions,
 * two adapter-backed lists and a bottom sheet of results. Each view is held in a delegated
 * property. Assigning the property in bindViews stores the view and subscribes it to states and to
 * its own input streams, and every subscription goes into disposeBag. The map, the camera listener
 * and updateMarkers share the zoom and isUserTouchMap flags. These decide when markers switch
 * between city and country sets and when a camera move counts as the user's. The results list
 * signals showTournamentsDelay, and the bottom sheet waits on that signal before it expands. A
 * single Snackbar slot, notification, is shared by the error and connection-loss handlers and is
 * cleared in onPause.
 */
package ooo.just.features.searchtournaments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.dip
import android.view.hideSoftKeyboard
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import androidx.recyclerview.widget.touchable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.states
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxrelay2.PublishRelay
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.mapview.MapView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.platform.LockableBottomSheetBehavior
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.TextSuggestionsAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.adsShimmerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.buttonChooseDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.buttonChooseSelectedDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.getProStatusAdapterDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.tournamentDelegate
import ooo.just.common.platform.recyclerview.decorators.CommonListPaddingDecoration
import ooo.just.common.platform.recyclerview.decorators.EdgeDecorator
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.common.vendor.yandexmaps.CAMERA_ANIMATION_TYPE
import ooo.just.common.vendor.yandexmaps.CAMERA_SPEED
import ooo.just.common.vendor.yandexmaps.CAMERA_ZOOM_CHANGE_MARKERS
import ooo.just.common.vendor.yandexmaps.MAP_MARKER_OPACITY
import ooo.just.common.vendor.yandexmaps.SELECTED_MAP_MARKER_OPACITY
import ooo.just.common.vendor.yandexmaps.START_CAMERA
import ooo.just.common.vendor.yandexmaps.TextPinImageProvider
import ooo.just.domain.common.TypeOfSearch
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity
import ooo.just.features.search.searchtournaments.databinding.FragmentSearchTournamentsBinding
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * coordinates, when not null, is where the camera first points at zoom 3. When it is null,
 * startCameraPosition falls back to START_CAMERA at zoom 0.
 */
class SearchTournamentsView(
    private val coordinates: Point?
) : MviCoreViewBinding<SearchTournamentsView.UiEvent, SearchTournamentsView.ViewModel, FragmentSearchTournamentsBinding>() {

    /**
     * Every user action the view reports is one of these values, pushed into uiEvents by the
     * subscriptions set up in the property delegates, the camera listener and the tap handling.
     */
    sealed class UiEvent {
        class SearchTextChanged(val text: String) : UiEvent()
        class SearchByTextClicked(val text: String) : UiEvent()
        object TextSearchClicked : UiEvent()
        object FindTournamentsClicked : UiEvent()
        class MarkerClicked(val marker: MapMarkerEntity) : UiEvent()
        class ChangeSearchClicked(val typeOfSearch: TypeOfSearch) : UiEvent()
        class SearchSuggestSelected(val suggestion: TextSearchSuggestionEntity) : UiEvent()
        class ChangeMarkers(val isShowCountryMarkers: Boolean) : UiEvent()
        object OpenFiltersClicked : UiEvent()
        object OpenFiltersFromToolbarClicked : UiEvent()
        object ShowSearchResultsClicked : UiEvent()
        object SearchMoreTournamentsRequested : UiEvent()
        object ClearMarkerBefore : UiEvent()
        class TournamentSelected(val tournamentEntity: TournamentEntity) : UiEvent()
        object GetProStatus : UiEvent()
        object HideSearchResultsClicked : UiEvent()
        object ClearSearchTextClicked : UiEvent()
        object SelectedMarkerClicked : UiEvent()
        object BackButtonClicked : UiEvent()
    }

    /**
     * Render state for one frame. Most subscriptions narrow it to a few fields with map or
     * distinctUntilChanged, so a widget updates only when its own fields change. Lists are
     * compared with equals, so an equal but newly built list does not trigger a redraw.
     */
    class ViewModel(
        val textSearchEnabled: Boolean,
        val selectedMarker: MapMarkerEntity?,
        val selectedMarkerBefore: MapMarkerEntity?,
        val cityMarkers: List<MapMarkerEntity>,
        val countryMarkers: List<MapMarkerEntity>,
        val isShowCountryMarkers: Boolean,
        val searchText: String,
        val textSearchSuggestions: List<TextSearchSuggestionEntity>,
        val chooseSearchItems: List<HeterogeneousAdapter.Item>,
        val items: List<HeterogeneousAdapter.Item>,
        val resultsVisible: Boolean,
        val errorOccurred: Throwable?,
        val isLoading: Boolean,
        val isLoadingMore: Boolean,
        val hidePercent: Boolean,
        val areAllDataLoaded: Boolean,
        val showInternetConnectionLoss: Boolean,
    )

    /**
     * Relay that the results list's SearchListUpdater receives through this@SearchTournamentsView.
     * The bottom-sheet expansion is delayed until it emits.
     */
    internal val showTournamentsDelay = PublishRelay.create<Unit>()
    /**
     * Zoom recorded at the last crossing of CAMERA_ZOOM_CHANGE_MARKERS, and 0.0f until the first
     * one. The mapView setter also reads it to decide whether the camera still needs its start
     * position.
     */
    private var zoom = 0.0f
    /**
     * Carries tapped map objects from tapListener to the subscription in the mapView setter. That
     * subscription pairs each tap with the latest state.
     */
    private val tapMarker = PublishRelay.create<MapObject>()
    /**
     * Reacts only to finished camera movements, so intermediate positions during a gesture or an
     * animation are ignored.
     */
    private val cameraListener = CameraListener { _, cameraPosition, _, finished ->
        if (finished) {
            // Programmatic moves set isUserTouchMap to false first. The finish of such a move is
            // therefore swallowed once and only re-arms the flag, and the next finished move of
            // any kind sends ClearMarkerBefore.
            if (isUserTouchMap) uiEvents.accept(UiEvent.ClearMarkerBefore) else isUserTouchMap = true
            // Switches between city and country markers when crossing this zoom level
            val mapZoom = CAMERA_ZOOM_CHANGE_MARKERS
            // A crossing is detected against the stored zoom, not the previous frame. With
            // threshold T and stored zoom below T, finishing above T sends ChangeMarkers(false)
            // and stores the new zoom. Further moves above T send nothing until one finishes below
            // T. A zoom exactly equal to T matches neither branch and leaves everything unchanged.
            when {
                cameraPosition.zoom > mapZoom -> {
                    if (zoom < mapZoom) {
                        zoom = cameraPosition.zoom
                        uiEvents.accept(UiEvent.ChangeMarkers(false))
                    }
                }
                cameraPosition.zoom < mapZoom -> {
                    if (zoom > mapZoom) {
                        zoom = cameraPosition.zoom
                        uiEvents.accept(UiEvent.ChangeMarkers(true))
                    }
                }
            }
        }
    }
    /**
     * False while a camera move started by this class is in flight. It is set back to true by the
     * first finished camera event after that move.
     */
    private var isUserTouchMap = false
    /**
     * Reading mapView before it is assigned throws IllegalStateException from checkNotNull, so the
     * safe calls on mapView never see null from this getter. Assigning null stores it and then
     * throws IllegalArgumentException from requireNotNull.
     */
    private val mapViewDelegate = object : ReadWriteProperty<Any?, MapView?> {
        private var value: MapView? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): MapView {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }
        // Assignment wires the map: tap and camera listeners, marker redraws on state changes,
        // tap-to-event mapping and, if needed, the initial camera position.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: MapView?) {
            this.value = value

            requireNotNull(value).apply {
                mapWindow.map.apply {
                    mapObjects.apply {
                        // Removing before adding keeps a single registration of tapListener and
                        // cameraListener when the same map is assigned again. Both listeners are
                        // kept in fields so that the same instances can be removed.
                        removeTapListener(tapListener)
                        addTapListener(tapListener)
                    }

                    removeCameraListener(cameraListener)
                    addCameraListener(cameraListener)
                }

                // Only marker lists, the selection and the city/country flag trigger a redraw. A
                // change to selectedMarkerBefore alone neither redraws nor moves the camera.
                states.distinctUntilChanged { previousState, newState ->
                    previousState.selectedMarker == newState.selectedMarker &&
                    previousState.cityMarkers == newState.cityMarkers &&
                    previousState.countryMarkers == newState.countryMarkers &&
                    previousState.isShowCountryMarkers == newState.isShowCountryMarkers
                }.subscribe {
                    updateMarkers(it)
                }.addTo(disposeBag)

                // withLatestFrom drops taps that arrive before states has emitted once. The filter
                // skips map objects whose userData is not the Pair that updateMarkers attaches to
                // each placemark.
                tapMarker
                    .withLatestFrom(states)
                    .filter { (mapObject, _) ->
                        mapObject.userData is Pair<*, *>
                    }
                    .subscribe { (mapObject, _) ->
                        val (marker, isSelected) = mapObject.userData as Pair<MapMarkerEntity, Boolean>
                        // The Boolean half of userData says whether the placemark was drawn as the
                        // selected one. Tapping the selected pin sends SelectedMarkerClicked
                        // instead of a MarkerClicked for the same marker.
                        uiEvents.accept(if (isSelected) UiEvent.SelectedMarkerClicked else UiEvent.MarkerClicked(marker))
                    }
                    .addTo(disposeBag)

                // zoom stays at 0.0f until the first marker-set crossing. A map assigned after
                // such a crossing keeps its camera instead of being reset.
                if (zoom == 0.0f) startCameraPosition()
            }
        }
    }
    private var mapView: MapView? by mapViewDelegate

    private val searchGroupDelegate = object : ReadWriteProperty<Any?, Group?> {
        private var value: Group? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): Group {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Group?) {
            this.value = value

            // The group is shown while text search is enabled and hidden otherwise, through
            // rxbinding's visibility consumer.
            states
                .map(ViewModel::textSearchEnabled)
                .distinctUntilChanged()
                .subscribe(requireNotNull(value).visibility())
                .addTo(disposeBag)
        }

    }
    private var searchGroup: Group? by searchGroupDelegate

    private val searchFieldDelegate = object : ReadWriteProperty<Any?, EditText?> {
        private var value: EditText? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): EditText {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: EditText?) {
            this.value = value

            requireNotNull(value).apply {
                // Each pause of 600 ms in typing yields one event. Typing "ab" quickly gives a
                // single SearchTextChanged("ab"). The skipped initial value and the length filter
                // mean that binding the field or clearing it sends nothing. withLatestFrom only
                // holds events back until states has emitted.
                value.textChanges()
                    .skipInitialValue()
                    .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
                    .map(CharSequence::toString)
                    .withLatestFrom(states)
                    .filter { (searchText, _) -> searchText.length > 0 }
                    .map<UiEvent> { (searchText, _) -> UiEvent.SearchTextChanged(searchText) }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)

                // State text is written back only while the field is unfocused and differs from
                // what is shown. Typing is never overwritten, and setText does not reprocess text
                // that is already there.
                states
                    .map(ViewModel::searchText)
                    .distinctUntilChanged()
                    .filter { searchText -> !hasFocus() && text.toString() != searchText }
                    .subscribe { searchText ->
                        setText(searchText)
                        // Places the cursor after the text that was just written.
                        setSelection(text.length)
                    }
                    .addTo(disposeBag)

                // Only the Search action, the one the field shows, submits. The current text is
                // sent as is, empty included.
                editorActions()
                    .filter(SearchImeActionFilter)
                    .map<UiEvent> { UiEvent.SearchByTextClicked(text.toString()) }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)

                // rxbinding emits the current focus on subscribe, so a field that already has
                // focus sends TextSearchClicked as soon as it is bound.
                focusChanges()
                    .filter { hasFocus -> hasFocus }
                    .map<UiEvent> { UiEvent.TextSearchClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)

                // Each time the results list flips between empty and non-empty, the cursor is
                // moved: to the end of the text when items exist, and to position 0 when they
                // don't.
                states
                    .map { state -> state.items.isNotEmpty() }
                    .distinctUntilChanged()
                    .subscribe { hasCursor -> setSelection(if (hasCursor) text.length else 0) }
                    .addTo(disposeBag)
            }
        }

    }
    private var searchField: EditText? by searchFieldDelegate

    private val closeSearchButtonDelegate = object : ReadWriteProperty<Any?, View?> {
        private var value: View? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View?) {
            this.value = value

            requireNotNull(value).clicks()
                .map<UiEvent> { UiEvent.BackButtonClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }
    private var closeSearchButton: View? by closeSearchButtonDelegate

    private val clearSearchButtonDelegate = object : ReadWriteProperty<Any?, View?> {
        private var value: View? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View?) {
            this.value = value

            requireNotNull(value).clicks()
                .map<UiEvent> { UiEvent.ClearSearchTextClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }
    private var clearSearchButton: View? by clearSearchButtonDelegate

    private val searchSuggestionsListDelegate = object : ReadWriteProperty<Any?, RecyclerView?> {
        private var value: RecyclerView? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView?) {
            this.value = value

            requireNotNull(value).apply {
                // Raises the suggestion list above neighbouring views so that it draws over them.
                ViewCompat.setElevation(this, dip(11).toFloat())

                val adapter = TextSuggestionsAdapter()

                // The adapter is used as an ObservableSource of picked suggestions, and each pick
                // becomes SearchSuggestSelected.
                Observable.wrap(adapter)
                    .map<UiEvent> { item -> UiEvent.SearchSuggestSelected(item) }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)

                // Rebuilt only when the suggestions or the search text change; toggling
                // textSearchEnabled alone keeps the current list. When text search is off the list
                // is emptied.
                states
                    .distinctUntilChanged { previous, new -> previous.textSearchSuggestions == new.textSearchSuggestions && previous.searchText == new.searchText }
                    .map { Triple(it.searchText, it.textSearchSuggestions, it.textSearchEnabled) }
                    .subscribe { (_, suggestions, isVisible) ->
                        SuggestionsListUpdater(adapter, this)(if (isVisible) suggestions else emptyList())
                    }
                    .addTo(disposeBag)

                value.adapter = adapter
            }
        }
    }
    private var searchSuggestionsList: RecyclerView? by searchSuggestionsListDelegate

    private val recyclerSearchChangeDelegate = object : ReadWriteProperty<Any?, RecyclerView?> {
        private var value: RecyclerView? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView?) {
            this.value = value

            requireNotNull(value).apply {

                // Clears earlier decorations before adding the edge decorator, so that binding the
                // same RecyclerView again does not stack margins.
                removeItemDecorations()
                addItemDecoration(EdgeDecorator(margin = 11))

                val adapter = HeterogeneousAdapter()

                adapter.addDelegate(
                    buttonChooseDelegate { typeOfSearch ->
                        uiEvents.accept(UiEvent.ChangeSearchClicked(typeOfSearch))
                    }
                )

                adapter.addDelegate(
                    buttonChooseSelectedDelegate()
                )

                // Re-renders the search-type buttons when text search, the selected marker or the
                // chooser items change, through ChooseSearchItemsRenderer.
                states
                    .distinctUntilChanged{ previous, new ->
                        previous.textSearchEnabled == new.textSearchEnabled &&
                        previous.selectedMarker == new.selectedMarker &&
                        previous.chooseSearchItems == new.chooseSearchItems
                    }
                    .subscribe(ChooseSearchItemsRenderer(adapter, value)).addTo(disposeBag)

                value.adapter = adapter
            }
        }
    }
    private var recyclerSearchChange: RecyclerView? by recyclerSearchChangeDelegate

    private val findTournamentsButtonDelegate = object : ReadWriteProperty<Any?, Button?> {
        private var value: Button? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): Button {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button?) {
            this.value = value

            requireNotNull(value).apply {
                // No distinctUntilChanged, so the visibility is re-applied on every state. The
                // button shows only while a marker is selected.
                states
                    .map { state -> state.selectedMarker != null }
                    .subscribe(value.visibility())
                    .addTo(disposeBag)
                // The label is set from resources here rather than taken from the layout.
                text = value.context.getString(R.string.find_tournaments)

                value.clicks()
                    .map<UiEvent> { UiEvent.FindTournamentsClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)
            }
        }
    }
    private var findTournamentsButton: Button? by findTournamentsButtonDelegate

    private val textMarkerLocationDelegate = object : ReadWriteProperty<Any?, TextView?> {
        private var value: TextView? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView?) {
            this.value = value

            requireNotNull(value).apply {

                // A selected marker with a country shows that country's name. No marker, or a
                // marker without a country name, gives "" and shows the all_countries string
                // instead.
                states
                    .map { state -> state.selectedMarker?.country?.name.orEmpty() }
                    .distinctUntilChanged()
                    .map { country -> if (country.isEmpty()) resources.getString(R.string.all_countries) else country }
                    .subscribe {
                        text = it
                    }.addTo(disposeBag)

                // Visible only in map mode with nothing selected. With a marker selected, the find
                // button takes this place.
                states
                    .distinctUntilChanged{ previous, new ->
                        previous.textSearchEnabled == new.textSearchEnabled &&
                        previous.selectedMarker == new.selectedMarker
                    }
                    .map { state -> !state.textSearchEnabled && state.selectedMarker == null }
                    .subscribe {
                        isVisible = it
                    }.addTo(disposeBag)
            }
        }
    }
    private var textMarkerLocation: TextView? by textMarkerLocationDelegate

    private val searchResultsLayoutDelegate = object : ReadWriteProperty<Any?, View?> {
        private var value: View? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View?) {
            this.value = value

            requireNotNull(value).apply {
                // BottomSheetBehavior.from throws unless the view's layout params carry a
                // BottomSheetBehavior. If the behavior is not a LockableBottomSheetBehavior, the
                // whole block below is skipped. In that case only the focus handling further down
                // is wired.
                val bottomSheetBehavior = BottomSheetBehavior.from(this)
                (bottomSheetBehavior as? LockableBottomSheetBehavior)?.apply {
                    state = BottomSheetBehavior.STATE_HIDDEN

                    // While results are not visible, the sheet is locked and forced hidden. Making
                    // results visible only unlocks it, and expansion is left to the delayed
                    // subscription below.
                    states
                        .map { state -> !state.resultsVisible }
                        .distinctUntilChanged()
                        .subscribe { isLock ->
                            when (isLock) {
                                true -> {
                                    locked = true
                                    state = BottomSheetBehavior.STATE_HIDDEN
                                }
                                false -> {
                                    locked = false
                                }
                            }
                        }
                        .addTo(disposeBag)

                    // Any report of STATE_HIDDEN from states() becomes HideSearchResultsClicked.
                    states()
                        .filter { it == BottomSheetBehavior.STATE_HIDDEN }
                        .map<UiEvent> { UiEvent.HideSearchResultsClicked }
                        .subscribe(uiEvents)
                        .addTo(disposeBag)

                    // Expands the sheet only after the results list has been submitted
                    states
                        .distinctUntilChanged{ previous, new ->
                            previous.resultsVisible == new.resultsVisible
                        }
                        .filter { state ->
                            state.resultsVisible && this.state == BottomSheetBehavior.STATE_HIDDEN
                        }
                        .map { Unit }
                        .delay { showTournamentsDelay }
                        .subscribe {
                            // showTournamentsDelay is a PublishRelay, so a commit that happened
                            // before this item doesn't count; expansion waits for the next
                            // submitList commit. The hidden check is made when results become
                            // visible, not when the delay ends.
                            state = BottomSheetBehavior.STATE_EXPANDED
                        }
                        .addTo(disposeBag)
                }

                // Showing results takes focus from the search field. searchField is assigned
                // earlier in bindViews, so its getter does not throw here.
                states
                    .map(ViewModel::resultsVisible)
                    .distinctUntilChanged()
                    .subscribe { resultsVisible ->
                        if (resultsVisible) searchField?.clearFocus()
                    }
                    .addTo(disposeBag)
            }
        }
    }
    private var searchResultsLayout: View? by searchResultsLayoutDelegate

    private val searchResultsListDelegate = object : ReadWriteProperty<Any?, RecyclerView?> {
        private var value: RecyclerView? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView?) {
            this.value = value

            requireNotNull(value).apply {
                // Decorations are cleared first for the same reason as in recyclerSearchChange, so
                // that the vertical padding is not applied twice.
                value.removeItemDecorations()
                value.addItemDecoration(
                    CommonListPaddingDecoration(
                        verticalPadding = 16
                    )
                )

                val adapter = HeterogeneousAdapter()

                adapter.addDelegate(
                    tournamentDelegate { item ->
                        uiEvents.accept(UiEvent.TournamentSelected(item))
                    }
                )
                adapter.addDelegate(
                    getProStatusAdapterDelegate {
                        uiEvents.accept(UiEvent.GetProStatus)
                    }
                )
                adapter.addDelegate(adsShimmerDelegate())

                adapter.addDelegate(progressBarDelegate())

                // Resubmits on any loading, paging, error or hidePercent change, even when items
                // are equal. Each submission signals showTournamentsDelay from its commit callback.
                states
                    .distinctUntilChanged { previousState, state ->
                        previousState.isLoading == state.isLoading &&
                        previousState.items == state.items &&
                        previousState.areAllDataLoaded == state.areAllDataLoaded &&
                        previousState.isLoadingMore == state.isLoadingMore &&
                        previousState.errorOccurred == state.errorOccurred &&
                        previousState.hidePercent == state.hidePercent
                    }
                    .subscribe(SearchListUpdater(adapter, this@SearchTournamentsView))
                    .addTo(disposeBag)

                // When a new load starts on a list that already has rows, the list jumps back to
                // the top. The first load on an empty adapter does not scroll.
                states
                    .map(ViewModel::isLoading)
                    .distinctUntilChanged()
                    .filter { isLoading ->
                        isLoading && adapter.itemCount > 0
                    }
                    .subscribe {
                        value.scrollToPosition(0)
                    }
                    .addTo(disposeBag)

                value.adapter = adapter

                // hidePercent is fed into the list's touchable consumer each time it changes.
                states
                    .map(ViewModel::hidePercent)
                    .distinctUntilChanged()
                    .subscribe(value.touchable())
                    .addTo(disposeBag)

                // Every scroll-state change while the list cannot scroll further down requests
                // another page, unless a page is already loading or everything is loaded. Several
                // state changes at the bottom before isLoadingMore turns true each send a request.
                value.scrollStateChanges()
                    .withLatestFrom(states)
                    .filter { (_, state) -> !state.isLoadingMore && !state.areAllDataLoaded && !value.canScrollVertically(1) }
                    .map<UiEvent> { UiEvent.SearchMoreTournamentsRequested }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)
            }
        }
    }
    private var searchResultsList: RecyclerView? by searchResultsListDelegate

    private val openFiltersButtonDelegate = object : ReadWriteProperty<Any?, View?> {
        private var value: View? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View?) {
            this.value = value

            requireNotNull(value).apply {
                clicks()
                    .map<UiEvent> { UiEvent.OpenFiltersClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)

                // Shown only while results are visible and non-empty. Visibility is re-applied on
                // every state.
                states
                    .map { state ->
                        when {
                            state.resultsVisible && state.items.isNotEmpty() -> {
                                true
                            }
                            else -> {
                                false
                            }
                        }
                    }
                    .subscribe(value.visibility())
                    .addTo(disposeBag)

                // Disabled while either a first load or a further page is loading.
                states
                    .map { state -> state.isLoading || state.isLoadingMore }
                    .distinctUntilChanged()
                    .subscribe { isLoading ->
                        isEnabled = !isLoading
                    }
                    .addTo(disposeBag)
            }
        }
    }
    private var openFiltersButton: View? by openFiltersButtonDelegate

    private val openFiltersToolbarButtonDelegate = object : ReadWriteProperty<Any?, View?> {
        private var value: View? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View?) {
            this.value = value

            requireNotNull(value).apply {
                clicks()
                    .map<UiEvent> { UiEvent.OpenFiltersFromToolbarClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)

                // The toolbar filter button appears only when results are visible for a selected
                // marker.
                states
                    .map { state ->
                        when {
                            state.selectedMarker != null && state.resultsVisible -> {
                                true
                            }
                            else -> {
                                false
                            }
                        }
                        }
                    .distinctUntilChanged()
                    .subscribe {
                        isVisible = it
                    }
                    .addTo(disposeBag)
            }
        }
    }
    private var openFiltersToolbarButton: View? by openFiltersToolbarButtonDelegate

    private val showSearchResultsButtonDelegate = object : ReadWriteProperty<Any?, View?> {
        private var value: View? =  null
        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View?) {
            this.value = value

            requireNotNull(value).apply {
                clicks()
                    .map<UiEvent> { UiEvent.ShowSearchResultsClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)

                // Shown while text search is enabled and hidden otherwise.
                states
                    .distinctUntilChanged { previous, new -> previous.textSearchEnabled == new.textSearchEnabled }
                    .map(ViewModel::textSearchEnabled)
                    .subscribe(value.visibility())
                    .addTo(disposeBag)

                // Clickable only when there are results to show.
                states
                    .map { state -> state.items.isNotEmpty() }
                    .distinctUntilChanged()
                    .subscribe { hasItems ->
                        isEnabled = hasItems
                    }
                    .addTo(disposeBag)
            }
        }
    }
    private var showSearchResultsButton: View? by showSearchResultsButtonDelegate

    /**
     * The one Snackbar slot. setupNotifications and configureInternetLoss write it, and onPause
     * dismisses and clears it.
     */
    private var notification: Snackbar? = null

    /**
     * Rebuilds every placemark from scratch on each call, then may move the camera to the
     * selection. Internal extension so that the mapView setter can call it with the bound map as
     * receiver.
     */
    internal fun MapView.updateMarkers(state: ViewModel) {
        mapWindow.map.apply {

            mapObjects.apply {
                // Clearing first means placemarks from the other marker set or from an old
                // selection never linger.
                clear()

                state.apply {
                    var selectedObject: MapMarkerEntity? = null

                    (
                    if (isShowCountryMarkers) {
                        countryMarkers
                    }
                    else {
                        cityMarkers
                    }
                    ).forEach { marker ->

                        mapObjects.addPlacemark(
                            Point(
                                marker.coordinates.first,
                                marker.coordinates.second
                            )
                        ).apply {
                            // The selection is matched by equality against the list currently
                            // shown. If selectedMarker is not in that list, for example a city
                            // marker while country markers are shown, nothing is drawn as selected
                            // and selectedObject stays null.
                            if (marker == selectedMarker) {
                                setIcon(getSelectedMapPin(this@updateMarkers, marker.count))
                                userData = marker to true
                                opacity = SELECTED_MAP_MARKER_OPACITY
                                selectedObject = marker
                            } else {
                                setIcon(getMapPin(this@updateMarkers, marker.count))
                                userData = marker to false
                                opacity = MAP_MARKER_OPACITY
                            }
                        }
                    }


                    when {
                        // A selected city marker is brought into view at zoom 10. Resetting
                        // isUserTouchMap keeps this move's finish from sending ClearMarkerBefore.
                        selectedObject?.city != null -> {
                            isUserTouchMap = false
                            mapWindow.map.move(
                                CameraPosition(
                                    Point(
                                        selectedObject!!.coordinates.first,
                                        selectedObject!!.coordinates.second
                                    ), 10.0f, 0.0f, 0.0f
                                ), Animation(CAMERA_ANIMATION_TYPE, CAMERA_SPEED), null
                            )
                        }
                        // A selected marker without a city is shown at the wider zoom of 4.5.
                        selectedObject != null && selectedObject?.city == null -> {
                            isUserTouchMap = false
                            mapWindow.map.move(
                                CameraPosition(
                                    Point(
                                        selectedObject!!.coordinates.first,
                                        selectedObject!!.coordinates.second
                                    ), 4.5f, 0.0f, 0.0f
                                ), Animation(CAMERA_ANIMATION_TYPE, CAMERA_SPEED), null
                            )
                        }
                        // With nothing selected but a previous selection that had a city, the
                        // camera returns to that spot at zoom 4.5. If neither case holds, the
                        // camera is left where it is.
                        selectedObject == null && selectedMarkerBefore?.city != null -> {
                            isUserTouchMap = false
                            mapWindow.map.move(
                                CameraPosition(
                                    Point(
                                        selectedMarkerBefore!!.coordinates.first,
                                        selectedMarkerBefore!!.coordinates.second
                                    ), 4.5f, 0.0f, 0.0f
                                ), Animation(CAMERA_ANIMATION_TYPE, CAMERA_SPEED), null
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Every tapped map object is forwarded. Returning true reports the tap as handled, so MapKit
     * does not pass it on to other listeners.
     */
    private val tapListener = MapObjectTapListener { mapObject, _ ->
        tapMarker.accept(mapObject)
        true
    }

    /**
     * Unselected pin: the plain pin drawable with black label text showing marker.count.
     */
    private fun getMapPin(mapView: MapView, count: Int): TextPinImageProvider {
        return TextPinImageProvider(
            context = mapView.context,
            count = count,
            vectorDrawableRes = R.drawable.ic_map_pin,
            labelTextColorRes = R.color.black,
            labelTextSizeRes = ooo.just.features.search.searchtournaments.R.dimen.map_pin_text_size,
        )
    }

    /**
     * Selected pin: the selected drawable, blue label and its own text size, also labelled with
     * marker.count.
     */
    private fun getSelectedMapPin(mapView: MapView, count: Int): TextPinImageProvider {
        return TextPinImageProvider(
            context = mapView.context,
            count = count,
            vectorDrawableRes = R.drawable.ic_map_pin_selected,
            labelTextColorRes = R.color.blue,
            labelTextSizeRes = ooo.just.features.search.searchtournaments.R.dimen.selected_map_pin_text_size,
        )
    }

    /**
     * Animated first camera placement: the given coordinates at zoom 3, or START_CAMERA at zoom 0.
     * Clears isUserTouchMap so that this move's finish does not send ClearMarkerBefore.
     */
    private fun MapView.startCameraPosition() {
        isUserTouchMap = false
        mapWindow.map.move(
            if (coordinates != null) {
                CameraPosition(
                    coordinates,
                    3.0f,
                    0.0f,
                    0.0f
                )
            } else {
                CameraPosition(
                    START_CAMERA,
                    0.0f,
                    0.0f,
                    0.0f
                )
            },
            Animation(CAMERA_ANIMATION_TYPE, CAMERA_SPEED),
            null
        )
    }

    /**
     * Inflates the layout without attaching it to container and keeps the binding in the inherited
     * binding field. The root it returns is null only if inflation left no binding.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {

        binding = FragmentSearchTournamentsBinding.inflate(inflater, container, false)

        return binding?.root
    }

    /**
     * Each assignment below runs that property's setter and subscribes the view. The order
     * matters: searchField has to be set before searchResultsLayout, whose setter reads it.
     */
    override fun bindViews(binding: FragmentSearchTournamentsBinding) {
        mapView = binding.mapviewSearchTournaments
        searchGroup = binding.groupSearchTournamentsSuggestions
        searchField = binding.edittextSearchTournamentsSearch
        closeSearchButton = binding.buttonSearchTournamentsCloseSearch
        clearSearchButton = binding.buttonSearchTournamentsClearSearch
        searchSuggestionsList = binding.recyclerviewSearchTournamentsSuggestions
        recyclerSearchChange = binding.recyclerviewSearchChange
        findTournamentsButton = binding.buttonSearchTournamentsFind
        textMarkerLocation = binding.textviewSearchTournamentsMarkerLocation
        searchResultsLayout = binding.layoutSearchTournamentsResults
        searchResultsList = binding.recyclerviewSearchTournamentsResults
        openFiltersButton = binding.fabSearchTournamentsFilters
        showSearchResultsButton = binding.fabSearchTournamentsShowResults
        openFiltersToolbarButton = binding.buttonSearchTournamentsFilters

        // Both notification handlers post their Snackbars on the coordinator layout, and both
        // write the shared notification field.
        setupNotifications(binding.coordinatorlayoutSearchTournaments)
        configureInternetLoss(binding.coordinatorlayoutSearchTournaments)
    }

    /**
     * The map's onStart and onStop are tied to resume and pause here. The map only runs while the
     * screen is in the foreground.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        mapView?.onStart()
    }

    /**
     * Hides the keyboard, stops the map and drops any visible Snackbar, so that nothing from this
     * screen stays on screen while it is paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        mapView?.onStop()

        notification?.dismiss()
        notification = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Acts only when errorOccurred changes. Throwables compare by equals, so a different Throwable
     * instance counts as a change even if its message is the same.
     */
    private fun setupNotifications(coordinatorLayout: View) {
        states
            .distinctUntilChanged { previousState, state ->
                previousState.errorOccurred == state.errorOccurred
            }
            .subscribe { state ->
                notification = when {
                    // An error is shown only if the layout is on screen. Its message is used, with
                    // "Error" as the fallback when the message is null, and the Snackbar stays
                    // until it is dismissed.
                    coordinatorLayout.isShown && state.errorOccurred != null -> {
                        Snackbar.make(coordinatorLayout, state.errorOccurred?.message ?: "Error", Snackbar.LENGTH_INDEFINITE).apply {
                            show()
                        }
                    }
                    // During connection loss the current Snackbar, normally the no-internet one,
                    // is kept as it is.
                    state.showInternetConnectionLoss -> {
                        notification
                    }
                    else -> {
                        // When there is no displayed error and no connection loss, any Snackbar is
                        // dismissed and the slot is cleared.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Shows an indefinite no-internet Snackbar while the flag is true and removes it when the flag
     * turns false.
     */
    private fun configureInternetLoss(coordinatorLayout: View) {
        // skipWhile ignores the leading false values, so nothing is dismissed before the first
        // loss. For the inputs false, false, true, false, distinctUntilChanged leaves false, true,
        // false, and skipWhile leaves true, false: the Snackbar is shown once and then dismissed.
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .skipWhile { !it }
            .subscribe { shouldShow ->
                when {
                    shouldShow -> {
                        // Whatever Snackbar is showing, an error one included, is replaced by the
                        // connection message.
                        notification?.dismiss()
                        notification = null
                        notification = Snackbar.make(coordinatorLayout, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).apply {
                            show()
                        }
                    }
                    else -> {
                        // Regaining the connection clears the slot even if it held an error
                        // Snackbar.
                        notification?.dismiss()
                        notification = null
                    }
                }
            }
            .addTo(disposeBag)
    }
}
