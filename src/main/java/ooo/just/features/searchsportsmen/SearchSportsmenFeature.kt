/*
 * Runs the sportsmen search screen as an MVICore feature. Wishes pass unchanged to the actor. The
 * actor calls the search delegate and the use cases, and turns each wish into a stream of effects.
 * The reducer folds those effects into one immutable State. At startup two wishes check the
 * connection and load the first results. The post processor feeds every FilterUpdated effect back
 * as a SearchSportsmen wish, so any filter or text change first clears the results and then
 * searches again. The news publisher turns chosen effects, or the wish behind a no-op effect, into
 * one-off News.
 */
package ooo.just.features.searchsportsmen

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
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Role
import ooo.just.domain.common.TypeOfSearch
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.search.GetSearchSuggestionsUseCase
import ooo.just.features.searchsportsmen.SearchSportsmenFeature.Effect
import ooo.just.features.searchsportsmen.SearchSportsmenFeature.News
import ooo.just.features.searchsportsmen.SearchSportsmenFeature.State
import ooo.just.features.searchsportsmen.SearchSportsmenFeature.Wish

/**
 * The actor, reducer, bootstrapper, post processor and news publisher are built once per feature,
 * so the actor's cancel relay and the shared delegate last as long as the feature does.
 * wishToAction is the identity, so the Wish type doubles as the action type.
 */
