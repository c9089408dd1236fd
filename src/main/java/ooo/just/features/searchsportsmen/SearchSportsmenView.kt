/*
 * Binds the sportsmen search screen to an MVI state stream. The screen has a map of counted
 * markers, a text search bar with suggestions and a bottom sheet of results. Each view property is
 * delegated to bound, so assigning it in bindViews stores the view and subscribes it to states.
 * State then drives visibility, text, icons and adapters, while clicks, text edits, map taps and
 * camera moves are pushed as UiEvent values into uiEvents. Marker redraws and camera moves share
 * the isUserTouchMap and zoom fields with the camera listener, and bindViews must assign mapView
 * before the sheet block, which reads it.
 */
package ooo.just.features.searchsportsmen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.dip
import android.view.hideSoftKeyboard
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import androidx.recyclerview.widget.touchable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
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
import io.reactivex.Observable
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
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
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
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity
import ooo.just.features.search.searchsportsmen.databinding.FragmentSearchSportsmenBinding
import ooo.just.features.searchsportsmen.SearchSportsmenView.UiEvent.*
import ooo.just.features.searchsportsmen.adapterdelegates.dividerSportsmenDelegate
import ooo.just.features.searchsportsmen.adapterdelegates.shimmerDelegate
import ooo.just.features.searchsportsmen.adapterdelegates.sportsmanDelegate
import ooo.just.features.searchsportsmen.adapterdelegates.sportsmanWithoutCityDelegate
import ooo.just.features.searchsportsmen.adapterdelegates.sportsmenCityDelegate

/**
 * coordinates, when given, is the camera target at zoom 3 on the first map bind and whenever
 * resultsVisible turns false; without it the camera uses START_CAMERA at zoom 0.
 */
