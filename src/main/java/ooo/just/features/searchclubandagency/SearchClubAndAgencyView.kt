/*
 * Binds the club-and-agency search screen to a stream of ViewModel states. Each view from the
 * generated binding is assigned in bindViews, and through the disposeOnChange delegate that
 * assignment runs the view's setup. The setup subscribes the view to fields of states and turns
 * clicks, text edits, scrolls, map taps and camera moves into UiEvent values pushed to uiEvents.
 * The map shows city or country markers depending on zoom, and updateMarkers draws and centres the
 * selected one. The results bottom sheet opens only after loading ends, through showClubsDelay,
 * and error and connection-loss snackbars share the single notification field.
 */
package ooo.just.features.searchclubandagency

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.dip
import android.view.hideSoftKeyboard
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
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
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.mapview.MapView
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.platform.LockableBottomSheetBehavior
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.TextSuggestionsAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.buttonChooseDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.buttonChooseSelectedDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.getProStatusAdapterDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.itemShimmerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.sportClubDelegate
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
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.TypeOfSearch
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity
import ooo.just.features.search.searchclubandagency.databinding.FragmentSearchClubsAndAgenciesBinding

/**
 * coordinates, when not null, sets the first camera target at zoom 3. discipline is passed to the
 * club row delegate of the results list.
 */
