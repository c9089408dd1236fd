/*
 * Drives a vacancy search screen as an MVICore feature. The view sends wishes, which pass
 * unchanged as actions to an actor that calls the search delegate and use cases and emits effects;
 * a reducer folds those effects into one immutable State, and a news publisher turns some effects
 * or wishes into one-off news. The search filter lives in the delegate, not in State: wishes such
 * as UpdateFilter and SearchByText change the delegate and then emit FilterUpdated, and the
 * post-processor answers that with a SearchVacancy wish, so a fresh search follows. Paging keeps
 * its limit and offset in State. A bootstrapper queues three start-up wishes, and the actor's
 * interrupter relay cuts off an older suggestion request when a newer one starts.
 */
package ooo.just.features.searchvacancy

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
import ooo.just.domain.common.Role
import ooo.just.domain.common.TypeOfSearch
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchVacancyFilterEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.search.GetSearchSuggestionsUseCase
import ooo.just.domain.usecases.sportclub.GetOwnClubIDUseCase
import ooo.just.features.searchvacancy.SearchVacancyFeature.Effect
import ooo.just.features.searchvacancy.SearchVacancyFeature.News
import ooo.just.features.searchvacancy.SearchVacancyFeature.State
import ooo.just.features.searchvacancy.SearchVacancyFeature.Wish

/**
 * Wires the bootstrapper, actor, reducer, post-processor and news publisher into one feature.
 * Wishes serve as actions through the identity mapping, so the post-processor can feed new wishes
 * straight back into the actor.
 */
