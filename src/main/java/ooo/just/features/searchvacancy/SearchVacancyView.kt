/*
 * Drives a vacancy search screen that combines a map of count markers, a text search field with
 * suggestions and a bottom sheet of paged results, and turns user actions into UiEvent values.
 * Each widget is held in an observedView property, and assigning it in bindViews runs a setup
 * block that subscribes to the shared states stream, feeds uiEvents and adds every subscription to
 * disposeBag. Data flows one way: ViewModel values set visibility, lists, markers and snackbars,
 * while clicks, typing, camera moves and marker taps go back as events. The fields isUserTouchMap
 * and zoom are shared by the camera listener, updateMarkers and startCameraPosition, so camera
 * moves started by this code are not reported as user moves.
 */
package ooo.just.features.searchvacancy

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
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.RootMapObjectCollection
import com.yandex.mapkit.mapview.MapView
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty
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
import ooo.just.common.platform.recyclerview.adapterdelegates.vacancyDelegate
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
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity
import ooo.just.features.search.searchvacancy.databinding.FragmentSearchVacanciesBinding

// Non-null property that runs [onSet] every time a new value is assigned.
private inline fun <T : Any> observedView(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Backing value, where null means not assigned yet.
        private var value: T? = null

        // Reading before bindViews has assigned the property throws IllegalStateException, so
        // lifecycle callbacks that use mapView depend on bindViews having run first.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Every assignment runs onSet again, including a repeated one, so the setup block's
        // subscriptions are added once per assignment.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The value is stored before onSet runs, so the setup block can already read the
            // property.
            this.value = value
            onSet(value)
        }
    }

/**
 * When coordinates is null, startCameraPosition falls back to START_CAMERA.
 */
