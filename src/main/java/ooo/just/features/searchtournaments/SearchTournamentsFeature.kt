/*
 * Drives a map-and-list tournament search screen as an MVICore feature: every wish, including
 * those the bootstrapper emits at startup, goes unchanged to the actor, which returns a stream of
 * effects. The reducer turns each effect into a new immutable State, and the news publisher turns
 * some effects and wishes into one-off News for the screen. The post-processor turns every
 * FilterUpdated effect back into a SearchTournaments wish, so any filter change re-runs the
 * search. The filter itself lives in the shared delegate: the actor mutates it first, then emits
 * effects that trigger searches reading it.
 */
package ooo.just.features.searchtournaments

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
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchTournamentFilterEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity
import ooo.just.domain.usecases.GetUserIdUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.search.GetSearchSuggestionsUseCase
import ooo.just.features.searchtournaments.SearchTournamentsFeature.Effect
import ooo.just.features.searchtournaments.SearchTournamentsFeature.News
import ooo.just.features.searchtournaments.SearchTournamentsFeature.State
import ooo.just.features.searchtournaments.SearchTournamentsFeature.Wish

/**
 * Wires the actor, reducer, post-processor, news publisher and bootstrapper into BaseFeature;
 * wishToAction is the identity, so Wish also serves as the action type.
 */