class SearchSportsmenFeature(
    initialState: State,
    searchDelegate: SearchSportsmenDelegate,
    getSearchSuggestions: GetSearchSuggestionsUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = SearchSportsmenBootstrapper(),
    wishToAction = { it },
    actor = SearchSportsmenActor(
        searchDelegate, getSearchSuggestions, getInternetConnectionStatusUseCase
    ),
    reducer = SearchSportsmenReducer(),
    postProcessor = SearchSportsmenPostProcessor(),
    newsPublisher = SearchSportsmenNewsPublisher()
) {
    // Inputs to the feature. SearchSportsmen is also produced internally, by the post processor,
    // after each FilterUpdated effect.
    sealed class Wish {
        object OpenFilters : Wish()
        class SelectMarker(val marker: MapMarkerEntity) : Wish()
        object ActivateTextSearch : Wish()
        object DeactivateTextSearch : Wish()
        class ChangeSearchText(val searchText: String) : Wish()
        object ClearSearchText : Wish()
        object ShowSearchResults : Wish()
        object HideSearchResults : Wish()
        class SuggestSearch(val suggestionEntity: TextSearchSuggestionEntity) : Wish()
        class ShowSportsmanProfile(val sportsman: UserEntity) : Wish()
        class UpdateFilter(val filter: SearchSportsmenFilterEntity) : Wish()
        object UpdateSearch : Wish()
        object SearchSportsmen : Wish()
        object SearchMoreSportsmen : Wish()
        class SearchByText(val searchQuery: String) : Wish()
        object DeselectMarker : Wish()
        object LoadInitialMarkers : Wish()
        class ChangeMarkers(val isShowCountryMarkers: Boolean) : Wish()
        class ChangeSearchClicked(val typeOfSearch: TypeOfSearch) : Wish()
        object ClearMarkerBefore : Wish()
        object GetInternetConnectionStatus : Wish()
        object GetProStatus : Wish()
    }

    sealed class Effect {
        object ResultsVisible : Effect()
        /**
         * Result of a full search. cityMarkers carries markers that have both a country and a
         * city. countryMarkers carries markers that have a country but no city. The actor sets
         * both flags from the same initial-search argument.
         */
        class SportsmenShown(
            val sportsmen: List<UserEntity>,
            val cityMarkers: List<MapMarkerEntity>,
            val countryMarkers: List<MapMarkerEntity>,
            val selectedMarker: MapMarkerEntity?,
            val isInitialSearch: Boolean,
            val isShowCountryMarkers: Boolean
        ) : Effect()

        class SportsmenFilteredOutWithMarker(
            val marker: MapMarkerEntity,
            val sportsmen: List<UserEntity>
        ) : Effect()

        /**
         * newOffset is the offset the page was requested with, and the reducer stores it for the
         * next page.
         */
        class MoreSportsmenShown(
            val sportsmen: List<UserEntity>,
            val newOffset: Int
        ) : Effect()

        class ShowSportsmenByMarkerClick(
            val sportsmen: List<UserEntity>
        ) : Effect()

        /**
         * Emitted before the marker's sportsmen load, so the selection shows at once while the
         * request runs.
         */
        class MarkerSelectAndLoadingStarted(val selectedMarker: MapMarkerEntity?) : Effect()
        object LoadingStarted : Effect()
        object LoadingMoreStarted : Effect()
        object ResultsHided : Effect()
        object FilterUpdated : Effect()
        object TextSearchActivated : Effect()
        object TextSearchDeactivated : Effect()
        class TextSearchSuggestionsShown(val suggestions: List<TextSearchSuggestionEntity>): Effect()
        class SportsmanProfileShown(val sportsman: UserEntity) : Effect()
        object MarkerDeselected : Effect()
        object NoResultsNotificationShown : Effect()
        object NoResultsNotificationHided : Effect()
        class FiltersOpened(val discipline: JustDisciplineEntity, val filter: SearchSportsmenFilterEntity) : Effect()
        class SearchTextUpdated(val searchText: String) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorHidden : Effect()
        object NoEffect : Effect()
        class ChangeMarkers(val isShowCountryMarkers: Boolean) : Effect()
        object ClearMarkerBefore : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // One-off events for the screen. ChangeSearchClicked and GetProStatus are built from the wish,
    // because their effect is NoEffect.
    sealed class News {
        class ChangeSearchClicked(
            val typeOfSearch: TypeOfSearch,
            val discipline: JustDisciplineEntity,
            val country: CountryEntity?,
            val isProfessional: Boolean,
            val isDisability: Boolean,
            val userRole: Role
        ) : News()
        class OpenFiltersClicked(
            val discipline: JustDisciplineEntity,
            val filter: SearchSportsmenFilterEntity,
            val isUserProfessional: Boolean
        ) : News()
        object GetProStatus : News()
        class SportsmanProfileShown(val sportsman: UserEntity) : News()
        object TextSearchActivated : News()
        object TextSearchDeactivated : News()
    }

    // filteredSportsmen is what the list shows: a marker subset, or pages appended together.
    // foundSportsmen keeps the last full search result, so deselecting a marker can restore it.
    // selectedMarkerBefore holds the selection that each selection change replaced.
    // areAllDataLoaded is true once a page comes back shorter than limit.
    data class State(
        val discipline: JustDisciplineEntity,
        val country: CountryEntity?,
        val isProfessionalClub: Boolean,
        val disabilitySearch: DisabilitySearch,
        val userRole: Role,
        val selectedMarker: MapMarkerEntity? = null,
        val selectedMarkerBefore: MapMarkerEntity? = null,
        val filteredSportsmen: List<UserEntity> = emptyList(),
        val cityMarkers: List<MapMarkerEntity> = emptyList(),
        val countryMarkers: List<MapMarkerEntity> = emptyList(),
        val isShowCountryMarkers: Boolean = false,
        val foundSportsmen: List<UserEntity> = emptyList(),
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

    // Holds no screen state of its own. It reads State only for paging values and current results,
    // and keeps the search filter in the delegate, which it mutates before emitting FilterUpdated.
    class SearchSportsmenActor(
        private val delegate: SearchSportsmenDelegate,
        private val getSearchSuggestions: GetSearchSuggestionsUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {
        // Each signal ends any suggestion stream that is still running, so a slow lookup for older
        // text cannot overwrite suggestions for newer text.
        private val interrupter = PublishRelay.create<Unit>()

        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            // ChangeSearchClicked and GetProStatus map to NoEffect only so that the news publisher
            // gets an effect and can publish News for that wish. LoadInitialMarkers and
            // SearchSportsmen share one search path and differ only in the initial flag.
            return when (wish) {
                is Wish.OpenFilters -> openFilters()
                is Wish.SelectMarker -> searchByMarker(wish.marker, state)
                is Wish.ActivateTextSearch -> activateTextSearch(state.searchText)
                is Wish.DeactivateTextSearch -> deactivateTextSearch(state)
                is Wish.ChangeSearchText -> changeSearchText(wish.searchText)
                is Wish.ClearSearchText -> changeSearchText("")
                is Wish.ShowSearchResults -> showSearchResults()
                is Wish.HideSearchResults -> hideSearchResults()
                is Wish.SuggestSearch -> suggestSearch(wish.suggestionEntity, state)
                is Wish.ShowSportsmanProfile -> showSportsmanProfile(wish.sportsman)
                is Wish.UpdateFilter -> filterUpdate(wish.filter)
                is Wish.UpdateSearch -> updateSearch()
                is Wish.SearchSportsmen -> search(isInitialSearch = false, state)
                is Wish.SearchMoreSportsmen -> searchMore(state)
                is Wish.SearchByText -> searchByText(wish.searchQuery, state)
                is Wish.DeselectMarker -> deselectMarker(state.foundSportsmen)
                is Wish.LoadInitialMarkers -> search(true, state)
                is Wish.ChangeSearchClicked -> noEffect()
                is Wish.ChangeMarkers -> changeMarkers(wish.isShowCountryMarkers)
                is Wish.ClearMarkerBefore -> clearMarkerBefore()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
                is Wish.GetProStatus -> noEffect()
            }.onError(Effect.ErrorHidden) {
                // Any failure in the chosen stream is parsed, recorded to Crashlytics and turned
                // into ErrorOccurred. The reducer then clears both loading flags, so no spinner is
                // left on. The resulting effects are observed on the Android main thread.
                ErrorParser.parseError(it).let { error ->
                    FirebaseCrashlyticsManager.recordException(error)
                    Effect.ErrorOccurred(error)
                }
            }.observeOn(AndroidSchedulers.mainThread())
        }

        // Emits TextSearchActivated first, then the suggestions for the text already typed. The
        // stream can still be cut short by a later relay signal.
        private fun activateTextSearch(
            searchText: String
        ): Observable<Effect> {
            // Fired before the new stream is built, so it ends only earlier streams, never the one
            // returned here.
            interrupter.accept(Unit)
            // The delegate's filter is reset when text search opens. No FilterUpdated is emitted
            // here, so no new search is triggered.
            delegate.clearFilter()
            return getSearchSuggestions(searchText)
                .toObservable()
                .map<Effect> { Effect.TextSearchSuggestionsShown(it) }
                .startWith(Effect.TextSearchActivated)
                .takeUntil(interrupter)
        }

        // Stores the new filter in the delegate first, because the SearchSportsmen wish that
        // follows FilterUpdated reads the filter from there.
        private fun filterUpdate(
            filter: SearchSportsmenFilterEntity
        ): Observable<Effect> {
            delegate.updateFilter(filter)

            return Observable.just(Effect.FilterUpdated)
        }

        // Leaves the filter as it is and only emits FilterUpdated, which clears the results and,
        // through the post processor, searches again.
        private fun updateSearch(): Observable<Effect> {
            return Observable.just(Effect.FilterUpdated)
        }

        // Reads discipline and filter from the delegate at call time. The reducer leaves State
        // unchanged, and the news publisher forwards them.
        private fun openFilters(): Observable<Effect> =
            Observable.just(Effect.FiltersOpened(delegate.discipline, delegate.filter))

        // When the last full search found exactly one sportsman, there is no wider list to go back
        // to, so nothing changes. Otherwise the reducer restores foundSportsmen.
        private fun deselectMarker(
            allSportsmen: List<UserEntity>
        ): Observable<Effect> {
            return Observable.just(if (allSportsmen.size == 1) {
                Effect.NoEffect
            } else {
                Effect.MarkerDeselected
            })
        }

        // Always asks for the first page (offset 0) limited to the marker's country and city. The
        // reducer replaces only filteredSportsmen, and foundSportsmen stays intact for a later
        // deselect.
        private fun searchByMarker(
            marker: MapMarkerEntity,
            state: State
        ): Observable<Effect> {
            return delegate
                .searchMoreSportsmen(state.limit, 0, marker.country, marker.city)
                .toObservable()
                .map<Effect> { Effect.ShowSportsmenByMarkerClick(it) }
                .startWith(Effect.MarkerSelectAndLoadingStarted(marker))
        }

        // Loads sportsmen and map markers together, with LoadingStarted emitted first. An empty
        // result shows the no-results notice for three seconds instead of changing the lists.
        private fun search(
            isInitialSearch: Boolean = false,
            state: State
        ): Observable<Effect> {
            // The delegate is asked for an initial search either when the caller requests one or
            // when its current filter equals its initial filter. The effect below still carries
            // only the caller's flag.
            val isInitialSearchForSure = isInitialSearch || delegate.checkNowFilterToEqualsInitFilter()
            // The request uses the current State offset, and the reducer resets offset to 0 when
            // results arrive.
            return delegate.searchSportsmenWithMarkers(state.limit, state.offset, isInitialSearchForSure)
                .toObservable()
                .flatMap<Effect> { (sportsmen, allMarkers) ->
                    if (sportsmen.isEmpty()) {
                        // Show the no-results notice and hide it again after three seconds
                        Observable.timer(3, TimeUnit.SECONDS)
                            .map<Effect> { Effect.NoResultsNotificationHided }
                            .startWith(Effect.NoResultsNotificationShown)
                    } else {
                        // Markers without a country are dropped. The remaining ones are split by
                        // whether they have a city.
                        val countryMarkers = allMarkers.filter { it.country != null }
                        val cityMarkers = countryMarkers.filter { it.city == null }
                        val filteredCityMarkers = countryMarkers.filter { it.city != null }

                        // With a city in the filter, the first country-bearing marker whose city
                        // matches is chosen. Otherwise, or if none matches, the only marker is
                        // chosen when exactly one exists. For example, with a city filter set, no
                        // match and two markers, the result is null. With the same filter and a
                        // single marker, that marker is selected.
                        val selectedMarker = delegate.filter.city?.let { cityFilter ->
                            countryMarkers.firstOrNull { it.city == cityFilter }
                                ?: if (countryMarkers.size == 1) countryMarkers.first() else null
                        } ?: if (countryMarkers.size == 1) countryMarkers.first() else null

                        // The city-bearing markers fill cityMarkers and the city-less ones fill
                        // countryMarkers. isInitialSearch is passed as both the initial flag and
                        // the show-country-markers flag.
                        Observable.just(
                            Effect.SportsmenShown(
                                sportsmen,
                                filteredCityMarkers,
                                cityMarkers,
                                selectedMarker,
                                isInitialSearch,
                                isInitialSearch
                            )
                        )
                    }
                }
                .startWith(Effect.LoadingStarted)
        }

        // Requests the page after the current one. With limit 50 and offset 0 that is offset 50,
        // and the next call uses offset 100. No marker country or city is passed.
        private fun searchMore(
            state: State
        ): Observable<Effect> {
            val newOffset = state.offset + state.limit
            return delegate
                .searchMoreSportsmen(state.limit, newOffset)
                .toObservable()
                .map<Effect> { Effect.MoreSportsmenShown(it, newOffset) }
                .startWith(Effect.LoadingMoreStarted)
        }

        // Writes the query into the delegate's filter with the current paging values, then relies
        // on FilterUpdated and the post processor to run the search.
        private fun searchByText(
            searchQuery: String,
            state: State
        ): Observable<Effect> {
            delegate.updateFilterWith(searchQuery, state.limit, state.offset)

            return Observable.just(Effect.FilterUpdated)
        }

        // A suggestion that wraps a UserEntity opens that profile and leaves the filter untouched.
        // Any other suggestion, including one with a null entity, becomes a text search on its
        // text.
        private fun suggestSearch(
            suggestion: TextSearchSuggestionEntity,
            state: State
        ): Observable<Effect> {
            val sportsmanProfile = suggestion.entity?.let {
                if (it is UserEntity) {
                    showSportsmanProfile(it)
                } else {
                    null
                }
            }

            return if (sportsmanProfile != null) {
                sportsmanProfile
            } else {
                // The delegate's filter must hold the suggestion text before FilterUpdated reaches
                // the post processor, because the SearchSportsmen wish that follows searches with
                // it.
                delegate.updateFilterWith(suggestion.text, state.limit, state.offset)
                // FilterUpdated leads to a new search, and SearchTextUpdated writes the chosen
                // text into the search field state.
                Observable.merge(
                    Observable.just(Effect.FilterUpdated),
                    Observable.just(Effect.SearchTextUpdated(suggestion.text))
                )
            }
        }

        private fun showSportsmanProfile(sportsman: UserEntity): Observable<Effect> =
            Observable.just(Effect.SportsmanProfileShown(sportsman))

        private fun hideSearchResults(): Observable<Effect> =
            Observable.just(Effect.ResultsHided)

        private fun showSearchResults(): Observable<Effect> =
            Observable.just(Effect.ResultsVisible)

        // Serves both typing and ClearSearchText, which passes an empty string. The field text is
        // updated at once, before the suggestions arrive.
        private fun changeSearchText(searchText: String): Observable<Effect> {
            // Cancels the suggestion stream started by the previous keystroke or by activation.
            interrupter.accept(Unit)
            return getSearchSuggestions(searchText)
                .toObservable()
                .map<Effect> { Effect.TextSearchSuggestionsShown(it) }
                .startWith(Effect.SearchTextUpdated(searchText))
                .takeUntil(interrupter)
        }

        private fun changeMarkers(
            isShowCountryMarkers: Boolean
        ): Observable<Effect> =
            Observable.just(Effect.ChangeMarkers(isShowCountryMarkers))

        private fun clearMarkerBefore(): Observable<Effect> =
            Observable.just(Effect.ClearMarkerBefore)

        // Resets the delegate's text to empty with offset 0, then emits three effects in order.
        // FilterUpdated clears the results and starts a search. TextSearchDeactivated clears the
        // text state. SearchTextUpdated empties the field.
        private fun deactivateTextSearch(
            state: State
        ): Observable<Effect> {
            delegate.updateFilterWith("", state.limit, 0)
            return Observable.fromArray(
                Effect.FilterUpdated,
                Effect.TextSearchDeactivated,
                Effect.SearchTextUpdated("")
            )
        }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        // Any status other than ConnectionStatus.Connected is reported as not connected.
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }
    }

    // Pure function of State and Effect. Every branch copies the state, and only FiltersOpened,
    // NoEffect and SportsmanProfileShown return it unchanged.
    class SearchSportsmenReducer : Reducer<State, Effect> {
        override fun invoke(
            state: State,
            effect: Effect
        ): State =
            when (effect) {
                is Effect.ResultsVisible -> {
                    state.copy(
                        resultsVisible = true
                    )
                }
                is Effect.ResultsHided -> {
                    state.copy(
                        resultsVisible = false
                    )
                }
                is Effect.SportsmenShown -> {
                    // Replaces both lists with the new result and makes the results visible. It
                    // resets offset to 0, because the request is a fresh search. With limit 50, a
                    // result of 37 sets areAllDataLoaded to true, and a result of 50 leaves it
                    // false.
                    state.copy(
                        filteredSportsmen = effect.sportsmen,
                        selectedMarker = effect.selectedMarker,
                        selectedMarkerBefore = state.selectedMarker,
                        foundSportsmen = effect.sportsmen,
                        cityMarkers = effect.cityMarkers,
                        countryMarkers = effect.countryMarkers,
                        isShowCountryMarkers = effect.isShowCountryMarkers,
                        resultsVisible = true,
                        isLoading = false,
                        isInitialSearch = effect.isInitialSearch,
                        offset = 0,
                        areAllDataLoaded = effect.sportsmen.size < state.limit
                    )
                }
                is Effect.SportsmenFilteredOutWithMarker -> {
                    // Narrows the shown list to the given sportsmen and selects the marker,
                    // remembering the previous selection.
                    state.copy(
                        filteredSportsmen = effect.sportsmen,
                        selectedMarker = effect.marker,
                        selectedMarkerBefore = state.selectedMarker,
                        resultsVisible = true
                    )

                }
                is Effect.MoreSportsmenShown -> {
                    // Appends the page to the shown list, leaving foundSportsmen unchanged, and
                    // records the page's offset. A page shorter than limit marks the end of the
                    // data.
                    state.copy(
                        filteredSportsmen = state.filteredSportsmen + effect.sportsmen,
                        resultsVisible = true,
                        isLoadingMore = false,
                        isInitialSearch = false,
                        offset = effect.newOffset,
                        areAllDataLoaded = effect.sportsmen.size < state.limit
                    )
                }
                is Effect.ShowSportsmenByMarkerClick -> {
                    // Replaces only the shown list with the marker's sportsmen, so
                    // MarkerDeselected can later restore foundSportsmen.
                    state.copy(
                        filteredSportsmen = effect.sportsmen,
                        resultsVisible = true,
                        isLoading = false,
                        offset = 0,
                        areAllDataLoaded = effect.sportsmen.size < state.limit
                    )
                }
                is Effect.LoadingStarted -> {
                    // Resets areAllDataLoaded so a stale end-of-data flag from the previous search
                    // does not outlive the new request.
                    state.copy(
                        isLoading = true,
                        resultsVisible = true,
                        areAllDataLoaded = false
                    )
                }
                is Effect.LoadingMoreStarted -> {
                    state.copy(
                        isLoadingMore = true
                    )
                }
                is Effect.MarkerSelectAndLoadingStarted -> {
                    // Selects the marker and starts loading in one step, remembering the previous
                    // selection.
                    state.copy(
                        selectedMarker = effect.selectedMarker,
                        selectedMarkerBefore = state.selectedMarker,
                        isLoading = true,
                        resultsVisible = true,
                        areAllDataLoaded = false
                    )
                }
                is Effect.MarkerDeselected -> {
                    // Restores the full result with offset 0 and works out the end-of-data flag
                    // from its size. For example, 12 found with limit 50 gives true.
                    state.copy(
                        filteredSportsmen = state.foundSportsmen,
                        selectedMarker = null,
                        selectedMarkerBefore = state.selectedMarker,
                        offset = 0,
                        areAllDataLoaded = state.foundSportsmen.size < state.limit
                    )
                }
                is Effect.ErrorOccurred -> {
                    // Clears both loading flags, so a failed first load or a failed next page does
                    // not leave a spinner showing.
                    state.copy(
                        errorOccurred = effect.error,
                        isLoading = false,
                        isLoadingMore = false
                    )
                }
                is Effect.ErrorHidden -> {
                    state.copy(
                        errorOccurred = null
                    )
                }
                is Effect.NoResultsNotificationShown -> {
                    // Empties both lists and both marker sets, and stops loading.
                    // NoResultsNotificationHided, about three seconds later, clears only the flag.
                    state.copy(
                        noResultsFound = true,
                        filteredSportsmen = emptyList(),
                        cityMarkers = emptyList(),
                        countryMarkers = emptyList(),
                        isShowCountryMarkers = false,
                        foundSportsmen = emptyList(),
                        isLoading = false
                    )
                }
                is Effect.NoResultsNotificationHided -> {
                    state.copy(
                        noResultsFound = false
                    )
                }
                is Effect.FiltersOpened -> {
                    state
                }
                is Effect.FilterUpdated -> {
                    // Clears every result and the offset before the search that the post processor
                    // starts for this effect, so old results never mix with new ones. It also ends
                    // text search mode.
                    state.copy(
                        textSearchEnabled = false,
                        filteredSportsmen = emptyList(),
                        cityMarkers = emptyList(),
                        countryMarkers = emptyList(),
                        isShowCountryMarkers = false,
                        foundSportsmen = emptyList(),
                        offset = 0
                    )
                }
                is Effect.NoEffect -> {
                    state
                }
                is Effect.TextSearchActivated -> {
                    state.copy(
                        textSearchEnabled = true
                    )
                }
                is Effect.TextSearchDeactivated -> {
                    // Leaving text search clears the text and any suggestions shown.
                    state.copy(
                        textSearchEnabled = false,
                        searchText = "",
                        textSearchSuggestions = emptyList()
                    )
                }
                is Effect.SearchTextUpdated -> {
                    // Suggestions are cleared whenever the text changes. Fresh ones arrive
                    // afterwards as a separate effect.
                    state.copy(
                        searchText = effect.searchText,
                        textSearchSuggestions = emptyList()
                    )
                }
                is Effect.TextSearchSuggestionsShown -> {
                    state.copy(
                        textSearchSuggestions = effect.suggestions
                    )
                }
                is Effect.SportsmanProfileShown -> {
                    state
                }
                is Effect.ChangeMarkers -> {
                    state.copy(
                        isShowCountryMarkers = effect.isShowCountryMarkers
                    )
                }
                is Effect.ClearMarkerBefore -> {
                    // Forgets the previous selection. The current selection is kept only if it has
                    // a city, so a city-less marker, or no marker at all, ends up as null.
                    state.copy(
                        selectedMarkerBefore = null,
                        selectedMarker = if (state.selectedMarker?.city == null) {
                            null
                        } else {
                            state.selectedMarker
                        }
                    )
                }
                is Effect.InternetConnectionStatus -> {
                    state.copy(
                        isConnectToInternet = effect.isConnectToInternet
                    )
                }
            }
    }

    // Runs once when the feature starts. The connection check is emitted first, then the initial
    // search that loads markers.
    class SearchSportsmenBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> =
            Observable.just(
                Wish.GetInternetConnectionStatus,
                Wish.LoadInitialMarkers
            )
    }

    // Makes FilterUpdated the single trigger for a new search. Every path that changes the filter
    // or the text emits it, and the search itself never emits it, so the loop stops after one
    // search.
    class SearchSportsmenPostProcessor : PostProcessor<Wish, Effect, State> {
        override fun invoke(wish: Wish, effect: Effect, state: State): Wish? {
            return when (effect) {
                is Effect.FilterUpdated -> Wish.SearchSportsmen
                else -> null
            }
        }
    }

    // Effects are checked first. Only when no effect matches does the wish decide, which covers
    // the wishes whose actor result is NoEffect.
    class SearchSportsmenNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ): News? =
            when (effect) {
                is Effect.FiltersOpened -> {
                    // The professional flag comes from the current State, not from the effect.
                    News.OpenFiltersClicked(
                        effect.discipline, effect.filter, state.isProfessionalClub
                    )
                }
                is Effect.SportsmanProfileShown -> {
                    News.SportsmanProfileShown(effect.sportsman)
                }
                is Effect.TextSearchActivated -> {
                    News.TextSearchActivated
                }
                is Effect.TextSearchDeactivated -> {
                    News.TextSearchDeactivated
                }
                is Effect.FilterUpdated -> {
                    // A filter change also closes text search, matching the reducer, which clears
                    // textSearchEnabled for this effect.
                    News.TextSearchDeactivated
                }
                else -> {
                    when (wish) {
                        is Wish.ChangeSearchClicked -> {
                            // Carries the current discipline, country, professional flag and role.
                            // The disability flag is true only for
                            // DisabilitySearch.WithDisability.
                            News.ChangeSearchClicked(
                                wish.typeOfSearch,
                                state.discipline,
                                state.country,
                                state.isProfessionalClub,
                                state.disabilitySearch == DisabilitySearch.WithDisability,
                                state.userRole
                            )
                        }
                        is Wish.GetProStatus -> {
                            News.GetProStatus
                        }
                        else -> {
                            null
                        }
                    }
                }
            }
    }
}