class SearchVacancyView(private val coordinates: Point?) :
    MviCoreViewBinding<SearchVacancyView.UiEvent, SearchVacancyView.ViewModel, FragmentSearchVacanciesBinding>() {

    /**
     * The one snackbar on screen, shared by setupNotifications and configureInternetLoss and
     * dismissed in onPause.
     */
    private var notification: Snackbar? = null

    /**
     * Cleared just before each camera move this code starts. The next finished move then only sets
     * it back to true instead of sending ClearMarkerBefore, so only moves after that count as the
     * user's.
     */
    private var isUserTouchMap = false

    /**
     * Bridges MapKit tap callbacks into Rx so that taps can be combined with the latest state.
     */
    private val tapMarker = PublishRelay.create<MapObject>()

    private val tapListener = MapObjectTapListener { mapObject, _ ->
        tapMarker.accept(mapObject)
        // Returning true reports the tap as handled by this listener.
        true
    }

    /**
     * Zoom recorded at the last switch between city and country markers. It stays 0 until the
     * first switch, and the mapView setup uses that to decide whether to place the start camera.
     */
    private var zoom: Float = 0.0f

    /**
     * Acts only on finished moves. With T as CAMERA_ZOOM_CHANGE_MARKERS: the stored zoom is 0, and
     * a move ends above T, so city markers are asked for and the zoom above T is stored. Further
     * moves above T send nothing. A move that ends below T while the stored zoom is above T asks
     * for country markers. A zoom exactly equal to T matches neither branch.
     */
    private val cameraListener = CameraListener { _, cameraPosition, _, finished ->
        if (finished) {
            if (isUserTouchMap) {
                uiEvents.accept(UiEvent.ClearMarkerBefore)
            } else {
                isUserTouchMap = true
            }

            if (cameraPosition.zoom > CAMERA_ZOOM_CHANGE_MARKERS) {
                if (zoom < CAMERA_ZOOM_CHANGE_MARKERS) {
                    zoom = cameraPosition.zoom
                    uiEvents.accept(UiEvent.ChangeMarkers(isShowCountryMarkers = false))
                }
            } else if (cameraPosition.zoom < CAMERA_ZOOM_CHANGE_MARKERS
                && zoom > CAMERA_ZOOM_CHANGE_MARKERS
            ) {
                zoom = cameraPosition.zoom
                uiEvents.accept(UiEvent.ChangeMarkers(isShowCountryMarkers = true))
            }
        }
    }

    /**
     * Listeners are removed before they are added, so a second assignment does not register them
     * twice.
     */
    private var mapView: MapView by observedView<MapView> { view ->
        view.mapWindow.map.mapObjects.removeTapListener(tapListener)
        view.mapWindow.map.mapObjects.addTapListener(tapListener)
        view.mapWindow.map.removeCameraListener(cameraListener)
        view.mapWindow.map.addCameraListener(cameraListener)

        // Markers are redrawn when selectedMarker, cityMarkers, countryMarkers or
        // isShowCountryMarkers changes.
        states.distinctUntilChanged { first, second ->
            first.selectedMarker == second.selectedMarker &&
                first.cityMarkers == second.cityMarkers &&
                first.countryMarkers == second.countryMarkers &&
                first.isShowCountryMarkers == second.isShowCountryMarkers
        }
            .subscribe {
                // Redraws every marker on each state that passes the filter above.
                updateMarkers(view, it)
            }.addTo(disposeBag)

        // withLatestFrom drops taps made before states has emitted. The filter keeps only
        // placemarks that updateMarkers tagged, whose userData is a Pair.
        tapMarker.withLatestFrom(states).filter { it.first.userData is Pair<*, *> }
            .subscribe {
                // This unchecked cast holds because updateMarkers always stores userData as a
                // MapMarkerEntity paired with its selected flag.
                val (marker, isSelected) = it.first.userData as Pair<MapMarkerEntity, Boolean>
                if (!isSelected) {
                    uiEvents.accept(UiEvent.MarkerClicked(marker))
                } else {
                    uiEvents.accept(UiEvent.SelectedMarkerClicked)
                }
            }.addTo(disposeBag)

        // The start camera is placed only while no marker switch has been recorded.
        if (zoom == 0.0f) startCameraPosition(view)
    }

    /**
     * Shows the suggestion group only while text search is enabled. With rxbinding's visibility(),
     * false means GONE.
     */
    private var searchGroup: Group by observedView<Group> { view ->
        states.map { it.textSearchEnabled }.distinctUntilChanged().subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * skipInitialValue ignores the text present when the subscription starts. Text that settles
     * while text search is disabled in the latest state is dropped instead of being sent.
     */
    private var searchField: EditText by observedView<EditText> { view ->
        view.textChanges().skipInitialValue()
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .withLatestFrom(states)
            .filter { it.second.textSearchEnabled }
            .map { UiEvent.SearchTextChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // When text search turns off while the field has focus, the keyboard is closed.
        states.map { it.textSearchEnabled }
            .distinctUntilChanged()
            .filter { !it && view.hasFocus() }
            .subscribe { view.hideSoftKeyboard() }
            .addTo(disposeBag)

        // Only the IME search action counts. The keyboard is hidden as a side step before
        // TextSearchClicked is emitted.
        view.editorActions()
            .filter { event -> event == EditorInfo.IME_ACTION_SEARCH }
            .map {
                view.hideSoftKeyboard()
                UiEvent.TextSearchClicked
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Gaining focus requests the pro status, and losing focus is ignored.
        view.focusChanges()
            .filter { it }
            .map { UiEvent.GetProStatus }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Comparing with the current text avoids calling setText with the same value, which would
        // move the cursor and fire textChanges again, and after the debounce that would send the
        // same SearchTextChanged back.
        states.map { it.searchText }
            .distinctUntilChanged()
            .subscribe { if (it != view.text.toString()) view.setText(it) }
            .addTo(disposeBag)
    }

    private var closeSearchButton: View by observedView<View> { view ->
        view.clicks()
            .map { UiEvent.HideSearchResultsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var clearSearchButton: View by observedView<View> { view ->
        view.clicks()
            .map { UiEvent.ClearSearchTextClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Raises the suggestion list by 11 dp of elevation.
     */
    private var searchSuggestionsList: RecyclerView by observedView<RecyclerView> { view ->
        ViewCompat.setElevation(view, view.dip(11).toFloat())

        val adapter = TextSuggestionsAdapter()
        // Observable.wrap works here because the adapter is itself an ObservableSource of chosen
        // suggestions.
        Observable.wrap(adapter)
            .map { UiEvent.SearchSuggestSelected(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .distinctUntilChanged { first, second -> first.textSearchSuggestions == second.textSearchSuggestions }
            .map { it.textSearchSuggestions }
            .subscribe {
                // The whole list is rebound for every new suggestions list.
                adapter.updateSuggestions(it)
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        view.adapter = adapter
    }

    /**
     * Old decorations are removed first, so they do not stack when the property is assigned again.
     */
    private var recyclerSearchChange: RecyclerView by observedView<RecyclerView> { view ->
        view.removeItemDecorations()
        view.addItemDecoration(EdgeDecorator(11))

        val adapter = HeterogeneousAdapter()
        adapter.addDelegate(
            buttonChooseDelegate {
                uiEvents.accept(
                    UiEvent.ChangeSearchClicked(
                        it
                    )
                )
            }
        )
        adapter.addDelegate(buttonChooseSelectedDelegate())

        states
            .distinctUntilChanged { first, second -> first.chooseSearchItems == second.chooseSearchItems }
            .subscribe { adapter.items = it.chooseSearchItems; adapter.notifyDataSetChanged() }
            .addTo(disposeBag)
        view.adapter = adapter
    }

    /**
     * Without distinctUntilChanged, every state sets the visibility again. The button shows only
     * while results are hidden.
     */
    private var findVacancyButton: Button by observedView<Button> { view ->
        states.map { it.resultsVisible.not() }
            .subscribe(view.visibility())
            .addTo(disposeBag)

        view.text = view.context.getString(R.string.find_vacancies)
        view.clicks().map { UiEvent.FindVacanciesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Maps resultsVisible onto the sheet: true collapses it and false hides it.
     */
    private var searchResultsLayout: View by observedView<View> { view ->
        val bottomSheet = BottomSheetBehavior.from(view)
        // Only a LockableBottomSheetBehavior gets the show/hide wiring. With any other behavior
        // the sheet is not driven from state.
        when (bottomSheet) {
            is LockableBottomSheetBehavior -> with(bottomSheet) {

                // The sheet starts hidden until the first state arrives.
                state = BottomSheetBehavior.STATE_HIDDEN

                states.map { it.resultsVisible }
                    .distinctUntilChanged()
                    .subscribe { visible ->
                        state = if (visible) {
                            BottomSheetBehavior.STATE_COLLAPSED
                        } else {
                            BottomSheetBehavior.STATE_HIDDEN
                        }
                    }
                    .addTo(disposeBag)

                // states() here is the behavior's own state stream, not the view's states
                // property. Any move to hidden sends HideSearchResultsClicked, including a hide
                // caused by the resultsVisible subscription above.
                states().filter { it == BottomSheetBehavior.STATE_HIDDEN }
                    .map { UiEvent.HideSearchResultsClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)

                // When results appear with a marker selected, collapsing waits for the next items
                // list to be submitted, which triggers showVacanciesDelay. Without a marker
                // nothing further happens here, because the map only passes on true.
                states.distinctUntilChanged { first, second -> first.resultsVisible == second.resultsVisible }
                    .filter { it.resultsVisible && state != BottomSheetBehavior.STATE_EXPANDED }
                    .map { it.selectedMarker != null }
                    .delay { if (it) showVacanciesDelay.take(1) else Observable.just(Unit) }
                    .subscribe { if (it) state = BottomSheetBehavior.STATE_COLLAPSED }
                    .addTo(disposeBag)
            }
        }
    }

    /**
     * Declared after the block that uses it, which is allowed because setup blocks run only in
     * bindViews, once all fields are initialized. Only the first emission after each qualifying
     * state is taken.
     */
    internal val showVacanciesDelay = PublishRelay.create<Unit>()

    /**
     * Builds the paged results list: vacancies, the pro-status offer, shimmer placeholders and a
     * progress row.
     */
    private var searchResultsList: RecyclerView by observedView<RecyclerView> { view ->
        view.removeItemDecorations()
        view.addItemDecoration(CommonListPaddingDecoration(16, 16))

        val adapter = HeterogeneousAdapter()
        adapter.addDelegate(
            vacancyDelegate(
                itemClickListener = { uiEvents.accept(UiEvent.VacancySelected(it)) }
            )
        )
        adapter.addDelegate(getProStatusAdapterDelegate { uiEvents.accept(UiEvent.GetProStatus) })
        adapter.addDelegate(adsShimmerDelegate())
        adapter.addDelegate(progressBarDelegate())

        // Rendering goes through SearchResultsRenderer, which gets this view so it can reach
        // showVacanciesDelay.
        states
            .distinctUntilChanged { first, second -> first.items == second.items }
            .subscribe(SearchResultsRenderer(adapter, this))
            .addTo(disposeBag)

        // When results are hidden, a non-empty list goes back to the top, so the next reveal
        // starts at the first item.
        states.map { it.resultsVisible }
            .distinctUntilChanged()
            .filter { !it && adapter.itemCount > 0 }
            .subscribe { view.scrollToPosition(0) }
            .addTo(disposeBag)

        view.adapter = adapter

        states
            .map { it.isLoadingMore }
            .distinctUntilChanged()
            .subscribe(view.touchable())
            .addTo(disposeBag)

        // Paging: a scroll state change asks for more only when results are visible, the list
        // cannot scroll further down (canScrollVertically(1) is false), no page is loading and not
        // all data has loaded.
        view.scrollStateChanges()
            .withLatestFrom(states)
            .filter {
                it.second.resultsVisible && !view.canScrollVertically(1) &&
                    !it.second.isLoadingMore && !it.second.areAllDataLoaded
            }
            .map { UiEvent.SearchMoreVacancyRequested }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var openFiltersButton: View by observedView<View> { view ->
        view.clicks()
            .map { UiEvent.OpenFiltersClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // The filter button follows resultsVisible without deduplication.
        states.map { it.resultsVisible }
            .subscribe(view.visibility())
            .addTo(disposeBag)

        // hidePercent true sets a minimum height. Going back to false does not restore the earlier
        // one.
        states.map { it.hidePercent }
            .distinctUntilChanged()
            .subscribe {
                if (it)
                    view.minimumHeight = view.context.resources.getDimensionPixelSize(R.dimen.button_height)
            }
            .addTo(disposeBag)
    }

    private var openFiltersToolbarButton: View by observedView<View> { view ->
        view.clicks()
            .map { UiEvent.OpenFiltersFromToolbarClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Sets the same VISIBLE or GONE mapping as visibility() would, but applies it only when
        // the value changes.
        states.map { it.resultsVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it)
                    view.visibility = View.VISIBLE
                else
                    view.visibility = View.GONE
            }
            .addTo(disposeBag)
    }

    private var showSearchResultsButton: View by observedView<View> { view ->
        view.clicks()
            .map { UiEvent.ShowSearchResultsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Visible only when results are hidden but items exist. For example, hidden with 3 items
        // shows it, and hidden with no items hides it.
        states.distinctUntilChanged { first, second ->
            first.resultsVisible == second.resultsVisible && first.items == second.items
        }
            .map { it.resultsVisible.not() && it.items.isNotEmpty() }
            .subscribe(view.visibility())
            .addTo(disposeBag)

        // Both minimum sizes take the button_height dimension, so the button is at least square at
        // that size. They are not reset when hidePercent goes false.
        states.map { it.hidePercent }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    view.minimumHeight = view.context.resources.getDimensionPixelSize(R.dimen.button_height)
                    view.minimumWidth = view.context.resources.getDimensionPixelSize(R.dimen.button_height)
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Visible only with a selected marker whose label is not empty. When its city is null, the
     * current text is checked instead, so a label left over from earlier keeps the view visible.
     */
    private var textMarkerLocation: TextView by observedView<TextView> { view ->
        states.map { it.selectedMarker != null && (it.selectedMarker?.city?.toString() ?: view.text.toString()).isNotEmpty() }
            .distinctUntilChanged()
            .subscribe {
                view.visibility = if (it) View.VISIBLE else View.GONE
            }
            .addTo(disposeBag)

        states.distinctUntilChanged { first, second -> first.selectedMarker == second.selectedMarker }
            .map {
                // A selected marker without a city keeps the previous text.
                it.selectedMarker?.city?.toString() ?: view.text.toString()
            }
            .subscribe {
                view.text = it
            }
            .addTo(disposeBag)
    }

    /**
     * Clears the map and draws one placemark per entity from the country or city list. A marker
     * counts as selected only if it equals viewModel.selectedMarker. The camera then moves to the
     * selected marker at zoom 10 if it has a city or 4.5 if not. With no selection, it moves to
     * selectedMarkerBefore at 4.5 if that has a city, and otherwise it stays where it is.
     */
    internal fun updateMarkers(
        mapView: MapView,
        viewModel: ViewModel
    ) {
        val mapObjects: RootMapObjectCollection = mapView.mapWindow.map.mapObjects
        mapObjects.clear()
        val markers = viewModel.selectedMarkerBefore
        val mapMarkerEntityMarkers = if (viewModel.isShowCountryMarkers) viewModel.countryMarkers else viewModel.cityMarkers
        var setMarker: MapMarkerEntity? = null
        mapMarkerEntityMarkers.forEach {
            // MapKit's Point takes latitude then longitude, so coordinates.first is used as
            // latitude.
            val mapObject = mapObjects.addPlacemark(Point(it.coordinates.first, it.coordinates.second))
            if (it == viewModel.selectedMarker) {
                mapObject.setIcon(getSelectedMapPin(mapView, it.count))
                // The pair stored here is what the tap subscription in the mapView setup casts
                // back.
                mapObject.userData = it to true
                mapObject.opacity = SELECTED_MAP_MARKER_OPACITY
                setMarker = it
            } else {
                mapObject.setIcon(getMapPin(mapView, it.count))
                mapObject.userData = it to false
                mapObject.opacity = MAP_MARKER_OPACITY
            }
        }
        if (setMarker != null && setMarker?.city != null) {
            // Each programmatic move clears isUserTouchMap first, so its finish is not reported as
            // ClearMarkerBefore.
            isUserTouchMap = false
            mapView.mapWindow.map.move(
                CameraPosition(Point(setMarker!!.coordinates.first, setMarker!!.coordinates.second), 10f, 0.0f, 0.0f),
                Animation(CAMERA_ANIMATION_TYPE, CAMERA_SPEED),
                null
            )
        } else if (setMarker != null && setMarker!!.city == null) {
            isUserTouchMap = false
            mapView.mapWindow.map.move(
                CameraPosition(Point(setMarker!!.coordinates.first, setMarker!!.coordinates.second), 4.5f, 0.0f, 0.0f),
                Animation(CAMERA_ANIMATION_TYPE, CAMERA_SPEED),
                null
            )
        } else if(setMarker == null && markers != null && markers.city != null) {
            isUserTouchMap = false
            mapView.mapWindow.map.move(
                CameraPosition(Point(markers.coordinates.first, markers.coordinates.second), 4.5f, 0.0f, 0.0f),
                Animation(CAMERA_ANIMATION_TYPE, CAMERA_SPEED),
                null
            )
        }
    }

    /**
     * Uses zoom 3 on the given coordinates, or zoom 0 on START_CAMERA when none were given.
     */
    private fun startCameraPosition(mapView: MapView) {
        isUserTouchMap = false
        mapView.mapWindow.map.move(
            if (coordinates != null) {
                CameraPosition(coordinates, 3.0f, 0.0f, 0.0f)
            } else {
                CameraPosition(START_CAMERA, 0.0f, 0.0f, 0.0f)
            },
            Animation(CAMERA_ANIMATION_TYPE, CAMERA_SPEED),
            null
        )
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is kept so the base class can hand it to bindViews.
        binding = FragmentSearchVacanciesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentSearchVacanciesBinding) {
        // Each assignment below runs that widget's setup, and the two notification helpers
        // subscribe last.
        mapView = binding.mapviewSearchVacancies
        searchGroup = binding.groupSearchVacanciesSuggestions
        searchField = binding.edittextSearchVacanciesSearch
        closeSearchButton = binding.buttonSearchVacanciesCloseSearch
        clearSearchButton = binding.buttonSearchVacanciesClearSearch
        searchSuggestionsList = binding.recyclerviewSearchVacanciesSuggestions
        recyclerSearchChange = binding.recyclerviewSearchChange
        findVacancyButton = binding.buttonSearchVacanciesFind
        textMarkerLocation = binding.textviewSearchVacanciesMarkerLocation
        searchResultsLayout = binding.layoutSearchVacanciesResults
        searchResultsList = binding.recyclerviewSearchVacanciesResults
        openFiltersButton = binding.fabSearchVacanciesFilters
        showSearchResultsButton = binding.fabSearchVacanciesShowResults
        openFiltersToolbarButton = binding.buttonSearchVacanciesFilters
        setupNotifications(binding.coordinatorlayoutSearchVacancies)
        configureInternetLoss(binding.coordinatorlayoutSearchVacancies)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The map is started on resume and stopped on pause.
        mapView.onStart()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        mapView.onStop()
        notification?.dismiss()
        // Clearing the reference keeps setupNotifications from holding on to a dismissed snackbar.
        notification = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Object events carry no data, and class events carry the item or text involved.
     */
    sealed class UiEvent {
        object BackButtonClicked : UiEvent()

        class SearchSuggestSelected(val suggestion: TextSearchSuggestionEntity) : UiEvent()

        class SearchByTextClicked(val text: String) : UiEvent()

        object SearchMoreVacancyRequested : UiEvent()
        object HideSearchResultsClicked : UiEvent()
        object TextSearchClicked : UiEvent()

        object ClearSearchTextClicked : UiEvent()

        object FindVacanciesClicked : UiEvent()

        object ShowSearchResultsClicked : UiEvent()

        object OpenFiltersClicked : UiEvent()

        object OpenFiltersFromToolbarClicked : UiEvent()

        class MarkerClicked(val marker: MapMarkerEntity) : UiEvent()
        object SelectedMarkerClicked : UiEvent()

        class VacancySelected(val vacancyEntity: VacancyEntity) : UiEvent()

        class ChangeSearchClicked(val typeOfSearch: TypeOfSearch) : UiEvent()

        class SearchTextChanged(val text: String) : UiEvent()

        class ChangeMarkers(val isShowCountryMarkers: Boolean) : UiEvent()
        object ClearMarkerBefore : UiEvent()

        object GetProStatus : UiEvent()
    }

    /**
     * A plain class, not a data class, so two instances are never equal by content. For that
     * reason every distinctUntilChanged in this view compares the individual fields.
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
        val showInternetConnectionLoss: Boolean
    )

    private fun getMapPin(mapView: MapView, count: Int): TextPinImageProvider {
       /**
        * The pin image shows the marker's count. The text size comes from this feature module's R,
        * and the rest comes from the common R.
        */
       return TextPinImageProvider(mapView.context, count, R.drawable.ic_map_pin, R.color.black, ooo.just.features.search.searchvacancy.R.dimen.map_pin_text_size)
    }

    private fun getSelectedMapPin(mapView: MapView, count: Int): TextPinImageProvider {
        return TextPinImageProvider(mapView.context, count, R.drawable.ic_map_pin_selected, R.color.blue, ooo.just.features.search.searchvacancy.R.dimen.selected_map_pin_text_size)
    }

    private fun setupNotifications(view: View) {
        // This reacts only when errorOccurred changes by ==. An error shown while the view is
        // visible opens an indefinite snackbar with the message, or "Error" when the message is
        // null. During internet loss the current snackbar is kept. Any other case dismisses it.
        states.distinctUntilChanged { first, second -> first.errorOccurred == second.errorOccurred }
            .subscribe {
                notification = when {
                    view.isShown && it.errorOccurred != null -> {
                        Snackbar.make(view, it.errorOccurred?.message ?: "Error", Snackbar.LENGTH_INDEFINITE).apply { show() }
                    }
                    it.showInternetConnectionLoss -> notification
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }.addTo(disposeBag)
    }

    /**
     * skipWhile drops false values until the first loss. For example, the sequence false, false,
     * true, false ignores the first two values, shows the no-connection snackbar on true and
     * dismisses it on the last false.
     */
    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .skipWhile { !it }
            .subscribe { needShow ->
                if (needShow) {
                    // Any earlier snackbar, including an error one, is dismissed before the
                    // no-connection one replaces it.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    )
                    notification?.show()
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }
}