class SearchTournamentsFeature(
    initialState: State,
    searchDelegate: SearchTournamentsDelegate,
    getSearchSuggestions: GetSearchSuggestionsUseCase,
    getUserIdUseCase: GetUserIdUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) :
    BaseFeature<Wish, Wish, Effect, State, News>(
        initialState = initialState,
        bootstrapper = SearchTournamentsBootstrapper(),
        wishToAction = { it },
        actor = SearchTournamentsActor(
            delegate = searchDelegate,
            getSearchSuggestions = getSearchSuggestions,
            getUserIdUseCase = getUserIdUseCase,
            getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
        ),
        reducer = SearchTournamentsReducer(),
        postProcessor = SearchTournamentsPostProcessor(),
        newsPublisher = SearchTournamentsNewsPublisher(),
    ) {

    // Maps each (state, wish) pair to an Observable of effects, reading paging values from the
    // current State and filter values from the delegate; several branches change the delegate's
    // filter as a side effect before returning.
    class SearchTournamentsActor(
        private val delegate: SearchTournamentsDelegate,
        private val getSearchSuggestions: GetSearchSuggestionsUseCase,
        private val getUserIdUseCase: GetUserIdUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Function2<State, Wish, Observable<Effect>> {

        // Cancels a pending suggestions request when a newer one starts
        private val interrupter = PublishRelay.create<Unit>()

        /**
         * Every branch's stream goes through one shared error handler and is observed on the
         * Android main thread, so effects reach the reducer there whatever thread the use cases
         * emit on.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                // Emits SportClubIDLoaded; the reducer stores it as ownUserID, which
                // showTournament uses to decide isSelf.
                Wish.LoadOwnUserID -> loadOwnSportClubID()
                Wish.OpenFilters -> openFilters()
                is Wish.SelectMarker -> searchByMarker(wish.marker, state)
                Wish.ActivateTextSearch -> activateTextSearch(state.searchText)
                Wish.DeactivateTextSearch -> deactivateTextSearch(state)
                is Wish.ChangeSearchText -> changeSearchText(wish.searchText)
                // Reuses the text-change path with empty text, so suggestions are still requested
                // for the empty query.
                Wish.ClearSearchText -> changeSearchText(searchText = "")
                Wish.ShowSearchResults -> showSearchResults()
                Wish.HideSearchResults -> hideSearchResults()
                is Wish.SuggestSearch -> suggestSearch(wish.suggestionEntity, state)
                is Wish.ShowTournament -> showTournament(wish.tournamentEntity, state.ownUserID)
                is Wish.UpdateFilter -> filterUpdate(wish.filter)
                // Re-applies the delegate's current filter, which yields FilterUpdated and,
                // through the post-processor, a fresh search.
                Wish.RefreshSearch -> filterUpdate(delegate.filter)
                Wish.UpdateSearch -> updateSearch()
                // Reached both directly and from the post-processor after FilterUpdated;
                // isInitialSearch defaults to false here.
                Wish.SearchTournaments -> search(state = state)
                Wish.SearchMoreTournaments -> searchMore(state)
                is Wish.SearchByText -> searchByText(wish.searchQuery, state)
                Wish.DeselectMarker -> deselectMarker(state.foundTournaments)
                // Sent by the bootstrapper; same search as SearchTournaments but flagged as
                // initial, which also makes country markers visible on success.
                Wish.LoadInitialMarkers -> search(isInitialSearch = true, state)
                is Wish.ChangeMarkers -> changeMarkers(wish.isShowCountryMarkers)
                Wish.ClearMarkerBefore -> clearMarkerBefore()
                // Both wishes produce NoEffect only so the news publisher can react to the wish
                // itself; state stays unchanged.
                Wish.GetProStatus -> noEffect()
                is Wish.ChangeSearchClicked -> noEffect()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onError(Effect.ErrorHidden) { throwable ->
                val error = ErrorParser.parseError(throwable)
                // A failure in any branch is parsed, recorded in Crashlytics and then reported as
                // ErrorOccurred, which clears both loading flags in the reducer; ErrorHidden is
                // the other effect handed to onError.
                FirebaseCrashlyticsManager.recordException(error)
                Effect.ErrorOccurred(error)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Single-value use case result turned into one SportClubIDLoaded effect.
         */
        private fun loadOwnSportClubID(): Observable<Effect> {
            return getUserIdUseCase
                .invoke()
                .toObservable()
                .map {
                    Effect.SportClubIDLoaded(it)
                }
        }

        /**
         * Starts text search: first emits TextSearchActivated, then the suggestions for the text
         * already in State. It does not emit FilterUpdated, so clearing the filter here does not
         * by itself start a new search.
         */
        private fun activateTextSearch(searchText: String): Observable<Effect> {
            // Signals the relay before the new stream is built, so an older suggestions request
            // still in flight completes through takeUntil while this new one, subscribed after the
            // signal, keeps running.
            interrupter.accept(Unit)
            delegate.clearFilter()

            // takeUntil at the end ties this stream to the next interrupter signal from
            // activateTextSearch or changeSearchText.
            return getSearchSuggestions
                .invoke(searchText = searchText)
                .toObservable()
                .map<Effect> { Effect.TextSearchSuggestionsShown(it) }
                .startWith(Effect.TextSearchActivated)
                .takeUntil(interrupter)
        }

        /**
         * Stores the new filter in the delegate and emits FilterUpdated; the reducer clears the
         * result lists and the post-processor then asks for SearchTournaments.
         */
        private fun filterUpdate(filter: SearchTournamentFilterEntity): Observable<Effect> {
            delegate.updateFilter(newFilter = filter)
            return Observable.just(Effect.FilterUpdated)
        }

        /**
         * Emits FilterUpdated without touching the delegate, so it only resets the lists and
         * re-runs the search with the filter already held.
         */
        private fun updateSearch(): Observable<Effect> {
            return Observable.just(Effect.FilterUpdated)
        }

        /**
         * Hands the delegate's current filter to the news publisher, which sends it on with the
         * discipline as OpenFiltersClicked.
         */
        private fun openFilters(): Observable<Effect> {
            return Observable.just(Effect.FiltersOpened(delegate.filter))
        }

        /**
         * With exactly one found tournament the selection stays as it is (NoEffect); otherwise
         * MarkerDeselected restores the full found list in the reducer.
         */
        private fun deselectMarker(allTournaments: List<TournamentEntity>): Observable<Effect> {
            return if (allTournaments.size == 1) {
                Observable.just(Effect.NoEffect)
            } else {
                Observable.just(Effect.MarkerDeselected)
            }
        }

        /**
         * Loads the first page for the marker's country and city, ignoring the current offset.
         * MarkerSelectAndLoadingStarted comes first so the marker is highlighted and loading shows
         * before results arrive.
         */
        private fun searchByMarker(marker: MapMarkerEntity, state: State): Observable<Effect> {
            return delegate.searchMoreTournaments(
                limit = state.limit,
                offset = 0,
                country = marker.country,
                city = marker.city,
            )
                .toObservable()
                .map<Effect> {
                    Effect.ShowTournamentsByMarkerClick(it)
                }
                .startWith(Effect.MarkerSelectAndLoadingStarted(marker))
        }

        /**
         * Main search: emits LoadingStarted, then either the no-results sequence or a single
         * TournamentsShown carrying the split markers and the chosen selection.
         */
        private fun search(
            isInitialSearch: Boolean = false,
            state: State,
        ): Observable<Effect> {
            // The delegate is told the search is initial either when asked or when its current
            // filter equals its initial one, but the emitted effect only carries the
            // isInitialSearch argument. For example, RefreshSearch with an unchanged filter
            // queries as initial yet yields isInitialSearch = false and isShowCountryMarkers =
            // false.
            return delegate.searchTournamentsWithMarkers(
                limit = state.limit,
                offset = state.offset,
                isInitialSearch = isInitialSearch || delegate.checkNowFilterToEqualsInitFilter(),
            )
                .toObservable()
                .flatMap {
                    val foundTournaments = it.first
                    val foundMarkers = it.second
                    // Empty results give NoResultsNotificationShown at once and
                    // NoResultsNotificationHided three seconds later, so noResultsFound is true
                    // only for that window.
                    if (foundTournaments.isEmpty()) {
                        // The "no results" notification hides itself after 3 seconds
                        Observable
                            .timer(3, TimeUnit.SECONDS)
                            .map<Effect> { Effect.NoResultsNotificationHided }
                            .startWith(Effect.NoResultsNotificationShown)
                    } else {
                        // Markers without a country are dropped. Among the rest, those without a
                        // city are country markers and those with one are city markers; for
                        // example, A(country, no city), B(country, city) and C(no country) give
                        // countryMarkers [A], cityMarkers [B], and C is discarded.
                        val correctMarkers = foundMarkers
                            .filter { it.country != null }
                        val countryMarkers = correctMarkers
                            .filter { it.city == null }
                        val cityMarkers = correctMarkers
                            .filter { it.city != null }
                        // Select the marker of the filtered city, otherwise the only marker if there is just one
                        val filterCity = delegate.filter.city
                        // With a filter city, the first valid marker whose city matches is chosen,
                        // falling back to the only marker if exactly one exists. Without a filter
                        // city, only a single valid marker is auto-selected, so two valid markers
                        // and no match give null.
                        val selectedMarker = if (filterCity != null) {
                            correctMarkers
                                .firstOrNull { it.city == filterCity }
                                ?: if (correctMarkers.size == 1) {
                                    correctMarkers.first()
                                } else {
                                    null
                                }
                        } else {
                            if (correctMarkers.size == 1) {
                                correctMarkers.first()
                            } else {
                                null
                            }
                        }
                        // isShowCountryMarkers follows isInitialSearch, so country markers appear
                        // on the map only after an initial search.
                        Observable.just(
                            Effect.TournamentsShown(
                                tournaments = foundTournaments,
                                cityMarkers = cityMarkers,
                                countryMarkers = countryMarkers,
                                selectedMarker = selectedMarker,
                                isInitialSearch = isInitialSearch,
                                isShowCountryMarkers = isInitialSearch,
                            )
                        )
                    }
                }
                .startWith(Effect.LoadingStarted)
        }

        /**
         * Requests the next page by moving the offset one page ahead. For example, offset 0 and
         * limit 20 ask for offset 20, and that new offset is stored only when MoreTournamentsShown
         * is reduced.
         */
        private fun searchMore(state: State): Observable<Effect> {
            val newOffset = state.offset + state.limit
            return delegate.searchMoreTournaments(
                limit = state.limit,
                offset = newOffset,
            )
                .toObservable()
                .map<Effect> { Effect.MoreTournamentsShown(it, newOffset) }
                .startWith(Effect.LoadingMoreStarted)

        }

        /**
         * Writes the query into the delegate's filter with the current paging values and emits
         * FilterUpdated, which clears the lists and triggers the search through the
         * post-processor.
         */
        private fun searchByText(searchQuery: String, state: State): Observable<Effect> {
            delegate.updateFilterWith(
                query = searchQuery,
                limit = state.limit,
                offset = state.offset,
            )
            return Observable.just(Effect.FilterUpdated)
        }

        /**
         * A suggestion that carries a tournament opens that tournament; otherwise its text becomes
         * the search query and the search box text.
         */
        private fun suggestSearch(
            suggestion: TextSearchSuggestionEntity,
            state: State,
        ): Observable<Effect> {
            // This is a statement, so an entity that is neither a TournamentEntity nor null also
            // falls through to the text search path below.
            when (val entity = suggestion.entity) {
                is TournamentEntity -> {
                    return showTournament(
                        tournament = entity,
                        ownClubID = state.ownUserID
                    )
                }

                null -> Unit
            }
            delegate.updateFilterWith(
                query = suggestion.text,
                limit = state.limit,
                offset = state.offset,
            )

            // Both sources are synchronous single values, so FilterUpdated is emitted before
            // SearchTextUpdated.
            return Observable.merge(
                Observable.just(Effect.FilterUpdated),
                Observable.just(Effect.SearchTextUpdated(suggestion.text)),
            )
        }

        /**
         * isSelf is true only when the tournament has a publisher whose id equals the stored user
         * ID; a missing publisher compares null with a non-null String and gives false.
         */
        private fun showTournament(
            tournament: TournamentEntity,
            ownClubID: String
        ): Observable<Effect> {
            return Observable.just(
                Effect.TournamentsDetailShown(
                    tournamentEntity = tournament,
                    isSelf = tournament.publisher?.id == ownClubID
                )
            )
        }

        private fun hideSearchResults(): Observable<Effect> {
            return Observable.just(Effect.ResultsHided)
        }

        private fun showSearchResults(): Observable<Effect> {
            return Observable.just(Effect.ResultsVisible)
        }

        /**
         * SearchTextUpdated comes first and clears the old suggestions in the reducer; the new
         * suggestions replace them when they arrive, unless a later text change interrupts this
         * stream.
         */
        private fun changeSearchText(searchText: String): Observable<Effect> {
            interrupter.accept(Unit)
            return getSearchSuggestions
                .invoke(searchText = searchText)
                .toObservable()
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
         * Clears the query and resets the offset to 0 in the delegate, then emits FilterUpdated
         * (list reset plus a search through the post-processor), TextSearchDeactivated and an
         * empty SearchTextUpdated, in that order.
         */
        private fun deactivateTextSearch(state: State): Observable<Effect> {
            delegate.updateFilterWith(
                query = "",
                limit = state.limit,
                offset = 0,
            )
            return Observable.fromArray(
                Effect.FilterUpdated,
                Effect.TextSearchDeactivated,
                Effect.SearchTextUpdated(""),
            )
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Maps each status the use case emits to a flag that is true only for Connected; the
         * stream stays open as long as the use case keeps emitting.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map {
                    Effect.InternetConnectionStatus(isConnectToInternet = it == ConnectionStatus.Connected)
                }
        }
    }

    // Produces at most one News per reduced effect; the effect branches are checked before the
    // wish branches, and anything unmatched yields null.
    class SearchTournamentsNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State,
        ): News? {
            return when {
                effect is Effect.FiltersOpened -> News.OpenFiltersClicked(
                    effect.filter,
                    state.discipline,
                )

                effect is Effect.TournamentsDetailShown -> News.TournamentShown(
                    tournament = effect.tournamentEntity,
                    isSelf = effect.isSelf,
                )

                effect == Effect.TextSearchActivated -> News.TextSearchActivated
                effect == Effect.TextSearchDeactivated -> News.TextSearchDeactivated
                // A filter update is also reported as TextSearchDeactivated, matching the reducer
                // setting textSearchEnabled to false on FilterUpdated.
                effect == Effect.FilterUpdated -> News.TextSearchDeactivated
                // This wish only produces NoEffect, which matches none of the effect branches
                // above, so the news is built from the wish and the current State fields.
                wish is Wish.ChangeSearchClicked -> News.SearchChangeClicked(
                    typeOfSearch = wish.typeOfSearch,
                    discipline = state.discipline,
                    country = state.country,
                    isProfessional = state.isProfessional,
                    isDisability = state.isDisability,
                    role = state.userRole,
                )

                wish == Wish.GetProStatus -> News.GetProStatus

                else -> null
            }
        }
    }

    // Pure state transitions. Paging rule: areAllDataLoaded becomes true when a page is shorter
    // than limit; for example, 12 results with limit 20 mark the list complete. TournamentsShown
    // resets offset to 0 and sets both foundTournaments and filteredTournaments, while
    // MoreTournamentsShown appends only to filteredTournaments and stores the new offset.
    class SearchTournamentsReducer : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.TournamentsDetailShown,
            is Effect.FiltersOpened,
            Effect.NoEffect,
            -> state

            is Effect.SportClubIDLoaded -> state.copy(
                ownUserID = effect.sportClubID
            )

            // Leaves text search fully: flag off, text and suggestions cleared.
            Effect.TextSearchDeactivated -> state.copy(
                textSearchEnabled = false,
                searchText = "",
                textSearchSuggestions = emptyList(),
            )

            is Effect.SearchTextUpdated -> state.copy(
                searchText = effect.searchText,
                textSearchSuggestions = emptyList(),
            )

            is Effect.TextSearchSuggestionsShown -> state.copy(
                textSearchSuggestions = effect.suggestions,
            )

            // ResultsVisible and ResultsHided only toggle visibility; TournamentsShown,
            // ShowTournamentsByMarkerClick, MarkerSelectAndLoadingStarted and LoadingStarted also
            // set it to true.
            Effect.ResultsVisible -> state.copy(
                resultsVisible = true,
            )

            Effect.ResultsHided -> state.copy(
                resultsVisible = false,
            )

            is Effect.TournamentsShown -> state.copy(
                selectedMarker = effect.selectedMarker,
                selectedMarkerBefore = state.selectedMarker,
                filteredTournaments = effect.tournaments,
                cityMarkers = effect.cityMarkers,
                countryMarkers = effect.countryMarkers,
                isShowCountryMarkers = effect.isShowCountryMarkers,
                foundTournaments = effect.tournaments,
                resultsVisible = true,
                isLoading = false,
                isInitialSearch = effect.isInitialSearch,
                offset = 0,
                areAllDataLoaded = effect.tournaments.size < state.limit,
            )

            is Effect.MoreTournamentsShown -> state.copy(
                filteredTournaments = state.filteredTournaments + effect.tournaments,
                resultsVisible = true,
                isLoadingMore = false,
                isInitialSearch = false,
                offset = effect.newOffset,
                areAllDataLoaded = effect.tournaments.size < state.limit,
            )

            is Effect.ShowTournamentsByMarkerClick -> state.copy(
                filteredTournaments = effect.tournaments,
                resultsVisible = true,
                isLoading = false,
                offset = 0,
                areAllDataLoaded = effect.tournaments.size < state.limit,
            )

            is Effect.TournamentsFilteredOutWithMarker -> state.copy(
                selectedMarker = effect.marker,
                selectedMarkerBefore = state.selectedMarker,
                filteredTournaments = effect.tournaments,
                resultsVisible = true,
            )

            // Resets areAllDataLoaded so paging is allowed again until the next result page
            // decides it.
            Effect.LoadingStarted -> state.copy(
                resultsVisible = true,
                isLoading = true,
                areAllDataLoaded = false,
            )

            // Only the paging spinner is set; it is cleared by MoreTournamentsShown or
            // ErrorOccurred.
            Effect.LoadingMoreStarted -> state.copy(
                isLoadingMore = true,
            )

            // Wipes results and markers and rewinds paging before the post-processor's
            // SearchTournaments runs, so that search starts from offset 0. Text search is switched
            // off here as well.
            Effect.FilterUpdated -> state.copy(
                filteredTournaments = emptyList(),
                cityMarkers = emptyList(),
                countryMarkers = emptyList(),
                isShowCountryMarkers = false,
                foundTournaments = emptyList(),
                textSearchEnabled = false,
                offset = 0,
            )

            // Clears the same lists as FilterUpdated and stops the loading spinner; the flag is
            // reset by the delayed NoResultsNotificationHided.
            Effect.NoResultsNotificationShown -> state.copy(
                filteredTournaments = emptyList(),
                cityMarkers = emptyList(),
                countryMarkers = emptyList(),
                isShowCountryMarkers = false,
                foundTournaments = emptyList(),
                isLoading = false,
                noResultsFound = true,
            )

            Effect.NoResultsNotificationHided -> state.copy(
                noResultsFound = false,
            )

            // Restores the list to every tournament from the last full search and recomputes
            // completeness from its size, e.g. 20 found with limit 20 leaves paging enabled.
            Effect.MarkerDeselected -> state.copy(
                selectedMarker = null,
                selectedMarkerBefore = state.selectedMarker,
                filteredTournaments = state.foundTournaments,
                offset = 0,
                areAllDataLoaded = state.foundTournaments.size < state.limit,
            )

            is Effect.MarkerSelectAndLoadingStarted -> state.copy(
                selectedMarker = effect.selectedMarker,
                selectedMarkerBefore = state.selectedMarker,
                resultsVisible = true,
                isLoading = true,
                areAllDataLoaded = false,
            )

            is Effect.ErrorOccurred -> state.copy(
                isLoading = false,
                isLoadingMore = false,
                errorOccurred = effect.error,
            )

            // Drops the stored error so the screen stops showing it.
            Effect.ErrorHidden -> state.copy(
                errorOccurred = null,
            )

            is Effect.ChangeMarkers -> state.copy(
                isShowCountryMarkers = effect.isShowCountryMarkers,
            )

            // Keeps the current selection only if it is a city marker, so a country marker or no
            // selection becomes null; the previous-marker memory is always cleared.
            Effect.ClearMarkerBefore -> state.copy(
                selectedMarker = state.selectedMarker.takeIf {
                    it?.city != null
                },
                selectedMarkerBefore = null,
            )

            // Only sets the flag; suggestions arrive as a separate effect from the same stream.
            Effect.TextSearchActivated -> state.copy(
                textSearchEnabled = true,
            )

            is Effect.InternetConnectionStatus -> state.copy(
                isConnectToInternet = effect.isConnectToInternet,
            )
        }
    }

    // Feeds FilterUpdated back into the feature as SearchTournaments; every other effect yields no
    // follow-up wish.
    class SearchTournamentsPostProcessor : Function3<Wish, Effect, State, Wish?> {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State,
        ): Wish? = when (effect) {
            Effect.FilterUpdated -> Wish.SearchTournaments
            else -> null
        }
    }

    // Runs when the feature is created and emits its three wishes in order: own user ID,
    // connection status, then the initial marker search.
    class SearchTournamentsBootstrapper : Function0<Observable<Wish>> {
        override fun invoke(): Observable<Wish> {
            return Observable.just(
                Wish.LoadOwnUserID,
                Wish.GetInternetConnectionStatus,
                Wish.LoadInitialMarkers,
            )
        }
    }

    // Immutable screen state: fixed user and discipline context, map results and markers, text
    // search, UI flags, then paging values. filteredTournaments is what the list shows, while
    // foundTournaments keeps the last full search result for restoring after a marker is
    // deselected.
    data class State(
        val discipline: JustDisciplineEntity,
        val disciplineSlug: String,
        val userRole: Role,
        val isProfessional: Boolean,
        val isDisability: Boolean,
        val country: CountryEntity?,
        val league: LeagueEntity? = null,
        val ownUserID: String = "",

        val selectedMarker: MapMarkerEntity? = null,
        val selectedMarkerBefore: MapMarkerEntity? = null,
        val filteredTournaments: List<TournamentEntity> = emptyList(),
        val cityMarkers: List<MapMarkerEntity> = emptyList(),
        val countryMarkers: List<MapMarkerEntity> = emptyList(),
        val isShowCountryMarkers: Boolean = false,
        val foundTournaments: List<TournamentEntity> = emptyList(),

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

        val isConnectToInternet: Boolean = true,
    )

    // One-off events for the screen, produced only by SearchTournamentsNewsPublisher.
    sealed class News {
        class OpenFiltersClicked(
            val filter: SearchTournamentFilterEntity,
            val discipline: JustDisciplineEntity,
        ) : News()

        class TournamentShown(val tournament: TournamentEntity, val isSelf: Boolean) : News()

        object TextSearchActivated : News()

        object TextSearchDeactivated : News()

        object GetProStatus : News()

        class SearchChangeClicked(
            val typeOfSearch: TypeOfSearch,
            val discipline: JustDisciplineEntity,
            val country: CountryEntity?,
            val isProfessional: Boolean,
            val isDisability: Boolean,
            val role: Role,
        ) : News()
    }

    // Results of actor work; each one is mapped to a new State by SearchTournamentsReducer.
    sealed class Effect {
        class ChangeMarkers(val isShowCountryMarkers: Boolean) : Effect()

        class TournamentsFilteredOutWithMarker(
            val marker: MapMarkerEntity,
            val tournaments: List<TournamentEntity>,
        ) : Effect()

        /**
         * Reduced by storing the marker as selected and the previous selection as
         * selectedMarkerBefore, while loading begins.
         */
        class MarkerSelectAndLoadingStarted(val selectedMarker: MapMarkerEntity?) : Effect()

        /**
         * Carries a full search result with markers already split by city presence; selectedMarker
         * may be null when no single marker applies.
         */
        class TournamentsShown(
            val tournaments: List<TournamentEntity>,
            val cityMarkers: List<MapMarkerEntity>,
            val countryMarkers: List<MapMarkerEntity>,
            val selectedMarker: MapMarkerEntity?,
            val isInitialSearch: Boolean,
            val isShowCountryMarkers: Boolean,
        ) : Effect()

        /**
         * newOffset is the offset this page was requested with and becomes State.offset when
         * reduced.
         */
        class MoreTournamentsShown(
            val tournaments: List<TournamentEntity>,
            val newOffset: Int,
        ) : Effect()

        class FiltersOpened(val filter: SearchTournamentFilterEntity) : Effect()

        class ShowTournamentsByMarkerClick(val tournaments: List<TournamentEntity>) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        class SportClubIDLoaded(val sportClubID: String) : Effect()

        class SearchTextUpdated(val searchText: String) : Effect()

        class TextSearchSuggestionsShown(
            val suggestions: List<TextSearchSuggestionEntity>,
        ) : Effect()

        class TournamentsDetailShown(
            val tournamentEntity: TournamentEntity,
            val isSelf: Boolean,
        ) : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        object TextSearchActivated : Effect()

        object TextSearchDeactivated : Effect()

        object MarkerDeselected : Effect()

        object NoResultsNotificationHided : Effect()

        object NoResultsNotificationShown : Effect()

        object FilterUpdated : Effect()

        object NoEffect : Effect()

        object ResultsVisible : Effect()

        object ResultsHided : Effect()

        object LoadingStarted : Effect()

        object LoadingMoreStarted : Effect()

        object ErrorHidden : Effect()

        object ClearMarkerBefore : Effect()
    }

    // User and bootstrap intents; wishToAction passes them to the actor unchanged.
    sealed class Wish {
        object LoadOwnUserID : Wish()

        object LoadInitialMarkers : Wish()

        object OpenFilters : Wish()

        class SelectMarker(val marker: MapMarkerEntity) : Wish()

        object ActivateTextSearch : Wish()

        object DeactivateTextSearch : Wish()

        object SearchTournaments : Wish()

        object SearchMoreTournaments : Wish()

        object UpdateSearch : Wish()

        object RefreshSearch : Wish()

        object HideSearchResults : Wish()

        object ShowSearchResults : Wish()

        object ClearSearchText : Wish()

        object ClearMarkerBefore : Wish()

        object DeselectMarker : Wish()

        object GetProStatus : Wish()

        object GetInternetConnectionStatus : Wish()

        class ChangeSearchText(val searchText: String) : Wish()

        class ChangeMarkers(val isShowCountryMarkers: Boolean) : Wish()

        class ChangeSearchClicked(val typeOfSearch: TypeOfSearch) : Wish()

        class SearchByText(val searchQuery: String) : Wish()

        class SuggestSearch(val suggestionEntity: TextSearchSuggestionEntity) : Wish()

        class ShowTournament(val tournamentEntity: TournamentEntity) : Wish()

        class UpdateFilter(val filter: SearchTournamentFilterEntity) : Wish()
    }
}