class SearchSportsmenView(private val coordinates: Point?) :
    MviCoreViewBinding<SearchSportsmenView.UiEvent, SearchSportsmenView.ViewModel, FragmentSearchSportsmenBinding>() {

    /**
     * Set to false before each camera move this class starts. When that move finishes, the
     * listener sets it back to true instead of sending ClearMarkerBefore, so only moves finishing
     * while it is true clear the previous marker.
     */
    private var isUserTouchMap = false
    /**
     * The one snackbar currently tracked. setupNotifications, configureInternetLoss and onPause
     * all write it, so a new message can dismiss the old one.
     */
    private    var notification: Snackbar? = null


    /**
     * Gate for hiding the results sheet: a hide queued when results become invisible waits until a
     * value is pushed here.
     */
    internal val showSportsmenDelay = PublishRelay.create<Unit>()

    /**
     * Tapped placemarks, paired with the latest state in the mapView block.
     */
    private val tapMarker = PublishRelay.create<MapObject>()

    private val tapListener = MapObjectTapListener { mapObject, _ ->
        tapMarker.accept(mapObject)
        // Returning true marks the tap as handled by this listener.
        true
    }

    /**
     * Zoom stored at the last threshold crossing, not at every move. 0 means no crossing yet,
     * which is also the condition for setting the start camera when the map is bound.
     */
    private var zoom = 0f


    private val cameraListener =
        CameraListener { _, cameraPosition, _, finished ->
            if (finished) {
                if (isUserTouchMap) {
                    uiEvents.accept(ClearMarkerBefore)
                } else isUserTouchMap = true
                // Markers switch only when a finished move crosses CAMERA_ZOOM_CHANGE_MARKERS
                // relative to the stored zoom. Starting from 0, a move ending above the threshold
                // sends ChangeMarkers(false); a later move ending below it sends
                // ChangeMarkers(true). Moves that stay on the same side, or that land exactly on
                // the threshold, send nothing and leave zoom unchanged.
                if (cameraPosition.zoom > CAMERA_ZOOM_CHANGE_MARKERS && zoom < CAMERA_ZOOM_CHANGE_MARKERS) {
                    zoom = cameraPosition.zoom
                    uiEvents.accept(ChangeMarkers(false))
                } else if (cameraPosition.zoom < CAMERA_ZOOM_CHANGE_MARKERS && zoom > CAMERA_ZOOM_CHANGE_MARKERS) {
                    zoom = cameraPosition.zoom
                    uiEvents.accept(ChangeMarkers(true))
                }
            }
        }


    private var mapView: MapView by bound {
        it.mapWindow.map.let { map ->
            map.mapObjects.removeTapListener(tapListener)
            map.mapObjects.addTapListener(tapListener)
            map.removeCameraListener(cameraListener)
            map.addCameraListener(cameraListener)
            // Redraws only when a marker list, the selection, the previous selection or the
            // city/country choice changes; the fields are compared one by one because ViewModel
            // has no structural equality.
            states.distinctUntilChanged { stateBefore, state -> stateBefore.selectedMarker == state.selectedMarker && stateBefore.selectedMarkerBefore == state.selectedMarkerBefore && stateBefore.cityMarkers == state.cityMarkers && stateBefore.countryMarkers == state.countryMarkers && stateBefore.isShowCountryMarkers == state.isShowCountryMarkers }
                .subscribe { state -> it.updateMarkers(state) }.addTo(disposeBag)

            // Only placemarks created by updateMarkers carry a Pair as userData, so taps on any
            // other map object are ignored.
            tapMarker.withLatestFrom(states).filter { pair ->
                pair.first.userData is Pair<*, *>
            }.subscribe { pair ->
                // the placemark's user data holds the marker and whether it is the selected one
                val (marker, selected) = pair.first.userData as Pair<*, *>
                uiEvents.accept(if (selected == true) SelectedMarkerClicked else MarkerClicked(marker as MapMarkerEntity))
            }.addTo(disposeBag)
            // The start camera is set only while no zoom crossing has been recorded.
            if (zoom == 0f) it.startCameraPosition()
        }
    }

    private var searchGroup: Group by bound {
        // RxBinding's visibility consumer shows the group when text search is on and sets it GONE
        // otherwise.
        states.map { state -> state.textSearchEnabled }
            .distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }


    private var searchField: EditText by bound {
        // Typed text is debounced, then dropped when it equals state.searchText. This keeps text
        // written back from state by setText from returning as a SearchTextChanged event.
        it.textChanges().skipInitialValue()
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .map { query -> query.toString() }
            .withLatestFrom(states).filter { pair ->
                pair.first != pair.second.searchText
            }
            .map { pair -> SearchTextChanged(pair.first) }.subscribe(uiEvents).addTo(disposeBag)
        // State text is written into the field only when it differs from what the field already
        // holds.
        states.map { state -> state.searchText }.distinctUntilChanged()
            .filter { searchText -> searchText != it.text.toString() }
            .subscribe { searchText -> it.setText(searchText) }.addTo(disposeBag)
        // The keyboard search action searches for non-empty text: typing "box" gives
        // SearchByTextClicked("box"). An empty field is treated as a back press.
        it.editorActions().filter { editorAction ->
            editorAction == EditorInfo.IME_ACTION_SEARCH
        }.map { _ ->
            if (it.text.toString().isNotEmpty()) {
                SearchByTextClicked(
                    it.text.toString()
                )
            } else {
                BackButtonClicked
            }
        }.subscribe(uiEvents).addTo(disposeBag)

        // Gaining focus turns text search on; losing it is reported as a tap on the selected marker.
        it.focusChanges().map { focus -> if (focus) TextSearchClicked else SelectedMarkerClicked }
            .subscribe(uiEvents).addTo(disposeBag)
        // Writes each distinct searchText that differs from the field. Any resulting text change
        // is dropped by the equality filter above.
        states.map { state -> state.searchText }
            .distinctUntilChanged().filter { text -> text != it.text.toString() }
            .subscribe { text -> it.setText(text) }.addTo(disposeBag)
    }

    private var closeSearchButton: View by bound {
        it.clicks().map { BackButtonClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    private var clearSearchButton: View by bound {
        it.clicks().map { ClearSearchTextClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    private var searchSuggestionsList: RecyclerView by bound {
        ViewCompat.setElevation(it, it.dip(11).toFloat())
        val adapterSearchSuggestions = TextSuggestionsAdapter()
        // The adapter is itself an observable source of chosen suggestions, and each one becomes a
        // SearchSuggestSelected event.
        Observable.wrap(adapterSearchSuggestions).map { suggest -> SearchSuggestSelected(suggest) }
            .subscribe(uiEvents).addTo(disposeBag)
        // Pushes again when either the query or the list changes, so an unchanged list under a new
        // query still reaches SuggestionsBinder.
        states.distinctUntilChanged { stateBefore, state ->
            stateBefore.searchText == state.searchText && stateBefore.textSearchSuggestions == state.textSearchSuggestions
        }.map { state -> state.textSearchSuggestions }
            .subscribe(SuggestionsBinder(adapterSearchSuggestions, it))
            .addTo(disposeBag)
        it.adapter = adapterSearchSuggestions
    }

    private var recyclerSearchChange: RecyclerView by bound { recycler ->
        recycler.removeItemDecorations()
        recycler.addItemDecoration(
            EdgeDecorator(11)
        )
        val adapterChangeSearch = HeterogeneousAdapter()
        // An unselected choice button reports its TypeOfSearch when tapped; the selected variant
        // is built without a callback.
        adapterChangeSearch.addDelegate(buttonChooseDelegate {
            uiEvents.accept(
                ChangeSearchClicked(it)
            )
        })
        adapterChangeSearch.addDelegate(buttonChooseSelectedDelegate())
        states.distinctUntilChanged { stateBefore, state ->
            stateBefore.chooseSearchItems == state.chooseSearchItems
        }.subscribe(ChooseSearchItemsUpdater(adapterChangeSearch, recycler)).addTo(disposeBag)
        recycler.adapter = adapterChangeSearch
    }

    private var findSportsmenButton: Button by bound {
        // The find button is visible only while a marker is selected.
        states.map { state -> state.selectedMarker != null }.subscribe(
            it.visibility()
        ).addTo(disposeBag)
        it.clicks().map { FindSportsmenClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * The sheet logic needs a LockableBottomSheetBehavior. With any other behavior the safe cast
     * yields null, and only the camera reset below is wired. The sheet starts hidden, and locked
     * is kept as the inverse of resultsVisible.
     */
    private var searchResultsLayout: View by bound { view ->
        (BottomSheetBehavior.from(view) as? LockableBottomSheetBehavior)?.let { behavior ->
            behavior.state = STATE_HIDDEN
            states.map { state -> state.resultsVisible }.distinctUntilChanged()
                .subscribe { state ->
                    behavior.locked = !state
                }.addTo(disposeBag)
            // Any move of the sheet to collapsed, whether by drag or by code, is reported as
            // HideSearchResultsClicked.
            behavior.states().filter { state -> state == STATE_COLLAPSED }
                .map { HideSearchResultsClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
            // Whenever results are hidden, a hide is queued; this is re-checked on changes to
            // visibility, loading, paging, error or connection fields. delay holds each queued
            // item until showSportsmenDelay emits, and only then is the sheet set hidden. Several
            // pending items are all released by the same emission.
            states.distinctUntilChanged { s1, s2 ->
                s1.resultsVisible == s2.resultsVisible && s1.isLoading == s2.isLoading && s1.isLoadingMore == s2.isLoadingMore && s1.areAllDataLoaded == s2.areAllDataLoaded && s1.showInternetConnectionLoss == s2.showInternetConnectionLoss && s1.errorOccurred == s2.errorOccurred
            }
                .filter { state -> !state.resultsVisible }
                .map { true }
                .delay { showSportsmenDelay }
                .subscribe { behavior.state = STATE_HIDDEN }
                .addTo(disposeBag)
        }
        // When results turn hidden, the camera returns to the start target used by
        // startCameraPosition. This reads mapView, so bound's getter throws if mapView was not
        // assigned first. Unlike startCameraPosition, it leaves isUserTouchMap as it is, so this
        // move's finish goes through the listener like a user move.
        states.map { state -> state.resultsVisible }
            .distinctUntilChanged()
            .subscribe { resultsVisible ->
                if (!resultsVisible) {
                    (coordinates?.let { CameraPosition(coordinates, 3f, 0f, 0f) }
                        ?: CameraPosition(
                            START_CAMERA, 0f, 0f, 0f
                        )).let {
                        mapView.mapWindow.map.move(
                            it,
                            Animation(CAMERA_ANIMATION_TYPE, CAMERA_SPEED),
                            null
                        )
                    }
                }
            }
            .addTo(disposeBag)
    }


    private var searchResultsList: RecyclerView by bound { recycler ->
        val adapterSearchResultSportsmen = HeterogeneousAdapter()
        // Rows of several kinds share one adapter. Sportsman rows with or without a city both
        // report SportsmanSelected, and the pro-status row reports GetProStatus.
        adapterSearchResultSportsmen.apply {
            addDelegate(
                sportsmanDelegate { uiEvents.accept(SportsmanSelected(it)) })
            addDelegate(
                sportsmanWithoutCityDelegate { uiEvents.accept(SportsmanSelected(it)) })
            addDelegate(
                getProStatusAdapterDelegate { uiEvents.accept(GetProStatus) })
            addDelegate(sportsmenCityDelegate())
            addDelegate(dividerSportsmenDelegate())
            addDelegate(progressBarDelegate())
            addDelegate(shimmerDelegate())
        }
        states.distinctUntilChanged { stateBefore, state ->
            stateBefore.resultsVisible == state.resultsVisible && stateBefore.items == state.items
        }.subscribe(AdapterUpdater(adapterSearchResultSportsmen, this)).addTo(disposeBag)
        // When paging starts with rows present, the list jumps to its last row: with 5 rows it
        // scrolls to position 4.
        states.map { state -> state.isLoadingMore }.distinctUntilChanged()
            .filter { it && adapterSearchResultSportsmen.itemCount > 0 }
            .subscribe { recycler.scrollToPosition(adapterSearchResultSportsmen.itemCount - 1) }.addTo(disposeBag)

        recycler.adapter = adapterSearchResultSportsmen
        // Whether the list reacts to touch follows resultsVisible.
        states.map { state -> state.resultsVisible }.distinctUntilChanged()
            .subscribe(recycler.touchable()).addTo(disposeBag)
        // Paging trigger. Scroll state 0 is RecyclerView's idle state, and canScrollVertically(1)
        // returning false means the list is at its bottom. The isLoadingMore check stops a second
        // request while state still reports loading.
        recycler.scrollStateChanges().withLatestFrom(states)
            .filter { state -> state.first == 0 && !recycler.canScrollVertically(1) && !state.second.isLoadingMore }
            .map { SearchMoreSportsmenRequested }.subscribe(uiEvents).addTo(disposeBag)

    }

    private var openFiltersButton: View by bound { button ->
        button.clicks().map { OpenFiltersClicked }.subscribe(uiEvents).addTo(disposeBag)
        // The filters button is visible only while results are visible.
        states.map { state ->
            state.resultsVisible
        }.subscribe(button.visibility()).addTo(disposeBag)

        // Its background is the transparent variant until a marker is selected.
        states.map { state ->
            if (state.selectedMarker == null) R.drawable.fab_bg_transparent_states else R.drawable.fab_bg_states
        }
            .distinctUntilChanged()
            .subscribe { res ->
                button.setBackgroundResource(res)
            }.addTo(disposeBag)
    }

    private var openFiltersToolbarButton: View by bound {
        it.clicks().map { OpenFiltersFromToolbarClicked }.subscribe(uiEvents).addTo(disposeBag)
        // The toolbar filter icon switches to its marked variant while a marker is selected.
        states.map { state ->
            if (state.selectedMarker == null) R.drawable.ic_filters_small else R.drawable.ic_filters_small_marked
        }
            .distinctUntilChanged()
            .subscribe { res ->
                it.setBackgroundResource(res)
            }.addTo(disposeBag)

    }

    private var showSearchResultsButton: View by bound {
        it.clicks().map { ShowSearchResultsClicked }.subscribe(uiEvents).addTo(disposeBag)
        // Visible when results are hidden, or when they are shown but failed. resultsVisible false
        // gives visible; true with no error and a connection gives gone; true with an error or
        // connection loss gives visible.
        states.distinctUntilChanged { s1, s2 ->
            s1.resultsVisible == s2.resultsVisible
                    && s1.errorOccurred == s2.errorOccurred
                    && s1.showInternetConnectionLoss == s2.showInternetConnectionLoss
        }.map { state ->
            (state.resultsVisible && (state.errorOccurred != null || state.showInternetConnectionLoss)
                        || !state.resultsVisible)
        }
            .subscribe(it.visibility()).addTo(disposeBag)

        // The green background is used only in the failed-results case; otherwise it is white,
        // including while results are hidden.
        states.map { state ->
            if (state.resultsVisible && (state.errorOccurred != null || state.showInternetConnectionLoss)) R.drawable.bg_btn_green_corners_states else R.drawable.bg_btn_white_states
        }
            .distinctUntilChanged()
            .subscribe { resource ->
                it.setBackgroundResource(resource)
            }.addTo(disposeBag)
    }

    private var textMarkerLocation: TextView by bound {
        // The label falls back from city to country, and is empty with no selection.
        states.map { state -> state.selectedMarker.let { it?.city?.name ?: it?.country?.name } ?: "" }
            .distinctUntilChanged().map { name -> name.capitalize() }
            .subscribe { name -> it.text = name }
            .addTo(disposeBag)
        // With text search on, the label shows the query. Otherwise it writes back its own current
        // text, which leaves the marker name from the subscription above in place.
        states.distinctUntilChanged { stateBefore, state ->
            stateBefore.searchText == state.searchText && stateBefore.textSearchEnabled == state.textSearchEnabled
        }.map { state -> if (state.textSearchEnabled) state.searchText else it.text.toString() }
            .subscribe { searchText -> it.text = searchText }
            .addTo(disposeBag)
    }

    /**
     * Rebuilds every placemark from the current list, then moves the camera. A selected marker
     * with a city zooms to 10 and one without a city to 4.5. With no selection, a previous
     * selection that had a city is re-centred at 4.5. Each move clears isUserTouchMap first, so
     * its finish does not send ClearMarkerBefore.
     */
    internal fun MapView.updateMarkers(state: ViewModel) {
        mapWindow.map.mapObjects.let { objects ->
            objects.clear()
            // The selection is found by equals against state.selectedMarker; if it is not in the
            // list being drawn, no camera move for it happens.
            var selectedMarker: MapMarkerEntity? = null
            (if (state.isShowCountryMarkers) state.countryMarkers else state.cityMarkers).forEach { entity ->
                val pos = Point(entity.coordinates.first, entity.coordinates.second)
                objects.addPlacemark(pos).let {
                    if (entity == state.selectedMarker) {
                        selectedMarker = entity
                        it.setIcon(getSelectedMapPin(entity.count))
                        // userData pairs the entity with its selected flag; the tap subscription
                        // in the mapView block reads both back.
                        it.userData = entity to true
                        it.opacity = SELECTED_MAP_MARKER_OPACITY
                    } else {
                        it.setIcon(getMapPin(entity.count))
                        it.userData = entity to false
                        it.opacity = MAP_MARKER_OPACITY
                    }
                }
            }
            if (selectedMarker?.city != null) {
                isUserTouchMap = false
                mapWindow.map.move(
                    CameraPosition(
                        Point(
                            selectedMarker!!.coordinates.first,
                            selectedMarker!!.coordinates.second
                        ),
                        10f,
                        0f,
                        0f
                    ),
                    Animation(
                        CAMERA_ANIMATION_TYPE, CAMERA_SPEED
                    ),
                    null
                )
            } else if (selectedMarker != null) {
                isUserTouchMap = false
                mapWindow.map.move(
                    CameraPosition(
                        Point(
                            selectedMarker!!.coordinates.first,
                            selectedMarker!!.coordinates.second
                        ),
                        4.5f,
                        0f,
                        0f
                    ),
                    Animation(
                        CAMERA_ANIMATION_TYPE, CAMERA_SPEED
                    ),
                    null
                )
            } else if (selectedMarker == null && state.selectedMarkerBefore?.city != null) {
                // Reached only after deselecting a marker that had a city; if the previous
                // selection had no city, the camera stays where it is.
                isUserTouchMap = false
                mapWindow.map.move(
                    CameraPosition(
                        Point(
                            state.selectedMarkerBefore.coordinates.first,
                            state.selectedMarkerBefore.coordinates.second
                        ),
                        4.5f,
                        0f,
                        0f
                    ),
                    Animation(
                        CAMERA_ANIMATION_TYPE, CAMERA_SPEED
                    ),
                    null
                )
            }
        }
    }

    /**
     * Same target as the reset on hidden results, but it clears isUserTouchMap, so this move's
     * finish does not send ClearMarkerBefore.
     */
    private fun MapView.startCameraPosition() {
        isUserTouchMap = false
        this.mapWindow.map.move(
            coordinates
                ?.let { CameraPosition(coordinates, 3f, 0f, 0f) }
                ?: CameraPosition(
                    START_CAMERA, 0f, 0f, 0f
                ),
            Animation(CAMERA_ANIMATION_TYPE, CAMERA_SPEED),
            null
        )
    }

    override fun createView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View? {
        // Inflated without attaching to the container; the returned root is attached by the
        // caller.
        binding = FragmentSearchSportsmenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentSearchSportsmenBinding) {
        // mapView is assigned first because the searchResultsLayout block reads it while binding.
        mapView = binding.mapviewSearchsportsmen
        searchGroup = binding.groupSearchsportsmenSuggestions
        searchField = binding.edittextSearchsportsmenSearch
        closeSearchButton = binding.buttonSearchsportsmenCloseSearch
        clearSearchButton = binding.buttonSearchsportsmenClearSearch
        searchSuggestionsList = binding.recyclerviewSearchsportsmenSuggestions
        recyclerSearchChange = binding.recyclerviewSearchChange
        findSportsmenButton = binding.buttonSearchsportsmenFind
        textMarkerLocation = binding.textviewSearchsportsmenMarkerLocation
        searchResultsLayout = binding.layoutSearchsportsmenResults
        searchResultsList = binding.recyclerviewSearchsportsmenResults
        openFiltersButton = binding.fabSearchsportsmenFilters
        showSearchResultsButton = binding.fabSearchsportsmenShowResults
        openFiltersToolbarButton = binding.buttonSearchsportsmenFilters

        // Both notification handlers anchor on the coordinator layout and share the notification
        // field.
        setupNotifications(binding.coordinatorlayoutSearchsportsmen)
        configureInternetLoss(binding.coordinatorlayoutSearchsportsmen)
    }

    /**
     * The map starts on resume and stops on pause.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapView.onStart()
    }

    /**
     * Besides stopping the map, hides the keyboard from the fragment's view when owner is a
     * Fragment, and dismisses and forgets any snackbar.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        ((owner as? Fragment)?.view)?.hideSoftKeyboard()
        mapView.onStop()
        notification?.dismiss()
        notification = null
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Unselected pin image built from the marker count, the plain pin drawable, black and this
     * module's map_pin_text_size.
     */
    private fun MapView.getMapPin(count: Int): TextPinImageProvider {
        return TextPinImageProvider(
            this.context,
            count,
            R.drawable.ic_map_pin,
            R.color.black,
            ooo.just.features.search.searchsportsmen.R.dimen.map_pin_text_size
        )
    }

    /**
     * The selected pin differs only in its drawable, the blue colour and a separate text size.
     */
    private fun MapView.getSelectedMapPin(count: Int): TextPinImageProvider {
        return TextPinImageProvider(
            this.context,
            count,
            R.drawable.ic_map_pin_selected,
            R.color.blue,
            ooo.just.features.search.searchsportsmen.R.dimen.selected_map_pin_text_size
        )
    }

    private fun setupNotifications(view: View) {
        // Reacts only when errorOccurred changes, compared with Throwable equals. A shown view
        // with an error gets an indefinite snackbar with the error message, or "Error" when the
        // message is null. Otherwise, the current snackbar is kept during connection loss, so the
        // connection message survives; in any other case it is dismissed and cleared.
        states.distinctUntilChanged { state, newState ->
            state.errorOccurred == newState.errorOccurred
        }
            .subscribe { model ->
                notification = when {
                    view.isShown && model.errorOccurred != null -> {
                        Snackbar.make(view, model.errorOccurred.message ?: "Error", Snackbar.LENGTH_INDEFINITE).also { it.show() }
                    }
                    model.showInternetConnectionLoss -> {
                        notification
                    }
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }

            }.addTo(disposeBag)
    }

    /**
     * skipWhile drops the leading false values, so nothing is dismissed until a loss has been seen
     * once. After that, true replaces any snackbar with the no-connection one and false dismisses
     * it. For example, false, false, true, false shows it at the third value and dismisses it at
     * the fourth.
     */
    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .skipWhile { !it }
            .subscribe { show ->
                if (show) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).also { it.show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    /**
     * Every action this view emits into uiEvents: the objects carry no data, and the classes carry
     * the tapped, typed or chosen value.
     */
    sealed class UiEvent {

        object ClearSearchTextClicked : UiEvent()

        object TextSearchClicked : UiEvent()

        /**
         * Sent when the selected placemark is tapped and also when the search field loses focus.
         */
        object SelectedMarkerClicked : UiEvent()

        object OpenFiltersClicked : UiEvent()

        object ShowSearchResultsClicked : UiEvent()

        object SearchMoreSportsmenRequested : UiEvent()

        object HideSearchResultsClicked : UiEvent()

        object OpenFiltersFromToolbarClicked : UiEvent()

        object FindSportsmenClicked : UiEvent()

        /**
         * Sent when a camera move finishes while isUserTouchMap is true.
         */
        object ClearMarkerBefore : UiEvent()

        object GetProStatus : UiEvent()

        /**
         * Sent on zoom threshold crossings: true on zooming out below the threshold, false on
         * zooming in above it.
         */
        class ChangeMarkers(val isShowCountryMarkers: Boolean) : UiEvent()

        class MarkerClicked(val marker: MapMarkerEntity) : UiEvent()

        class SearchSuggestSelected(val suggestion: TextSearchSuggestionEntity) : UiEvent()

        class SearchByTextClicked(val text: String) : UiEvent()

        class SearchTextChanged(val text: String) : UiEvent()

        class ChangeSearchClicked(val typeOfSearch: TypeOfSearch) :
            UiEvent()

        class SportsmanSelected(val sportsman: UserEntity) : UiEvent()

        /**
         * Sent by the close button, and by the search action on an empty field.
         */
        object BackButtonClicked : UiEvent()
    }

    /**
     * A plain class, so equality is identity; every distinctUntilChanged on states here compares
     * mapped values or chosen fields. updateMarkers uses selectedMarkerBefore to back the camera
     * out after deselection.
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
}

// Holds a bound view and runs the binding block each time a view is assigned
private inline fun <T : Any> bound(crossinline onBind: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        private var value: T? = null

        // Reading before bindViews assigns the view throws IllegalStateException naming the
        // property.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The value is stored before onBind runs, so a binding block, or a subscription it
            // fires at once, can already read the property; each assignment runs the block again.
            this.value = value
            onBind(value)
        }
    }