class SearchVacancyFeature(
    initialState: State,
    searchDelegate: SearchVacancyDelegate,
    getSearchSuggestions: GetSearchSuggestionsUseCase,
    getOwnClubIDUseCase: GetOwnClubIDUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = SearchVacancyBootstrapper(),
    wishToAction = { wish -> wish },
    actor = SearchVacancyActor(
        delegate = searchDelegate,
        getSearchSuggestions = getSearchSuggestions,
        getOwnClubIDUseCase = getOwnClubIDUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = SearchVacancyReducer(),
    postProcessor = SearchVacancyPostProcessor(),
    newsPublisher = SearchVacancyNewsPublisher(),
) {
    sealed class Wish {
        class ChangeSearchText(val searchText: String) : Wish()
        /**
         * Produces no state change; the actor answers with NoEffect and the news publisher builds
         * SearchChangeClicked from this wish and the current State.
         */
        class ChangeSearchClicked(val typeOfSearch: TypeOfSearch) : Wish()
        object GetProStatus : Wish()
        object GetInternetConnectionStatus : Wish()
        object SearchMoreVacancy: Wish()
        class SelectMarker(val marker: MapMarkerEntity) : Wish()
        object DeselectMarker : Wish()
        object ClearSearchText: Wish()
        object OpenFilters: Wish()
        /**
         * Runs the same search as SearchVacancy but forces the initial filter and shows country
         * markers in the result.
         */
        object LoadInitialMarkers : Wish()
        class ChangeMarkers(val isShowCountryMarkers: Boolean) : Wish()
        object ClearMarkerBefore : Wish()
        object LoadOwnSportClubID : Wish()
        object ActivateTextSearch : Wish()
        object DeactivateTextSearch : Wish()
        object SearchVacancy: Wish()
        class SearchByText(val searchQuery: String): Wish()
        class SuggestSearch(val suggestionEntity: TextSearchSuggestionEntity): Wish()
        class UpdateFilter(val filter: SearchVacancyFilterEntity): Wish()
        class ShowVacancy(val vacancy: VacancyEntity) : Wish()
        /**
         * Emits FilterUpdated without touching the delegate's filter, so it clears the list and
         * reruns the search with the filter as it stands.
         */
        object UpdateSearch: Wish()
        /**
         * Reapplies the delegate's own current filter through the UpdateFilter path, which also
         * ends in a new search.
         */
        object RefreshSearch: Wish()

        object ShowSearchResults: Wish()
        object HideSearchResults: Wish()
    }

    sealed class Effect {
        object NoEffect : Effect()
        class ChangeMarkers(val isShowCountryMarkers: Boolean) : Effect()
        object ClearMarkerBefore : Effect()
        class SportClubIDLoaded(val sportClubID: String) : Effect()
        object LoadingStarted : Effect()
        object LoadingMoreStarted : Effect()
        object TextSearchActivated : Effect()
        object TextSearchDeactivated : Effect()
        class SearchTextUpdated(val searchText: String) : Effect()
        class TextSearchSuggestionsShown(val suggestions: List<TextSearchSuggestionEntity>): Effect()

        /**
         * Carries one search page plus its markers; the actor fills both boolean flags from its
         * isInitialSearch argument.
         */
        class VacancyShown(
            val vacancies: List<VacancyEntity>,
            val cityMarkers: List<MapMarkerEntity>,
            val countryMarkers: List<MapMarkerEntity>,
            val selectedMarker: MapMarkerEntity?,
            val isInitialSearch: Boolean,
            val isShowCountryMarkers: Boolean
        ) : Effect()

        /**
         * newOffset is the offset that was used for this page, and the reducer stores it so the
         * next page starts one limit further on.
         */
        class MoreVacancyShown(val vacancies: List<VacancyEntity>, val newOffset: Int) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorHidden : Effect()
        object NoResultsNotificationShown: Effect()
        object NoResultsNotificationHided: Effect()
        object FilterUpdated: Effect()
        /**
         * Sets the chosen marker and the loading flag before the marker's vacancies arrive.
         */
        class MarkerSelectAndLoadingStarted(val selectedMarker: MapMarkerEntity?) :
            Effect()
        class ShowVacancyByMarkerClick(val vacancies: List<VacancyEntity>) : Effect()

        class VacancyDetailShown(val vacancy: VacancyEntity, val isSelf: Boolean) : Effect()
        class FiltersOpened(val filter: SearchVacancyFilterEntity) : Effect()

        object ResultsVisible: Effect()
        object ResultsHided: Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean): Effect()
        object MarkerDeselected: Effect()
        class VacancyFilteredOutWithMarker(
            val marker: MapMarkerEntity,
            val vacancies: List<VacancyEntity>
        ) : Effect()
    }

    // foundVacancy holds the full result of the last search, while filteredVacancy is what the
    // list shows: marker clicks replace it and more pages append to it, and MarkerDeselected
    // copies foundVacancy back into it. selectedMarkerBefore always receives the previous
    // selectedMarker when the selection changes. offset plus limit select the next page, and
    // areAllDataLoaded is set once a page comes back shorter than limit.
    data class State(
        val discipline: JustDisciplineEntity,
        val disciplineSlug: String,
        val userRole: Role,
        val isProfessional: Boolean,
        val isDisability: Boolean,
        val country: CountryEntity?,
        val league: LeagueEntity? = null,
        val ownClubID: String = "",
        val selectedMarker: MapMarkerEntity? = null,
        val selectedMarkerBefore: MapMarkerEntity? = null,
        val filteredVacancy: List<VacancyEntity> = emptyList(),
        val cityMarkers: List<MapMarkerEntity> = emptyList(),
        val countryMarkers: List<MapMarkerEntity> = emptyList(),
        val isShowCountryMarkers: Boolean = false,
        val foundVacancy: List<VacancyEntity> = emptyList(),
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

    // One-off events for the host screen, built by SearchVacancyNewsPublisher from an effect or,
    // failing that, from the wish.
    sealed class News {
        object GetProStatus : News()
        class VacancyProfileShown(val vacancy: VacancyEntity, val isSelf: Boolean) : News()
        class OpenFiltersClicked(val filter: SearchVacancyFilterEntity) : News()
        object TextSearchActivated: News()
        class SearchChangeClicked(
            val typeOfSearch: TypeOfSearch,
            val discipline: JustDisciplineEntity,
            val country: CountryEntity?,
            val isProfessional: Boolean,
            val isDisability: Boolean,
            val role: Role
        ) : News()
        object TextSearchDeactivated: News()
    }

    // Maps each wish to a stream of effects, using the current State for paging values and the
    // delegate for the filter and the network queries.
    class SearchVacancyActor(
        private val delegate: SearchVacancyDelegate,
        private val getSearchSuggestions: GetSearchSuggestionsUseCase,
        private val getOwnClubIDUseCase: GetOwnClubIDUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {
        /**
         * Shared cancel signal for suggestion requests. activateTextSearch and changeSearchText
         * fire it before building their own stream, which ends any earlier stream through
         * takeUntil. A PublishRelay does not replay, so the new stream, subscribed after the
         * signal, is not cut off by it.
         */
        private val interrupter = PublishRelay.create<Unit>()
        override fun invoke(
            state: State,
            wish: Wish
        ): Observable<Effect> {
            // The when is exhaustive over the sealed Wish class, so a new wish will not compile
            // until it gets a branch here.
            val observable = when (wish) {
                Wish.LoadOwnSportClubID -> loadOwnSportClubID()
                Wish.OpenFilters -> openFilters()
                is Wish.SelectMarker -> searchByMarker(wish.marker, state)
                Wish.ActivateTextSearch -> activateTextSearch(state.searchText)
                Wish.DeactivateTextSearch -> deactivateTextSearch(state)
                is Wish.ChangeSearchText -> changeSearchText(wish.searchText)
                Wish.ClearSearchText -> changeSearchText("")
                Wish.ShowSearchResults -> showSearchResults()
                Wish.HideSearchResults -> hideSearchResults()
                is Wish.SuggestSearch -> suggestSearch(wish.suggestionEntity, state)
                is Wish.ShowVacancy -> showVacancyProfile(wish.vacancy, state.ownClubID)
                is Wish.UpdateFilter -> filterUpdate(wish.filter)
                Wish.UpdateSearch -> updateSearch()
                Wish.RefreshSearch -> filterUpdate(delegate.filter)
                Wish.SearchVacancy -> search(state = state)
                Wish.SearchMoreVacancy -> searchMore(state)
                is Wish.SearchByText -> searchByText(wish.searchQuery, state)
                Wish.DeselectMarker -> deselectMarker(state.foundVacancy)
                Wish.LoadInitialMarkers -> search(true, state)
                is Wish.ChangeMarkers -> changeMarkers(wish.isShowCountryMarkers)
                Wish.ClearMarkerBefore -> clearMarkerBefore()
                //News Wishes
                is Wish.ChangeSearchClicked -> noEffect()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
                Wish.GetProStatus -> noEffect()
            }

            // Errors from any branch go through the shared onError helper: the mapper parses the
            // throwable, records it with Crashlytics and turns it into ErrorOccurred, whose
            // reducer branch clears both loading flags. Results are then delivered on the Android
            // main thread.
            return observable
                .onError(Effect.ErrorHidden) {
                    val error = ErrorParser.parseError(it)
                    FirebaseCrashlyticsManager.recordException(error)
                    Effect.ErrorOccurred(error)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Converts the club ID from the use case into SportClubIDLoaded; the reducer stores it so
         * showVacancyProfile can later tell whether a vacancy belongs to the user's own club.
         */
        private fun loadOwnSportClubID(): Observable<Effect> {
            return getOwnClubIDUseCase.invoke().toObservable().map { Effect.SportClubIDLoaded(it) }
        }

        /**
         * Clears the delegate's filter without emitting FilterUpdated, so no search is started
         * here. It emits TextSearchActivated first, then the suggestions for the text already held
         * in State.
         */
        private fun activateTextSearch(searchText: String): Observable<Effect> {
            interrupter.accept(Unit)
            delegate.clearFilter()
            return getSearchSuggestions
                .invoke(searchText).toObservable()
                .map<Effect> { Effect.TextSearchSuggestionsShown(it) }
                .startWith(Effect.TextSearchActivated)
                .takeUntil(interrupter)
        }

        /**
         * Stores the new filter in the delegate before returning; the post-processor reads
         * FilterUpdated and issues SearchVacancy, and that search reads the filter back from the
         * delegate.
         */
        private fun filterUpdate(filter: SearchVacancyFilterEntity): Observable<Effect> {
            delegate.updateFilter(filter)

            return Observable.just(Effect.FilterUpdated)
        }

        private fun updateSearch(): Observable<Effect> {
            return Observable.just(Effect.FilterUpdated)
        }

        /**
         * Reads the filter from the delegate when the wish is handled, so the filters screen opens
         * with the latest applied values.
         */
        private fun openFilters(): Observable<Effect> {
            return Observable.just(Effect.FiltersOpened(delegate.filter))
        }

        /**
         * With exactly one found vacancy, deselecting changes nothing and NoEffect is returned.
         * Otherwise MarkerDeselected makes the reducer restore the full found list, for example 30
         * found vacancies after a marker narrowed the list to 4.
         */
        private fun deselectMarker(allVacancies: List<VacancyEntity>): Observable<Effect> {
            val effect = if (allVacancies.size == 1) {
                Effect.NoEffect
            } else {
                Effect.MarkerDeselected
            }

            return Observable.just(effect)
        }

        /**
         * Always asks for the first page (offset 0) of the marker's country and city with the
         * State limit. The start effect marks the marker selected and loading; the result replaces
         * filteredVacancy but leaves foundVacancy alone, so deselecting can restore it.
         */
        private fun searchByMarker(marker: MapMarkerEntity, state: State): Observable<Effect> {
            return delegate
                .searchMoreVacancy(
                    offset = 0,
                    limit = state.limit,
                    country = marker.country,
                    city = marker.city
                )
                .toObservable()
                .map<Effect> { Effect.ShowVacancyByMarkerClick(it) }
                .startWith(Effect.MarkerSelectAndLoadingStarted(marker))
        }

        /**
         * LoadingStarted is emitted before the delegate's request returns. The request uses
         * State's offset, which the reducer has already reset to 0 when FilterUpdated started this
         * search.
         */
        private fun search(
            isInitialSearch: Boolean = false,
            state: State
        ): Observable<Effect> {
            // The initial-filter flag is forced on for the initial load; otherwise the delegate
            // decides it by comparing its current filter with the initial one.
            val isLoadInitialFilter =
                if (isInitialSearch) true else delegate.checkNowFilterToEqualsInitFilter()

            return delegate
                .searchVacancyWithMarkers(state.limit, state.offset, isLoadInitialFilter)
                .toObservable()
                .flatMap {result->
                    val vacancies = result.first
                    val markers = result.second

                    // On an empty result, NoResultsNotificationShown clears lists and markers and
                    // stops loading, and after a 3-second timer NoResultsNotificationHided clears
                    // the noResultsFound flag again.
                    if (vacancies.isEmpty()) {
                        Observable
                            .timer(3, TimeUnit.SECONDS)
                            .map<Effect> { Effect.NoResultsNotificationHided }
                            .startWith(Effect.NoResultsNotificationShown)
                    } else {
                        // Markers without a country are dropped. The remaining ones split by city:
                        // no city makes a country marker and a set city makes a city marker, so
                        // each kept marker lands in exactly one list.
                        val filteredMarkers = markers.filter { it.country != null }
                        val countryMarkers = filteredMarkers.filter { it.city == null }
                        val cityMarkers = filteredMarkers.filter { it.city != null }

                        // If the filter has a city and a marker with that city exists, that marker
                        // is selected. Otherwise the elvis falls back to the only marker when
                        // exactly one remains, else null. Example: no filter city and one marker
                        // in total gives that marker; no filter city and three markers gives null.
                        val selectedMarker: MapMarkerEntity? = delegate.filter.city?.let {
                            filteredMarkers.find { marker -> marker.city == it }
                        } ?: if (filteredMarkers.size == 1) filteredMarkers.first()
                        else null

                        // isInitialSearch fills both the initial-search flag and the
                        // show-country-markers flag, so only the initial load switches the map to
                        // country markers.
                        Observable.just<Effect>(
                            Effect.VacancyShown(
                                vacancies,
                                cityMarkers,
                                countryMarkers,
                                selectedMarker,
                                isInitialSearch,
                                isInitialSearch
                            )
                        )
                    }
                }
                .startWith(Effect.LoadingStarted)
        }

        /**
         * The next offset is the current offset plus one limit, for example 0 + 50 = 50, then 100.
         * It is passed on in MoreVacancyShown, and the reducer stores it and appends the page.
         */
        private fun searchMore(state: State): Observable<Effect> =
            state
                .let { it.offset + it.limit }
                .let { offset ->
                    delegate.searchMoreVacancy(
                        offset = offset,
                        limit = state.limit
                    )
                        .toObservable()
                        .map<Effect> { Effect.MoreVacancyShown(it, offset) }
                        .startWith(Effect.LoadingMoreStarted)
                }

        /**
         * Writes the query into the delegate's filter with the State paging values; FilterUpdated
         * then triggers the search through the post-processor.
         */
        private fun searchByText(searchQuery: String, state: State): Observable<Effect> {
            delegate.updateFilterWith(query = searchQuery, state.limit, state.offset)
            return Observable.just(Effect.FilterUpdated)
        }

        /**
         * A suggestion that wraps a VacancyEntity opens that vacancy's profile directly. A
         * suggestion with no entity or another entity type becomes a text query: the filter is
         * updated, FilterUpdated starts a search, and SearchTextUpdated puts the suggestion text
         * into the search field.
         */
        private fun suggestSearch(suggestion: TextSearchSuggestionEntity, state: State): Observable<Effect> {
            return suggestion.entity?.let {
                when (it) {
                    is VacancyEntity -> showVacancyProfile(vacancy = it, ownClubID = state.ownClubID)
                    else -> null
                }
            } ?: run {
                delegate.updateFilterWith(
                    query = suggestion.text,
                    limit = state.limit,
                    offset = state.offset
                )
                Observable.merge(
                    Observable.just(Effect.FilterUpdated),
                    Observable.just(Effect.SearchTextUpdated(suggestion.text))
                )
            }
        }

        /**
         * isSelf is true only when the vacancy's publishing club ID equals the given club ID. A
         * vacancy without a publishing club gives null on the left, which never equals the
         * non-null ownClubID taken from State.
         */
        private fun showVacancyProfile(
            vacancy: VacancyEntity,
            ownClubID: String?
        ): Observable<Effect> {
            return (vacancy.publisherSportClub?.id == ownClubID)
                .let { Effect.VacancyDetailShown(vacancy, it) }
                .let { Observable.just<Effect>(it) }
        }

        private fun hideSearchResults(): Observable<Effect> {
            return Observable.just(Effect.ResultsHided)
        }

        private fun showSearchResults(): Observable<Effect> {
            return Observable.just(Effect.ResultsVisible)
        }

        /**
         * Fires the interrupter first so suggestions for older text cannot arrive after the new
         * text. SearchTextUpdated is emitted at once, and the reducer empties the old suggestions
         * until the new list arrives.
         */
        private fun changeSearchText(searchText: String): Observable<Effect> {
            interrupter.accept(Unit)

            return getSearchSuggestions
                .invoke(searchText).toObservable()
                .map<Effect> { Effect.TextSearchSuggestionsShown(it) }
                .startWith(Effect.SearchTextUpdated(searchText))
                .takeUntil(interrupter)
        }

        private fun changeMarkers(isShowCountryMarkers: Boolean): Observable<Effect> {
            return Observable.just(Effect.ChangeMarkers(isShowCountryMarkers))
        }

        private fun clearMarkerBefore(): Observable<Effect> {
            return Observable.just(Effect.ClearMarkerBefore)
        }

        /**
         * Resets the delegate's query to empty with offset 0. The three effects run in order:
         * FilterUpdated clears the results and starts a new search through the post-processor,
         * TextSearchDeactivated turns text search off, and SearchTextUpdated empties the field.
         */
        private fun deactivateTextSearch(state: State): Observable<Effect> {
            delegate.updateFilterWith(query = "", state.limit, 0)
            return Observable.fromArray(
                Effect.FilterUpdated,
                Effect.TextSearchDeactivated,
                Effect.SearchTextUpdated("")
            )
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just<Effect>(Effect.NoEffect)
        }

        /**
         * Reduces the use case's status to a boolean that is true only for
         * ConnectionStatus.Connected.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase
                .invoke()
                .map<Effect> { Effect.InternetConnectionStatus(isConnectToInternet = it == ConnectionStatus.Connected) }
        }

    }

    // Effects are checked first; only effects without their own news fall through to the wish
    // check.
    class SearchVacancyNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ): News? =
            when (effect) {
                is Effect.FiltersOpened -> News.OpenFiltersClicked(effect.filter)
                is Effect.VacancyDetailShown -> News.VacancyProfileShown(effect.vacancy, effect.isSelf)
                Effect.TextSearchActivated -> News.TextSearchActivated
                Effect.TextSearchDeactivated -> News.TextSearchDeactivated
                // A filter update is also published as TextSearchDeactivated news, matching the
                // reducer, which turns textSearchEnabled off on FilterUpdated.
                Effect.FilterUpdated -> News.TextSearchDeactivated
                else -> {
                    // Reached for NoEffect among others, which is what the actor returns for
                    // ChangeSearchClicked and GetProStatus, so these two wishes show up only as
                    // news.
                    when (wish) {
                        is Wish.ChangeSearchClicked -> News.SearchChangeClicked(
                            typeOfSearch = wish.typeOfSearch,
                            discipline = state.discipline,
                            country = state.country,
                            isProfessional = state.isProfessional,
                            isDisability = state.isDisability,
                            role = state.userRole
                        )
                        Wish.GetProStatus -> News.GetProStatus
                        else -> null
                    }
                }
            }
    }

    // Chains wishes after effects; only FilterUpdated produces a follow-up wish.
    class SearchVacancyPostProcessor : Function3<Wish, Effect, State, Wish?> {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ): Wish? =
            when (effect) {
                // Every FilterUpdated starts a new search, and that search reads the filter the
                // delegate already holds.
                Effect.FilterUpdated -> Wish.SearchVacancy
                else -> null
            }

    }

    // Builds each new State as a copy of the old one; the sealed when is exhaustive, so every
    // Effect needs a branch here.
    class SearchVacancyReducer : Function2<State, Effect, State> {
        override fun invoke(
            state: State,
            effect: Effect
        ): State {
            // VacancyShown replaces both foundVacancy and filteredVacancy, resets offset to 0 and
            // sets areAllDataLoaded when the page is shorter than limit. With limit 50, a page of
            // 12 marks all data as loaded.
            val newState = when (effect) {
                is Effect.SportClubIDLoaded -> state.copy(
                    ownClubID = effect.sportClubID
                )
                is Effect.VacancyDetailShown,
                is Effect.FiltersOpened -> state
                // Leaving text search clears the text and the suggestions along with the flag.
                Effect.TextSearchDeactivated -> state.copy(
                    textSearchEnabled = false,
                    searchText = "",
                    textSearchSuggestions = emptyList()
                )
                is Effect.SearchTextUpdated -> state.copy(
                    searchText = effect.searchText,
                    textSearchSuggestions = emptyList()
                )
                is Effect.TextSearchSuggestionsShown -> state.copy(
                    textSearchSuggestions = effect.suggestions
                )
                Effect.ResultsVisible -> state.copy(
                    resultsVisible = true
                )
                Effect.ResultsHided -> state.copy(
                    resultsVisible = false
                )
                is Effect.VacancyShown -> state.copy(
                    selectedMarker = effect.selectedMarker,
                    selectedMarkerBefore = state.selectedMarker,
                    filteredVacancy = effect.vacancies,
                    cityMarkers = effect.cityMarkers,
                    countryMarkers = effect.countryMarkers,
                    isShowCountryMarkers = effect.isShowCountryMarkers,
                    foundVacancy = effect.vacancies,
                    resultsVisible = true,
                    isLoading = false,
                    isInitialSearch = effect.isInitialSearch,
                    offset = 0,
                    areAllDataLoaded = effect.vacancies.size < state.limit
                )
                is Effect.MoreVacancyShown -> state.copy(
                    filteredVacancy = state.filteredVacancy + effect.vacancies,
                    resultsVisible = true,
                    isLoadingMore = false,
                    isInitialSearch = false,
                    offset = effect.newOffset,
                    areAllDataLoaded = effect.vacancies.size < state.limit
                )
                is Effect.ShowVacancyByMarkerClick -> state.copy(
                    filteredVacancy = effect.vacancies,
                    resultsVisible = true,
                    isLoading = false,
                    offset = 0,
                    areAllDataLoaded = effect.vacancies.size < state.limit
                )
                // areAllDataLoaded is reset here so that stale end-of-list state cannot survive
                // into the new search.
                Effect.LoadingStarted -> state.copy(
                    resultsVisible = true,
                    isLoading = true,
                    areAllDataLoaded = false
                )
                // Only sets the paging spinner; MoreVacancyShown or ErrorOccurred clears it again.
                Effect.LoadingMoreStarted -> state.copy(
                    isLoadingMore = true
                )
                Effect.ErrorHidden -> state.copy(
                    errorOccurred = null
                )
                is Effect.ErrorOccurred -> state.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    errorOccurred = effect.error
                )
                // Clears every list and marker, since the search returned nothing, and stops the
                // loading started by LoadingStarted.
                Effect.NoResultsNotificationShown -> state.copy(
                    filteredVacancy = emptyList(),
                    cityMarkers = emptyList(),
                    countryMarkers = emptyList(),
                    isShowCountryMarkers = false,
                    foundVacancy = emptyList(),
                    isLoading = false,
                    noResultsFound = true
                )
                Effect.NoResultsNotificationHided -> state.copy(
                    noResultsFound = false
                )
                // Empties results and markers and resets offset to 0 before the follow-up search,
                // so that search starts at the first page.
                Effect.FilterUpdated -> state.copy(
                    filteredVacancy = emptyList(),
                    cityMarkers = emptyList(),
                    countryMarkers = emptyList(),
                    isShowCountryMarkers = false,
                    foundVacancy = emptyList(),
                    textSearchEnabled = false,
                    offset = 0
                )
                is Effect.VacancyFilteredOutWithMarker -> state.copy(
                    selectedMarker = effect.marker, //Нужно посмотреть
                    selectedMarkerBefore = state.selectedMarker,
                    filteredVacancy = effect.vacancies,
                    resultsVisible = true
                )
                // Restores the full found list and recomputes areAllDataLoaded from its size, for
                // example 50 found against limit 50 gives false.
                Effect.MarkerDeselected -> state.copy(
                    selectedMarker = null,
                    selectedMarkerBefore = state.selectedMarker,
                    filteredVacancy = state.foundVacancy,
                    offset = 0,
                    areAllDataLoaded = state.foundVacancy.size < state.limit
                )
                is Effect.MarkerSelectAndLoadingStarted -> state.copy(
                    selectedMarker = effect.selectedMarker,
                    selectedMarkerBefore = state.selectedMarker,
                    resultsVisible = true,
                    isLoading = true,
                    areAllDataLoaded = false
                )
                // Leaves the State unchanged; it is still passed on to the news publisher.
                Effect.NoEffect -> state
                Effect.TextSearchActivated -> state.copy(
                    textSearchEnabled = true
                )
                is Effect.ChangeMarkers -> state.copy(
                    isShowCountryMarkers = effect.isShowCountryMarkers
                )
                // Keeps the current selection only if it is a city marker; a country marker or
                // null becomes null, and the previous selection is always dropped.
                Effect.ClearMarkerBefore -> state.copy(
                    selectedMarker = if (state.selectedMarker?.city != null) {
                        state.selectedMarker
                    } else null,
                    selectedMarkerBefore = null
                )
                is Effect.InternetConnectionStatus -> state.copy(
                    isConnectToInternet = effect.isConnectToInternet
                )
            }
            return newState
        }

    }

    // Emits its three wishes once, in order: load the user's club ID, read the connection status,
    // then run the first search with the initial filter.
    class SearchVacancyBootstrapper : Function0<Observable<Wish>> {
        override fun invoke(): Observable<Wish> =
            Observable.just(
                Wish.LoadOwnSportClubID,
                Wish.GetInternetConnectionStatus,
                Wish.LoadInitialMarkers
            )

    }

}
