/*
 * Drives a map-and-list search for sport clubs and agencies as an MVICore feature. Each Wish goes
 * unchanged to the actor, which calls the search delegate or the suggestion use case and emits
 * Effects. The reducer folds those Effects into one immutable State. At startup the bootstrapper
 * sends a connection check and then the first marker load. The post processor turns any
 * FilterUpdated effect into a new search wish, so filter edits, text queries and leaving text
 * search all end in a fresh search from offset zero. Some Effects and two Wishes are also
 * published as News for the host screen.
 */
package ooo.just.features.searchclubandagency

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.LIMIT_50
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.Role
import ooo.just.domain.common.TypeOfSearch
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchClubAndAgencyFilterEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.search.GetSearchSuggestionsUseCase
import ooo.just.features.searchclubandagency.SearchClubAndAgencyFeature.Effect
import ooo.just.features.searchclubandagency.SearchClubAndAgencyFeature.News
import ooo.just.features.searchclubandagency.SearchClubAndAgencyFeature.State
import ooo.just.features.searchclubandagency.SearchClubAndAgencyFeature.Wish

/**
 * The actor reads and changes the delegate's filter and asks it for club searches, while paging,
 * markers and selection are kept in State.
 */
class SearchClubAndAgencyFeature(
    initialState: State,
    searchDelegate: SearchClubAndAgencyDelegate,
    getSearchSuggestions: GetSearchSuggestionsUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = SearchClubOrAgencyBootstrapper(),
    wishToAction = { it },
    actor = SearchClubOrAgencyActor(
        searchDelegate,
        getSearchSuggestions,
        getInternetConnectionStatusUseCase
    ),
    reducer = SearchClubOrAgencyReducer(),
    postProcessor = SearchClubOrAgencyPostProcessor(),
    newsPublisher = SearchClubOrAgencyNewsPublisher()
) {

    // One-off events for the host screen; the news publisher below decides which effect or wish
    // produces each one.
    sealed class News {

        class OpenFiltersClicked(val filter: SearchClubAndAgencyFilterEntity) : News()

        class ClubOrAgencyProfileShown(val club: SportClubEntity) : News()

        object TextSearchDeactivated : News()

        object TextSearchActivated : News()

        object GetProStatus : News()

        class SearchChangeClicked(
            val typeOfSearch: TypeOfSearch,
            val discipline: JustDisciplineEntity,
            val country: CountryEntity?,
            val isProfessional: Boolean,
            val isDisability: Boolean,
            val role: Role
        ) : News()
    }

    // Wish also serves as the action type, because wishToAction passes every wish through
    // unchanged.
    sealed class Wish {

        object LoadInitialMarkers : Wish()

        object SearchClubOrAgency : Wish()

        object UpdateSearch : Wish()

        class UpdateFilter(val filter: SearchClubAndAgencyFilterEntity) : Wish()

        class SearchByText(val searchQuery: String) : Wish()

        class SuggestSearch(val suggestionEntity: TextSearchSuggestionEntity) : Wish()

        object ShowSearchResults : Wish()

        object OpenFilters : Wish()

        object SearchMoreClubOrAgency : Wish()

        object DeactivateTextSearch : Wish()

        object ActivateTextSearch : Wish()

        object HideSearchResults : Wish()

        class ShowClubProfile(val club: SportClubEntity) : Wish()

        object DeselectMarker : Wish()

        class ChangeSearchText(val searchText: String) : Wish()

        object ClearSearchText : Wish()

        class SelectMarker(val marker: MapMarkerEntity) : Wish()

        class ChangeMarkers(val isShowCountryMarkers: Boolean) : Wish()

        object ClearMarkerBefore : Wish()

        object GetInternetConnectionStatus : Wish()

        object GetProStatus : Wish()

        class ChangeSearchClicked(val typeOfSearch: TypeOfSearch) : Wish()
    }

    // Results of actor work. Only the reducer turns them into State changes; the post processor
    // and the news publisher also react to some of them.
    sealed class Effect {

        object TextSearchActivated : Effect()

        object TextSearchDeactivated : Effect()

        object FilterUpdated : Effect()

        object LoadingStarted : Effect()

        object MarkerDeselected : Effect()

        object ErrorHidden : Effect()

        class ClubOrAgencyShown(
            val clubs: List<SportClubEntity>,
            val cityMarkers: List<MapMarkerEntity>,
            val countryMarkers: List<MapMarkerEntity>,
            val selectedMarker: MapMarkerEntity?,
            val isInitialSearch: Boolean,
            val isShowCountryMarkers: Boolean
        ) : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        object ResultsVisible : Effect()

        object NoEffect : Effect()

        object LoadingMoreStarted : Effect()

        class MoreClubOrAgencyShown(
            val clubs: List<SportClubEntity>,
            val newOffset: Int
        ) : Effect()

        class FiltersOpened(val filter: SearchClubAndAgencyFilterEntity) : Effect()

        object ResultsHided : Effect()

        class ErrorOccurred(
            val error: Throwable
        ) : Effect()

        object NoResultsNotificationShown : Effect()

        object NoResultsNotificationHided : Effect()

        class ClubProfileShown(val club: SportClubEntity) : Effect()

        object ClearMarkerBefore : Effect()

        class MarkerSelectAndLoadingStarted(val selectedMarker: MapMarkerEntity?) : Effect()

        class ShowClubOrAgencyByMarkerClick(val clubs: List<SportClubEntity>) : Effect()

        class ChangeMarkers(val isShowCountryMarkers: Boolean) : Effect()

        class ClubOrAgencyFilteredOutWithMarker(
            val marker: MapMarkerEntity,
            val clubs: List<SportClubEntity>
        ) : Effect()

        class TextSearchSuggestionsShown(val suggestions: List<TextSearchSuggestionEntity>) : Effect()

        class SearchTextUpdated(val searchText: String) : Effect()
    }

    // foundClubs holds the full list from the last main search, while filteredClubs is what is
    // shown; it may be narrowed to one marker or grown by paging. offset is the start of the last
    // loaded page and is reset to zero by each new search, filter update and marker pick.
    // selectedMarkerBefore keeps the marker that was selected before the latest selection change.
    data class State(
        val discipline: JustDisciplineEntity,
        val disciplineSlug: String,
        val userRole: Role,
        val isProfessional: Boolean,
        val isDisability: Boolean,
        val country: CountryEntity?,
        val league: LeagueEntity? = null,
        val organizationType: OrganizationType,
        val selectedMarker: MapMarkerEntity? = null,
        val selectedMarkerBefore: MapMarkerEntity? = null,
        val filteredClubs: List<SportClubEntity> = emptyList(),
        val cityMarkers: List<MapMarkerEntity> = emptyList(),
        val countryMarkers: List<MapMarkerEntity> = emptyList(),
        val isShowCountryMarkers: Boolean = false,
        val foundClubs: List<SportClubEntity> = emptyList(),
        val textSearchEnabled: Boolean = false,
        val searchText: String = "",
        val textSearchSuggestions: List<TextSearchSuggestionEntity> = emptyList(),
        val resultsVisible: Boolean = false,
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val errorOccurred: Throwable? = null,
        val noResultsFound: Boolean = false,
        val isInitialSearch: Boolean = false,
        val limit: Int = LIMIT_50,
        val offset: Int = 0,
        val areAllDataLoaded: Boolean = false,
        val isConnectToInternet: Boolean = true
    )

    // Emits two wishes in this order: the connection check first, then the initial marker search.
    class SearchClubOrAgencyBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> = Observable.fromArray(
            Wish.GetInternetConnectionStatus,
            Wish.LoadInitialMarkers
        )
    }

    // Maps each wish to a stream of effects. Several branches change the delegate's filter as a
    // side effect before they return their stream.
    class SearchClubOrAgencyActor(
        private val delegate: SearchClubAndAgencyDelegate,
        private val getSearchSuggestions: GetSearchSuggestionsUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        // Cancels a running suggestions request when a new one starts
        private val interrupter = PublishRelay.create<Unit>()

        /**
         * Every branch is cast to Effect, wrapped in one shared error handler and delivered on the
         * Android main thread, so the reducer runs there. ChangeSearchClicked and GetProStatus
         * produce only NoEffect here; their outcome is the News that the publisher builds from the
         * wish itself.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                is Wish.ActivateTextSearch -> activateTextSearch(state.searchText)
                is Wish.ChangeSearchText -> changeSearchText(wish.searchText)
                is Wish.SuggestSearch -> suggestSearch(wish.suggestionEntity, state)
                is Wish.SearchByText -> searchByText(wish.searchQuery, state)
                is Wish.ShowClubProfile -> showClubProfile(wish.club)
                is Wish.DeactivateTextSearch -> deactivateTextSearch(state)
                is Wish.ShowSearchResults -> showSearchResults()
                is Wish.HideSearchResults -> hideSearchResults()
                is Wish.OpenFilters -> openFilters()
                is Wish.SearchMoreClubOrAgency -> searchMore(state)
                is Wish.LoadInitialMarkers -> search(isInitialSearch = true, state)
                is Wish.SearchClubOrAgency -> search(isInitialSearch = false, state)
                is Wish.UpdateFilter -> filterUpdate(wish.filter)
                is Wish.UpdateSearch -> updateSearch()
                is Wish.ClearSearchText -> changeSearchText("")
                is Wish.DeselectMarker -> deselectMarker(state.foundClubs)
                is Wish.SelectMarker -> searchByMarker(wish.marker, state)
                is Wish.ChangeMarkers -> changeMarkers(wish.isShowCountryMarkers)
                is Wish.ClearMarkerBefore -> clearMarkerBefore()
                is Wish.ChangeSearchClicked -> noEffect()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
                is Wish.GetProStatus -> noEffect()
            }.cast(Effect::class.java).onError(Effect.ErrorHidden) {
                // The lambda parses the raw throwable, records the parsed error with Crashlytics
                // and emits it as ErrorOccurred. The reducer stores that error and stops both
                // loading flags.
                val error = ErrorParser.parseError(it)
                FirebaseCrashlyticsManager.recordException(error)
                Effect.ErrorOccurred(error)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * The interrupter is signalled before the new stream is built, which ends any earlier
         * suggestions stream. A PublishRelay does not replay, so this call's own takeUntil is not
         * triggered by it. The delegate filter is then cleared, and TextSearchActivated is emitted
         * ahead of the suggestions for the text already in State.
         */
        private fun activateTextSearch(searchText: String): Observable<Effect> {
            interrupter.accept(Unit)
            delegate.clearFilter()
            return getSearchSuggestions(searchText)
                .toObservable()
                .map<Effect> { Effect.TextSearchSuggestionsShown(it) }
                .startWith(Effect.TextSearchActivated)
                .takeUntil(interrupter)
        }

        /**
         * Stores the new filter in the delegate. FilterUpdated then clears the shown results and,
         * through the post processor, starts a new search.
         */
        private fun filterUpdate(filter: SearchClubAndAgencyFilterEntity): Observable<Effect> {
            delegate.updateFilter(filter)
            return Observable.just(Effect.FilterUpdated)
        }

        /**
         * Re-runs the search with the delegate's filter unchanged, taking the same FilterUpdated
         * path as a filter change.
         */
        private fun updateSearch(): Observable<Effect> {
            return Observable.just(Effect.FilterUpdated)
        }

        /**
         * The delegate's filter is read at call time, so the News carries its current value to the
         * filter screen.
         */
        private fun openFilters(): Observable<Effect> {
            return Observable.just(Effect.FiltersOpened(delegate.filter))
        }

        /**
         * When exactly one club was found, deselecting is ignored so the single result stays
         * shown. Otherwise MarkerDeselected makes the reducer restore the full foundClubs list.
         */
        private fun deselectMarker(allClubs: List<SportClubEntity>): Observable<out Effect> {
            return Observable.just(
                if (allClubs.size == 1) {
                    Effect.NoEffect
                } else {
                    Effect.MarkerDeselected
                }
            )
        }

        /**
         * Loads the first page for the tapped marker's country and city at offset 0.
         * MarkerSelectAndLoadingStarted comes first, so the marker is highlighted and loading is
         * shown before the clubs replace filteredClubs.
         */
        private fun searchByMarker(
            marker: MapMarkerEntity,
            state: State
        ): Observable<out Effect> {
            return delegate.searchMoreClubs(
                limit = state.limit,
                offset = 0,
                country = marker.country,
                city = marker.city
            )
                .toObservable()
                .map<Effect> { Effect.ShowClubOrAgencyByMarkerClick(it) }
                .startWith(Effect.MarkerSelectAndLoadingStarted(marker))
        }

        /**
         * Runs the main search for clubs and markers. The delegate gets isInitialSearch as true
         * when the caller passes true or when the delegate reports its filter equal to the initial
         * one. The flag placed in the effect is only the caller's value. LoadingStarted is emitted
         * before any result.
         */
        private fun search(isInitialSearch: Boolean, state: State): Observable<out Effect> {
            return delegate.searchClubsWithMarkers(
                limit = state.limit,
                offset = state.offset,
                isInitialSearch = isInitialSearch || delegate.checkNowFilterToEqualsInitFilter()
            )
                .toObservable()
                .flatMap {
                    // The first element of the pair is the club list and the second the markers
                    // returned with it.
                    val foundClubOrAgencies = it.first
                    val foundMarkers = it.second

                    // An empty result clears the lists through NoResultsNotificationShown. Three
                    // seconds later it emits NoResultsNotificationHided to take the notice away.
                    // No ClubOrAgencyShown is emitted in this case.
                    return@flatMap if (foundClubOrAgencies.isEmpty()) {

                        Observable.timer(3, TimeUnit.SECONDS)
                            .map<Effect> { Effect.NoResultsNotificationHided }
                            .startWith(Effect.NoResultsNotificationShown)

                    } else {
                        // Only markers with a country go on. From them, the ones without a city
                        // are placed in the effect's countryMarkers, and the ones with a city
                        // become cityMarkers.
                        val countryMarkers = foundMarkers.filter { marker ->
                            marker.country != null
                        }

                        val isShowCountryMarkers =
                            countryMarkers.filter { marker -> marker.city == null }

                        val cityMarkers =
                            countryMarkers.filter { marker -> marker.city != null }

                        // The city in the delegate's filter, if there is one, decides which marker
                        // is preselected.
                        val markerFromFilter = delegate.filter.city

                        val singleSelectedMarker = if (countryMarkers.size == 1) {
                            countryMarkers.first()
                        } else {
                            null
                        }

                        // A marker whose city equals the filter city wins; otherwise a sole marker
                        // with a country is chosen; otherwise nothing is selected. For example,
                        // markers for cities A and B with filter city B select B. A single marker
                        // with filter city C falls back to that marker. Two markers and no filter
                        // city select none.
                        val selectedMarkerAfter =
                            (if (markerFromFilter != null) {
                                countryMarkers.find { marker -> marker.city == markerFromFilter }
                            } else {
                                null
                            }) ?: singleSelectedMarker

                        // isShowCountryMarkers in the effect is set from isInitialSearch, so the
                        // initial load turns on the country marker layer and later searches turn
                        // it off.
                        Observable.just(
                            Effect.ClubOrAgencyShown(
                                clubs = foundClubOrAgencies,
                                cityMarkers = cityMarkers,
                                countryMarkers = isShowCountryMarkers,
                                selectedMarker = selectedMarkerAfter,
                                isInitialSearch = isInitialSearch,
                                isShowCountryMarkers = isInitialSearch
                            )
                        )
                    }
                }
                .startWith(Effect.LoadingStarted)
        }

        private fun searchMore(state: State): Observable<out Effect> {
            // For example, with limit 20 and offset 40 the next page is requested from 60. The
            // value 60 travels in the effect, so State takes it only once the page has arrived.
            val nextOffset = state.offset + state.limit

            // Unlike searchByMarker, no country or city is passed here.
            return delegate.searchMoreClubs(
                limit = state.limit,
                offset = nextOffset
            )
                .toObservable()
                .map<Effect> { Effect.MoreClubOrAgencyShown(it, nextOffset) }
                .startWith(Effect.LoadingMoreStarted)
        }

        /**
         * Puts the query and State's paging into the delegate filter and emits FilterUpdated. The
         * search itself starts through the post processor, after the reducer has already reset
         * offset to zero.
         */
        private fun searchByText(
            searchQuery: String,
            state: State
        ): Observable<out Effect> {
            delegate.updateFilterWith(
                query = searchQuery,
                limit = state.limit,
                offset = state.offset
            )
            return Observable.just(Effect.FilterUpdated)
        }

        private fun suggestSearch(
            suggestion: TextSearchSuggestionEntity,
            state: State
        ): Observable<out Effect> {
            val entity = suggestion.entity

            // A suggestion that carries a club opens that club's profile directly, with no search.
            // Any other suggestion becomes a text query, and its text is put in the search field.
            return if (entity != null && entity is SportClubEntity) {
                showClubProfile(entity)

            } else {
                delegate.updateFilterWith(
                    query = suggestion.text,
                    limit = state.limit,
                    offset = state.offset
                )
                // Both effects are emitted. FilterUpdated leads to the search, and
                // SearchTextUpdated writes the suggestion text and clears the suggestion list.
                Observable.merge(
                    Observable.just(Effect.FilterUpdated),
                    Observable.just(Effect.SearchTextUpdated(suggestion.text))
                )
            }
        }

        private fun showClubProfile(club: SportClubEntity): Observable<out Effect> {
            return Observable.just(Effect.ClubProfileShown(club))
        }

        private fun hideSearchResults(): Observable<out Effect> {
            return Observable.just(Effect.ResultsHided)
        }

        private fun showSearchResults(): Observable<out Effect> {
            return Observable.just(Effect.ResultsVisible)
        }

        /**
         * Follows the same cancel-then-fetch pattern as activateTextSearch, but the new text is
         * written to State before the suggestions arrive. ClearSearchText reuses this with an
         * empty text.
         */
        private fun changeSearchText(searchText: String): Observable<out Effect> {
            interrupter.accept(Unit)
            return getSearchSuggestions(searchText)
                .toObservable()
                .map<Effect> { Effect.TextSearchSuggestionsShown(it) }
                .startWith(Effect.SearchTextUpdated(searchText))
                .takeUntil(interrupter)
        }

        private fun changeMarkers(isShowCountryMarkers: Boolean): Observable<out Effect> {
            return Observable.just(Effect.ChangeMarkers(isShowCountryMarkers))
        }

        private fun clearMarkerBefore(): Observable<out Effect> {
            return Observable.just(Effect.ClearMarkerBefore)
        }

        /**
         * Empties the query and resets offset in the delegate filter, then emits three effects in
         * order. FilterUpdated reruns the search, TextSearchDeactivated leaves text mode, and
         * SearchTextUpdated empties the field and the suggestions.
         */
        private fun deactivateTextSearch(state: State): Observable<out Effect> {
            delegate.updateFilterWith(
                query = "",
                limit = state.limit,
                offset = 0
            )
            return Observable.fromArray(
                Effect.FilterUpdated,
                Effect.TextSearchDeactivated,
                Effect.SearchTextUpdated("")
            )
        }

        /**
         * Lets a wish pass through the actor without changing State, so the news publisher still
         * sees that wish.
         */
        private fun noEffect(): Observable<out Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Any status other than Connected counts as offline.
         */
        private fun getInternetConnectionStatus(): Observable<out Effect> {
            return getInternetConnectionStatusUseCase()
                .map<Effect> { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }
    }

    class SearchClubOrAgencyReducer : Reducer<State, Effect> {
        /**
         * Each effect returns a copied State. ClubProfileShown, FiltersOpened and NoEffect return
         * it as is, because they exist only to produce News. Wherever a page of clubs arrives,
         * areAllDataLoaded is set when that page is shorter than limit. For example, with limit
         * 20, a page of 12 clubs ends paging, while exactly 20 keeps it open.
         */
        override fun invoke(state: State, effect: Effect): State {
            // ClubOrAgencyShown replaces both club lists and the markers, moves the old selection
            // into selectedMarkerBefore and resets offset. MoreClubOrAgencyShown only appends to
            // filteredClubs and takes the new offset. ClearMarkerBefore keeps the selected marker
            // only when that marker has a city.
            return when (effect) {
                is Effect.InternetConnectionStatus ->
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
                // areAllDataLoaded is cleared here, so paging stays possible until the new results
                // show otherwise.
                Effect.LoadingStarted ->
                    state.copy(isLoading = true, resultsVisible = true, areAllDataLoaded = false)
                Effect.LoadingMoreStarted ->
                    state.copy(isLoadingMore = true)
                Effect.TextSearchActivated ->
                    state.copy(textSearchEnabled = true)
                is Effect.TextSearchSuggestionsShown ->
                    state.copy(textSearchSuggestions = effect.suggestions)
                Effect.ResultsVisible ->
                    state.copy(resultsVisible = true)
                Effect.ResultsHided ->
                    state.copy(resultsVisible = false)
                Effect.ErrorHidden ->
                    state.copy(errorOccurred = null)
                is Effect.ChangeMarkers ->
                    state.copy(isShowCountryMarkers = effect.isShowCountryMarkers)
                is Effect.ErrorOccurred ->
                    state.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        errorOccurred = effect.error
                    )
                // Drops every club list and marker list and turns off the country layer, so the
                // map and the list show nothing.
                Effect.NoResultsNotificationShown ->
                    state.copy(
                        noResultsFound = true,
                        isLoading = false,
                        foundClubs = emptyList(),
                        isShowCountryMarkers = false,
                        cityMarkers = emptyList(),
                        countryMarkers = emptyList(),
                        filteredClubs = emptyList()
                    )
                // Only hides the notice; the emptied lists stay empty until the next search.
                Effect.NoResultsNotificationHided ->
                    state.copy(noResultsFound = false)
                // Leaves text mode and empties the results and offset before the follow-up search,
                // so that search starts from offset zero.
                Effect.FilterUpdated ->
                    state.copy(
                        textSearchEnabled = false,
                        foundClubs = emptyList(),
                        isShowCountryMarkers = false,
                        cityMarkers = emptyList(),
                        countryMarkers = emptyList(),
                        filteredClubs = emptyList(),
                        offset = 0
                    )
                is Effect.ClubProfileShown ->
                    state
                is Effect.MoreClubOrAgencyShown ->
                    state.copy(
                        filteredClubs = state.filteredClubs.plus(effect.clubs),
                        areAllDataLoaded = effect.clubs.size < state.limit,
                        isLoadingMore = false,
                        isInitialSearch = false,
                        resultsVisible = true,
                        offset = effect.newOffset
                    )
                is Effect.ShowClubOrAgencyByMarkerClick ->
                    state.copy(
                        filteredClubs = effect.clubs,
                        areAllDataLoaded = effect.clubs.size < state.limit,
                        offset = 0,
                        isLoading = false,
                        resultsVisible = true
                    )
                is Effect.ClubOrAgencyFilteredOutWithMarker ->
                    state.copy(
                        selectedMarker = effect.marker,
                        selectedMarkerBefore = state.selectedMarker,
                        filteredClubs = effect.clubs,
                        resultsVisible = true
                    )
                is Effect.ClubOrAgencyShown ->
                    state.copy(
                        isLoading = false,
                        filteredClubs = effect.clubs,
                        areAllDataLoaded = effect.clubs.size < state.limit,
                        selectedMarker = effect.selectedMarker,
                        selectedMarkerBefore = state.selectedMarker,
                        foundClubs = effect.clubs,
                        cityMarkers = effect.cityMarkers,
                        countryMarkers = effect.countryMarkers,
                        isShowCountryMarkers = effect.isShowCountryMarkers,
                        isInitialSearch = effect.isInitialSearch,
                        resultsVisible = true,
                        offset = 0
                    )
                is Effect.ClearMarkerBefore ->
                    state.copy(
                        selectedMarkerBefore = null,
                        selectedMarker = if (state.selectedMarker?.city != null) state.selectedMarker else null
                    )
                // Restores the full foundClubs list and recomputes areAllDataLoaded from its size,
                // since the marker's narrowed list is discarded.
                Effect.MarkerDeselected ->
                    state.copy(
                        selectedMarker = null,
                        selectedMarkerBefore = state.selectedMarker,
                        filteredClubs = state.foundClubs,
                        offset = 0,
                        areAllDataLoaded = state.foundClubs.size < state.limit
                    )
                is Effect.MarkerSelectAndLoadingStarted ->
                    state.copy(
                        isLoading = true,
                        selectedMarker = effect.selectedMarker,
                        selectedMarkerBefore = state.selectedMarker,
                        resultsVisible = true,
                        areAllDataLoaded = false
                    )
                is Effect.SearchTextUpdated ->
                    state.copy(
                        searchText = effect.searchText,
                        textSearchSuggestions = emptyList()
                    )
                // Resets the text field and the suggestions together with the mode flag.
                Effect.TextSearchDeactivated ->
                    state.copy(
                        textSearchEnabled = false,
                        searchText = "",
                        textSearchSuggestions = emptyList()
                    )
                is Effect.FiltersOpened ->
                    state
                Effect.NoEffect ->
                    state
            }
        }
    }

    class SearchClubOrAgencyPostProcessor : PostProcessor<Wish, Effect, State> {
        override fun invoke(wish: Wish, effect: Effect, state: State): Wish? {
            return when (effect) {
                // This is called after the reducer has applied FilterUpdated, so the
                // SearchClubOrAgency wish fed back here reads the already reset offset. Every
                // other effect returns null and ends the chain.
                Effect.FilterUpdated -> Wish.SearchClubOrAgency
                else -> null
            }
        }
    }

    class SearchClubOrAgencyNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            // Branches are checked top to bottom and the first match wins, so News from an effect
            // takes precedence over News from a wish. FilterUpdated is also published as
            // TextSearchDeactivated, so the screen sees text search end on every filter change as
            // well.
            return when {
                effect is Effect.FiltersOpened ->
                    News.OpenFiltersClicked(effect.filter)
                effect is Effect.ClubProfileShown ->
                    News.ClubOrAgencyProfileShown(effect.club)
                effect == Effect.TextSearchActivated ->
                    News.TextSearchActivated
                effect == Effect.TextSearchDeactivated ->
                    News.TextSearchDeactivated
                effect == Effect.FilterUpdated ->
                    News.TextSearchDeactivated
                // Bundles the search type from the wish with the discipline, country, flags and
                // role taken from the current State.
                wish is Wish.ChangeSearchClicked ->
                    News.SearchChangeClicked(
                        typeOfSearch = wish.typeOfSearch,
                        discipline = state.discipline,
                        country = state.country,
                        isProfessional = state.isProfessional,
                        isDisability = state.isDisability,
                        role = state.userRole
                    )
                // This wish reaches this point only with NoEffect, so this branch is the only
                // place where it produces a result.
                wish == Wish.GetProStatus ->
                    News.GetProStatus
                else ->
                    null
            }
        }
    }
}