class SearchClubAndAgencyView(private val coordinates: Point?, private val discipline: JustDisciplineEntity) :
    MviCoreViewBinding<SearchClubAndAgencyView.UiEvent,
            SearchClubAndAgencyView.ViewModel,
            FragmentSearchClubsAndAgenciesBinding>() {

    /**
     * Last camera zoom recorded when a finished move crossed CAMERA_ZOOM_CHANGE_MARKERS. It stays
     * 0 until the first crossing, so the start camera is applied only while it is still 0.
     */
    private var zoom = 0f
    /**
     * Public relay. Each emission releases any pending request to collapse the results sheet. The
     * searchResultsLayout setup fires it each time isLoading turns false.
     */
    val showClubsDelay = PublishRelay.create<Unit>()
    /**
     * False right before each move made by code, so the camera listener treats the next finished
     * move as the code's own and not as a user gesture.
     */
    private var isUserTouchMap = false
    /**
     * The snackbar on screen, if any. setupNotifications, configureInternetLoss and onPause all
     * replace or dismiss it.
     */
    private var notification: Snackbar? = null

    /**
     * Listeners are removed before they are added, so assigning a map again does not register them
     * twice.
     */
    private var mapView by disposeOnChange<MapView> { view ->
        view.mapWindow.map.mapObjects.removeTapListener(tapListener)
        view.mapWindow.map.mapObjects.addTapListener(tapListener)

        view.mapWindow.map.removeCameraListener(cameraListener)
        view.mapWindow.map.addCameraListener(cameraListener)

        // Markers are redrawn only when the marker lists, the city/country choice or the selection
        // change. ViewModel is not a data class, so each observer in this class compares the
        // fields it needs.
        states.distinctUntilChanged { old, new ->
            old.cityMarkers == new.cityMarkers &&
                    old.countryMarkers == new.countryMarkers &&
                    old.isShowCountryMarkers == new.isShowCountryMarkers &&
                    old.selectedMarker == new.selectedMarker
        }
            .subscribe { updateMarkers(view, it) }
            .addTo(disposeBag)

        // Only placemarks made by updateMarkers carry a (marker, isSelected) Pair, so taps on any
        // other map object are dropped. withLatestFrom also drops taps until states has emitted
        // once.
        tapMarker
            .withLatestFrom(states)
            .filter { (mapObject, _) -> mapObject.userData is Pair<*, *> }
            .subscribe { (mapObject, _) ->
                val (marker, isSelected) = mapObject.userData as Pair<*, *>
                // A tap on the already selected marker sends SelectedMarkerClicked. A tap on any
                // other marker sends MarkerClicked with that marker.
                uiEvents.accept(
                    if (isSelected == true) UiEvent.SelectedMarkerClicked
                    else UiEvent.MarkerClicked(marker as MapMarkerEntity)
                )
            }
            .addTo(disposeBag)

        // zoom is still 0 only before any threshold crossing, so binding the map again after the
        // user has zoomed across the threshold keeps the current camera.
        if (zoom == 0f) {
            startCameraPosition(view)
        }
    }
    private var searchGroup by disposeOnChange<Group> { view ->
        states
            .map { it.textSearchEnabled }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * The user's typing goes out only after the debounce and only when it differs from
     * state.searchText. This keeps the text the state pushes back into the field from echoing as a
     * new event.
     */
    private var searchField by disposeOnChange<EditText> { view ->
        view.textChanges().skipInitialValue()
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .withLatestFrom(states)
            .filter { (text, state) -> text != state.searchText }
            .map { (text, _) -> UiEvent.SearchTextChanged(text) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // The state text is written into the field only when it differs from what is shown. The
        // cursor is then put at the end, so for "gym" the selection index is 3.
        states.map { it.searchText }
            .distinctUntilChanged()
            .filter { it != view.text.toString() }
            .subscribe {
                view.setText(it)
                view.setSelection(it.length)
            }
            .addTo(disposeBag)

        // The IME search key sends the field's current text at once, without waiting for the
        // debounce.
        view.editorActions()
            .filter { it == EditorInfo.IME_ACTION_SEARCH }
            .map { UiEvent.SearchByTextClicked(view.text.toString()) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Only focus gain (true) sends TextSearchClicked. Focus loss is ignored.
        view.focusChanges()
            .filter { it }
            .map { UiEvent.TextSearchClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // When text search turns off, focus is cleared and the keyboard hidden, so the field
        // cannot keep input for a hidden search.
        states.map { it.textSearchEnabled }
            .distinctUntilChanged()
            .subscribe { enabled ->
                if (!enabled) {
                    view.clearFocus()
                    view.hideSoftKeyboard()
                }
            }
            .addTo(disposeBag)
    }
    private var closeSearchButton by disposeOnChange<View> { view ->
        view.clicks()
            .map { UiEvent.BackButtonClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }
    private var clearSearchButton by disposeOnChange<View> { view ->
        view.clicks()
            .map { UiEvent.ClearSearchTextClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }
    /**
     * Elevation of 11 dp is set so the suggestion list draws above neighbouring views.
     */
    private var searchSuggestionsList by disposeOnChange<RecyclerView> { view ->
        ViewCompat.setElevation(view, view.dip(11).toFloat())

        val adapter = TextSuggestionsAdapter()
        // The adapter itself is the source of chosen suggestions, and each one becomes
        // SearchSuggestSelected.
        Observable.wrap(adapter)
            .map { UiEvent.SearchSuggestSelected(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // The whole list is reloaded and scrolled back to the top when the suggestion list
        // changes, so a new result set always starts at its first entry.
        states.distinctUntilChanged { old, new -> old.textSearchSuggestions == new.textSearchSuggestions }
            .map { it.textSearchSuggestions }
            .subscribe { suggestions ->
                adapter.updateSuggestions(suggestions)
                adapter.notifyDataSetChanged()
                view.scrollToPosition(0)
            }
            .addTo(disposeBag)

        view.adapter = adapter
    }
    /**
     * Existing decorations are removed first, so binding again does not stack a second
     * EdgeDecorator.
     */
    private var recyclerSearchChange by disposeOnChange<RecyclerView> { view ->
        view.removeItemDecorations()
        view.addItemDecoration(EdgeDecorator(11))

        val adapter = HeterogeneousAdapter()
        // Plain choose buttons report their TypeOfSearch through ChangeSearchClicked. The selected
        // variant is registered without a click handler.
        adapter.addDelegate(buttonChooseDelegate { uiEvents.accept(UiEvent.ChangeSearchClicked(it)) })
        adapter.addDelegate(buttonChooseSelectedDelegate())

        states.distinctUntilChanged { old, new -> old.chooseSearchItems == new.chooseSearchItems }
            .subscribe { adapter.items = it.chooseSearchItems }
            .addTo(disposeBag)

        view.adapter = adapter
    }
    /**
     * Visible only while a marker is selected and the results are hidden. It is disabled while
     * loading.
     */
    private var findClubAndAgencyButton by disposeOnChange<Button> { view ->
        states.map { it.selectedMarker != null && !it.resultsVisible }
            .subscribe(view.visibility())
            .addTo(disposeBag)

        states.map { it.isLoading }
            .map { loading -> !loading }
            .subscribe { view.isEnabled = it }
            .addTo(disposeBag)

        view.clicks()
            .map { UiEvent.FindClubAndAgenciesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }
    /**
     * The sheet setup runs only if the view's behavior is a LockableBottomSheetBehavior. Otherwise
     * only the showClubsDelay trigger below is wired.
     */
    private var searchResultsLayout by disposeOnChange<View> { view ->
        val behavior = BottomSheetBehavior.from(view) as? LockableBottomSheetBehavior
        if (behavior != null) {
            // Starts hidden, whatever state the layout gave it.
            behavior.state = BottomSheetBehavior.STATE_HIDDEN

            // When resultsVisible turns false, the sheet is hidden from code.
            states.map { it.resultsVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    if (!visible) behavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
                .addTo(disposeBag)

            // Each reported STATE_HIDDEN is sent as HideSearchResultsClicked.
            behavior.states()
                .filter { it == BottomSheetBehavior.STATE_HIDDEN }
                .map { UiEvent.HideSearchResultsClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // The sheet is opened only once showClubsDelay fires
            states
                .distinctUntilChanged { old, new -> old.resultsVisible == new.resultsVisible }
                .filter { it.resultsVisible && behavior.state == BottomSheetBehavior.STATE_HIDDEN }
                .map { BottomSheetBehavior.STATE_COLLAPSED }
                .delay { showClubsDelay }
                .subscribe { behavior.state = it }
                .addTo(disposeBag)
        }
        // This sits outside the behavior check and fires on each change of isLoading to false.
        // Example: results shown while loading is true leave the collapse pending, and when
        // loading ends the relay fires and the sheet collapses.
        states.map { it.isLoading }
            .distinctUntilChanged()
            .subscribe { loading -> if (!loading) showClubsDelay.accept(Unit) }
            .addTo(disposeBag)
    }
    /**
     * Decorations are cleared before 16/16 padding is added, so binding again does not stack
     * padding.
     */
    private var searchResultsList by disposeOnChange<RecyclerView> { view ->
        view.removeItemDecorations()
        view.addItemDecoration(CommonListPaddingDecoration(16, 16))

        val adapter = HeterogeneousAdapter()
        adapter.addDelegate(sportClubDelegate(discipline) { uiEvents.accept(UiEvent.ClubSelected(it)) })
        adapter.addDelegate(getProStatusAdapterDelegate { uiEvents.accept(UiEvent.GetProStatus) })
        adapter.addDelegate(progressBarDelegate())
        adapter.addDelegate(itemShimmerDelegate())

        // SearchResultsBinder receives the state only when items changes.
        states.distinctUntilChanged { old, new -> old.items == new.items }
            .subscribe(SearchResultsBinder(adapter, this))
            .addTo(disposeBag)

        // A change of organizationType scrolls an already filled list back to the top. An empty
        // list is left alone.
        states.map { it.organizationType }
            .distinctUntilChanged()
            .filter { adapter.itemCount > 0 }
            .subscribe { view.scrollToPosition(0) }
            .addTo(disposeBag)

        view.adapter = adapter
        // The list takes touches only while nothing is loading.
        states.map { !it.isLoading }
            .distinctUntilChanged()
            .subscribe(view.touchable())
            .addTo(disposeBag)

        // Paging asks for more only when scrolling stops at the very bottom (the list cannot
        // scroll further down), no page is loading and not all data is loaded. A stop at the
        // bottom while isLoadingMore is true sends nothing.
        view.scrollStateChanges()
            .withLatestFrom(states)
            .filter { (scrollState, state) ->
                scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                        !view.canScrollVertically(1) &&
                        !state.isLoadingMore &&
                        !state.areAllDataLoaded
            }
            .map { UiEvent.SearchMoreClubOrAgencyRequested }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }
    /**
     * Visible only while results are hidden, and disabled while loading.
     */
    private var openFiltersButton by disposeOnChange<View> { view ->
        view.clicks()
            .map { UiEvent.OpenFiltersClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { !it.resultsVisible }
            .subscribe(view.visibility())
            .addTo(disposeBag)

        states.map { it.isLoading }
            .distinctUntilChanged()
            .subscribe { view.isEnabled = !it }
            .addTo(disposeBag)
    }
    /**
     * The toolbar variant sends its own event and is disabled while loading. Its visibility is not
     * tied to state.
     */
    private var openFiltersToolbarButton by disposeOnChange<View> { view ->
        view.clicks()
            .map { UiEvent.OpenFiltersFromToolbarClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.isLoading }
            .distinctUntilChanged()
            .subscribe { view.isEnabled = !it }
            .addTo(disposeBag)
    }
    private var showSearchResultsButton by disposeOnChange<View> { view ->
        view.clicks()
            .map { UiEvent.ShowSearchResultsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Shown only when the results are hidden and a marker is selected. The state is checked
        // only when one of those two fields changes.
        states.distinctUntilChanged { old, new ->
            old.resultsVisible == new.resultsVisible && old.selectedMarker == new.selectedMarker
        }
            .map { !it.resultsVisible && it.selectedMarker != null }
            .subscribe(view.visibility())
            .addTo(disposeBag)

        states.map { it.isLoading }
            .distinctUntilChanged()
            .subscribe { view.isEnabled = !it }
            .addTo(disposeBag)
    }
    /**
     * Visible only when the selected marker has a city whose text is not empty. A null marker or a
     * null city yields "" and hides the view.
     */
    private var textMarkerLocation by disposeOnChange<TextView> { view ->
        states.map { it.selectedMarker?.city?.toString().orEmpty() }
            .distinctUntilChanged()
            .map { city -> city.isNotEmpty() }
            .subscribe { visible -> view.visibility = if (visible) View.VISIBLE else View.GONE }
            .addTo(disposeBag)

        states.distinctUntilChanged { old, new -> old.selectedMarker == new.selectedMarker }
            .map { it.selectedMarker?.city?.toString().orEmpty() }
            .subscribe { view.text = it }
            .addTo(disposeBag)
    }

    /**
     * Rebuilds every placemark from scratch by clearing all map objects, then moves the camera to
     * the selected marker, or to the previously selected one if none is selected.
     */
    fun updateMarkers(mapView: MapView, state: ViewModel) {
        mapView.mapWindow.map.mapObjects.clear()
        var point: MapMarkerEntity? = null

        // isShowCountryMarkers picks which list is drawn. The camera listener sets it through
        // ChangeMarkers when zoom crosses the threshold.
        val markers =
            if (state.isShowCountryMarkers) state.countryMarkers else state.cityMarkers

        markers.forEach { marker ->
            val (latitude, longitude) = marker.coordinates
            val placemark = mapView.mapWindow.map.mapObjects.addPlacemark(Point(latitude, longitude))

            // The selected marker is found by equality with state.selectedMarker and gets the
            // selected pin and opacity. Its userData flag is true, and the tap handler reads that
            // flag.
            if (marker == state.selectedMarker) {
                point = marker
                placemark.setIcon(getSelectedMapPin(mapView, marker.count))
                placemark.userData = marker to true
                placemark.opacity = SELECTED_MAP_MARKER_OPACITY
            } else {
                placemark.setIcon(getMapPin(mapView, marker.count))
                placemark.userData = marker to false
                placemark.opacity = MAP_MARKER_OPACITY
            }
        }

        // A selected marker with a city is framed at zoom 10, and one without a city at 4.5.
        // isUserTouchMap is cleared first, so this move is not read as a user gesture.
        if (point != null && point?.city != null) {
            isUserTouchMap = false
            mapView.mapWindow.map.move(
                CameraPosition(
                    point!!.coordinates.let { Point(it.first, it.second) },
                    10f,
                    0f,
                    0f
                ),
                Animation(
                    CAMERA_ANIMATION_TYPE,
                    CAMERA_SPEED
                ),
                null
            )
        } else if (point != null && point?.city == null) {
            isUserTouchMap = false
            mapView.mapWindow.map.move(
                CameraPosition(
                    point!!.coordinates.let { Point(it.first, it.second) },
                    4.5f,
                    0f,
                    0f
                ),
                Animation(
                    CAMERA_ANIMATION_TYPE,
                    CAMERA_SPEED
                ),
                null
            )
        } else if (point == null && state.selectedMarkerBefore != null && state.selectedMarkerBefore.city != null) {
            isUserTouchMap = false
            mapView.mapWindow.map.move(
                CameraPosition(
                    state.selectedMarkerBefore.coordinates.let { Point(it.first, it.second) },
                    4.5f,
                    0f,
                    0f
                ),
                Animation(
                    CAMERA_ANIMATION_TYPE,
                    CAMERA_SPEED
                ),
                null
            )
        }
    }

    /**
     * Carries tapped map objects from the MapKit listener into the Rx chain built in the mapView
     * setup.
     */
    private val tapMarker = PublishRelay.create<MapObject>()
    /**
     * Each tap on any map object is forwarded. Returning true marks the tap as handled.
     */
    private val tapListener = MapObjectTapListener { mapObject, _ ->
        tapMarker.accept(mapObject)
        true
    }

    /**
     * Reacts only to finished camera moves. The first finished move after a move made by code only
     * sets isUserTouchMap back to true. Each later finished move counts as a user gesture and
     * sends ClearMarkerBefore.
     */
    private val cameraListener = CameraListener { _: Map, cameraPosition: CameraPosition, _, finished: Boolean ->
        if (finished) {
            if (isUserTouchMap) {
                uiEvents.accept(UiEvent.ClearMarkerBefore)
            } else isUserTouchMap = true

            // Marker mode changes only when zoom crosses threshold T. With zoom at 0, a move
            // ending above T stores the new zoom and sends ChangeMarkers(false). More moves above
            // T send nothing, and a move ending below T sends ChangeMarkers(true). A zoom exactly
            // equal to T matches neither branch.
            if (cameraPosition.zoom > CAMERA_ZOOM_CHANGE_MARKERS) {
                if (zoom < CAMERA_ZOOM_CHANGE_MARKERS) {
                    zoom = cameraPosition.zoom
                    uiEvents.accept(UiEvent.ChangeMarkers(false))
                }
            } else if (cameraPosition.zoom < CAMERA_ZOOM_CHANGE_MARKERS) {
                if (zoom > CAMERA_ZOOM_CHANGE_MARKERS) {
                    zoom = cameraPosition.zoom
                    uiEvents.accept(UiEvent.ChangeMarkers(true))
                }
            }
        }
    }

    /**
     * With coordinates, the camera opens at zoom 3 on them. Otherwise it opens on START_CAMERA at
     * zoom 0. Both are marked as moves made by code.
     */
    private fun startCameraPosition(mapView: MapView) {
        isUserTouchMap = false
        mapView.mapWindow.map.move(
            if (coordinates != null) CameraPosition(coordinates, 3.0f, 0.0f, 0.0f)
            else CameraPosition(START_CAMERA, 0.0f, 0.0f, 0.0f),
            Animation(CAMERA_ANIMATION_TYPE, CAMERA_SPEED),
            null
        )
    }

    /**
     * Inflates without attaching to container and keeps the binding in the base class's binding
     * property.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentSearchClubsAndAgenciesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment below runs that view's setup at once through disposeOnChange. Any getter
     * called before its assignment throws.
     */
    override fun bindViews(binding: FragmentSearchClubsAndAgenciesBinding) {
        mapView = binding.mapviewSearchClubOrAgency
        searchGroup = binding.groupSearchClubOrAgencySuggestions
        searchField = binding.edittextSearchClubOrAgencySearch
        closeSearchButton = binding.buttonSearchClubOrAgencyCloseSearch
        clearSearchButton = binding.buttonSearchClubOrAgencyClearSearch
        searchSuggestionsList = binding.recyclerviewSearchClubOrAgencySuggestions
        recyclerSearchChange = binding.recyclerviewSearchChange
        findClubAndAgencyButton = binding.buttonSearchClubOrAgencyFind
        textMarkerLocation = binding.textviewSearchClubOrAgencyMarkerLocation
        searchResultsLayout = binding.layoutSearchClubOrAgencyResults
        searchResultsList = binding.recyclerviewSearchClubOrAgencyResults
        openFiltersButton = binding.fabSearchClubOrAgencyFilters
        showSearchResultsButton = binding.fabSearchClubOrAgencyShowResults
        openFiltersToolbarButton = binding.buttonSearchClubOrAgencyFilters
        // setupNotifications subscribes before configureInternetLoss. Both write notification.
        setupNotifications(binding.coordinatorlayoutSearchClubOrAgency)
        configureInternetLoss(binding.coordinatorlayoutSearchClubOrAgency)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The mapView getter throws until bindViews has assigned it. MapView start and stop are
        // tied here to resume and pause.
        mapView.onStart()
    }

    override fun onPause(owner: LifecycleOwner) {
        // The keyboard is hidden only when the owner is a Fragment with a view. The map is stopped
        // and any snackbar dismissed and dropped.
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        mapView.onStop()
        notification?.dismiss()
        notification = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Plain pin: the count is drawn on ic_map_pin in black at the plain text size.
     */
    private fun getMapPin(mapView: MapView, count: Int): TextPinImageProvider {
        return TextPinImageProvider(
            mapView.context, count,
            R.drawable.ic_map_pin,
            R.color.black,
            ooo.just.features.search.searchclubandagency.R.dimen.map_pin_text_size
        )
    }

    /**
     * Selected pin: the same count drawn on ic_map_pin_selected in blue at the selected text size.
     */
    private fun getSelectedMapPin(mapView: MapView, count: Int): TextPinImageProvider {
        return TextPinImageProvider(
            mapView.context,
            count,
            R.drawable.ic_map_pin_selected,
            R.color.blue,
            ooo.just.features.search.searchclubandagency.R.dimen.selected_map_pin_text_size
        )
    }

    private fun setupNotifications(view: View) {
        // Runs when errorOccurred changes. An error while the view is shown opens an indefinite
        // snackbar with the error message, or "Error" if it has none.
        states.distinctUntilChanged { t1, t2 -> t1.errorOccurred == t2.errorOccurred }
            .subscribe {
                notification = when {
                    view.isShown && it.errorOccurred != null -> {
                        Snackbar.make(
                            view,
                            it.errorOccurred?.message ?: "Error",
                            Snackbar.LENGTH_INDEFINITE
                        )
                            .apply { show() }
                    }
                    // During connection loss, the current snackbar is kept. Otherwise it is
                    // dismissed and cleared.
                    it.showInternetConnectionLoss -> {
                        notification
                    }
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // skipWhile ignores states until the first loss, so an initial false neither dismisses
        // anything nor shows the banner.
        states.map(ViewModel::showInternetConnectionLoss)
            .distinctUntilChanged()
            .skipWhile { !it }
            .subscribe {
                // On loss, any current snackbar is replaced by the indefinite no-connection one.
                // On recovery it is dismissed.
                if (it) {
                    notification?.dismiss()
                    notification = null
                    Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        .apply {
                            show()
                            notification = this
                        }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    // Delegate that keeps the assigned view and runs [onSet] each time a view is assigned.
    private inline fun <T : Any> disposeOnChange(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Holds the view assigned last. getValue throws IllegalStateException, naming the
            // property, while it is null.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // The value is stored before onSet runs, so setup code can already read the property.
            // Each assignment runs onSet again, even for the same view.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                onSet(value)
            }
        }

    /**
     * Every user action and map or list signal this view emits through uiEvents. Objects carry no
     * data and classes carry the payload.
     */
    sealed class UiEvent {
        object BackButtonClicked : UiEvent()
        object SelectedMarkerClicked : UiEvent()
        object HideSearchResultsClicked : UiEvent()
        object ClearSearchTextClicked : UiEvent()
        class SearchTextChanged(val text: String) : UiEvent()
        class SearchSuggestSelected(val suggestion: TextSearchSuggestionEntity) : UiEvent()
        class SearchByTextClicked(val text: String) : UiEvent()
        object TextSearchClicked : UiEvent()
        class ChangeSearchClicked(val typeOfSearch: TypeOfSearch) : UiEvent()
        object ShowSearchResultsClicked : UiEvent()
        object OpenFiltersClicked : UiEvent()
        object OpenFiltersFromToolbarClicked : UiEvent()
        object FindClubAndAgenciesClicked : UiEvent()
        object SearchMoreClubOrAgencyRequested : UiEvent()
        class MarkerClicked(val marker: MapMarkerEntity) : UiEvent()
        class ClubSelected(val sportClubEntity: SportClubEntity) : UiEvent()
        /**
         * true asks for country markers (zoom below the threshold) and false for city markers.
         */
        class ChangeMarkers(val isShowCountryMarkers: Boolean) : UiEvent()
        object GetProStatus : UiEvent()
        /**
         * Sent when a user camera move ends, so the previous marker is no longer used as a camera
         * target.
         */
        object ClearMarkerBefore : UiEvent()
    }

    /**
     * Full screen state read by the bindings above. It is a plain class without equals, so
     * observers compare individual fields instead of whole states.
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
        val organizationType: OrganizationType,
        val resultsVisible: Boolean,
        val errorOccurred: Throwable?,
        val isLoading: Boolean,
        val isLoadingMore: Boolean,
        val hidePercent: Boolean,
        val areAllDataLoaded: Boolean,
        val showInternetConnectionLoss: Boolean
    )
}
