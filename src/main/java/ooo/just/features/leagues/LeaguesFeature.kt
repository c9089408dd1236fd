/*
 * Drives a league list screen through the MVICore loop, with loading, search, paging and a
 * connectivity flag. On start the bootstrapper sends GetInternetConnectionStatus. Each wish goes
 * unchanged to LeaguesActor, which calls the use cases and emits a stream of Effects.
 * LeaguesReducer folds those effects into State. The post processor turns a cleared or closed
 * search into a new LoadLeagues wish, and the news publisher sends navigation events to the host.
 * Actor failures are recorded in Crashlytics, become ErrorOccurred, and are delivered on the
 * Android main thread.
 */
package ooo.just.features.leagues

import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.LIMIT_150
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.usecases.GetLeaguesUseCase
import ooo.just.domain.usecases.SearchLeaguesUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

/**
 * Because wishToAction is the identity, the Wish type doubles as the action type, so every later
 * stage receives the original wish.
 */
class LeaguesFeature(
    initialState: State,
    getLeagues: GetLeaguesUseCase,
    searchLeagues: SearchLeaguesUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<LeaguesFeature.Wish, LeaguesFeature.Wish, LeaguesFeature.Effect, LeaguesFeature.State, LeaguesFeature.News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    wishToAction = { it },
    actor = LeaguesActor(getLeagues, searchLeagues, getInternetConnectionStatusUseCase),
    reducer = LeaguesReducer,
    postProcessor = LeaguesPostProcessor,
    newsPublisher = LeaguesNewsPublisher
) {


    // Paging state: offset is the start index of the last page loaded, limit is the page size, and
    // areAllDataLoaded becomes true once a page returns fewer than limit items.
    data class State(
        val disciplineSlug: String,
        val country: CountryEntity? = null,
        val isProfessional: Boolean? = null,
        val isSearching: Boolean = false,
        val searchQuery: String = "",
        val leagues: List<LeagueEntity> = emptyList(),
        val areAllDataLoaded: Boolean = false,
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val error: Throwable? = null,
        val limit: Int = LIMIT_150,
        val offset: Int = 0,
        val isConnectToInternet: Boolean = true
    )

    sealed class Wish {
        object LoadLeagues : Wish()

        class SelectLeague(val league: LeagueEntity) : Wish()

        object BackClicked : Wish()

        object SearchLeagues : Wish()

        object ClearSearch : Wish()

        class SearchQueryChanges(val searchQuery: String) : Wish()

        object LoadMoreLeagues : Wish()

        object GetInternetConnectionStatus : Wish()

    }

    sealed class Effect {
        object NoEffect : Effect()

        class LeaguesLoaded(val leagues: List<LeagueEntity>) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        object ErrorCleared : Effect()

        object LoadingStarted : Effect()

        object SearchModeActivated : Effect()

        class SearchingStarted(val query: String) : Effect()

        object SearchModeDisabled : Effect()

        object LeaguesSearchClosed : Effect()

        object LeaguesSearchCleared : Effect()

        object LoadingMoreStarted : Effect()

        class MoreLeaguesLoaded(val leagues: List<LeagueEntity>, val newOffset: Int) : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

    }

    sealed class News {
        object BackClicked : News()
        class LeagueSelected(val league: LeagueEntity) : News()
    }

    // Clearing or closing a search dispatches LoadLeagues, so the unfiltered list is fetched again
    // from offset 0.
    object LeaguesPostProcessor : (Wish, Effect, LeaguesFeature.State) -> Wish? {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? =
            when (effect) {
                is Effect.LeaguesSearchClosed -> Wish.LoadLeagues
                is Effect.LeaguesSearchCleared -> Wish.LoadLeagues
                else -> null
            }
    }

    // Matches on the wish, not the effect, so news is sent for each BackClicked or SelectLeague
    // wish even though the actor answers both with NoEffect.
    object LeaguesNewsPublisher : (Wish, Effect, LeaguesFeature.State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when (wish) {
                is Wish.BackClicked -> News.BackClicked
                is Wish.SelectLeague -> News.LeagueSelected(wish.league)
                else -> null
            }
    }

    object LeaguesReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect) =
            when (effect) {
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
                // Paging pair: LoadingMoreStarted clears any old error, and MoreLeaguesLoaded
                // appends the page and stores its offset. With limit 150, a page of 40 items sets
                // areAllDataLoaded, while a full page of 150 leaves it false so another load can
                // run.
                Effect.LoadingMoreStarted -> state.copy(isLoadingMore = true, error = null)
                is Effect.MoreLeaguesLoaded -> state.copy(
                    leagues = state.leagues + effect.leagues,
                    areAllDataLoaded = effect.leagues.size < state.limit,
                    isLoadingMore = false,
                    offset = effect.newOffset,
                )
                // Only the query is reset here, so isSearching stays true and the search field
                // stays open while the post processor reloads the full list.
                Effect.LeaguesSearchCleared -> state.copy(searchQuery = "")
                Effect.LeaguesSearchClosed -> state.copy(isSearching = false, searchQuery = "")
                Effect.SearchModeDisabled -> state.copy(
                    isSearching = false, isLoading = true, searchQuery = ""
                )
                is Effect.SearchingStarted -> state.copy(isLoading = true, searchQuery = effect.query)
                Effect.SearchModeActivated -> state.copy(isSearching = true)
                // LeaguesLoaded, the partner of this effect, replaces the whole list and resets
                // offset to 0; it serves both the first load and each new search.
                Effect.LoadingStarted -> state.copy(isLoading = true, error = null)
                is Effect.ErrorOccurred -> state.copy(
                    error = effect.error,
                    isLoading = false,
                    isLoadingMore = false
                )
                // Resets only the error and leaves the loading flags as they are.
                Effect.ErrorCleared -> state.copy(
                    error = null,
                )
                is Effect.LeaguesLoaded -> state.copy(
                    leagues = effect.leagues,
                    areAllDataLoaded = effect.leagues.size < state.limit,
                    isLoading = false,
                    offset = 0,
                )
                is Effect.NoEffect -> {
                    // Used for wishes that exist only for news or for skipped page loads, so the
                    // state is returned unchanged.
                    state
                }

            }
    }

    // Stateless apart from the interrupter relay, so one instance serves every wish of the
    // feature.
    class LeaguesActor(
        private val getLeagues: GetLeaguesUseCase,
        private val searchLeaguesUseCase: SearchLeaguesUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {

        // Cancels a running "search more" request when the next one starts
        private val interrupter: PublishRelay<Unit> = PublishRelay.create()

        /**
         * onErrorReturn turns a failure into one ErrorOccurred and ends that wish's stream; the
         * reducer then clears both loading flags so the screen does not stay stuck in a loading
         * state.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> =
            when (wish) {
                is Wish.LoadLeagues -> loadLeagues(state)
                is Wish.SearchLeagues -> wantToSearch()
                is Wish.SearchQueryChanges -> search(wish.searchQuery, state)
                is Wish.LoadMoreLeagues -> loadMoreData(state)
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
                is Wish.SelectLeague -> noEffect()
                is Wish.BackClicked -> noEffect()
                is Wish.ClearSearch -> clearSearch()
            }.onErrorReturn { error ->
                FirebaseCrashlyticsManager.recordException(error)
                Effect.ErrorOccurred(error)
            }.observeOn(AndroidSchedulers.mainThread())


        private fun clearSearch(): Observable<Effect> = Observable.just(Effect.LeaguesSearchCleared)

        /**
         * An empty query means plain paging; any other query pages through the search results for
         * that query.
         */
        private fun loadMoreData(state: State): Observable<Effect> {
            return if (state.searchQuery.isEmpty()) {
                loadMoreLeagues(state)
            } else {
                searchMoreData(state.searchQuery, state)
            }
        }

        /**
         * The request always starts at offset 0 with the LIMIT_150 constant, and LoadingStarted is
         * emitted before the result arrives.
         */
        private fun loadLeagues(state: State): Observable<Effect> {
            return getLeagues.invoke(
                disciplineSlug = state.disciplineSlug,
                country = state.country,
                isProfessional = state.isProfessional,
                offset = 0,
                limit = LIMIT_150
            )
                .flatMapObservable { leagues ->
                    Observable.just(Effect.LeaguesLoaded(leagues) as Effect)
                }.startWith(Effect.LoadingStarted)
        }

        private fun loadMoreLeagues(state: State): Observable<Effect> {
            // Skips the request when fewer leagues are held than the current offset, for example
            // 100 leagues held with offset 150.
            if (state.leagues.size < state.offset) return noEffect()
            // Prevents two page requests from running at once and prevents any request after a
            // short page has marked the end.
            if (state.isLoadingMore || state.areAllDataLoaded) return noEffect()
            // For example, offset 0 with limit 150 gives nextOffset 150, which MoreLeaguesLoaded
            // carries so the reducer can store it.
            val nextOffset = state.offset + state.limit
            // Any failure is replaced by LoadMoreLeaguesError, which reaches onErrorReturn in
            // invoke and becomes ErrorOccurred.
            return getLeagues.invoke(
                disciplineSlug = state.disciplineSlug,
                country = state.country,
                isProfessional = state.isProfessional,
                offset = nextOffset,
                limit = LIMIT_150
            ).toObservable()
                .map { leagues ->
                    Effect.MoreLeaguesLoaded(leagues, nextOffset) as Effect
                }.startWith(Effect.LoadingMoreStarted)
                .onErrorResumeNext { _: Throwable ->
                    Observable.error<Effect>(LoadMoreLeaguesError())
                }
        }

        /**
         * SearchingStarted records the query and sets isLoading. The result comes back as
         * LeaguesLoaded, so it replaces the list and resets offset to 0.
         */
        private fun search(query: String, state: State): Observable<Effect> {
            return searchLeaguesUseCase.invoke(
                disciplineSlug = state.disciplineSlug,
                country = state.country,
                isProfessional = state.isProfessional,
                query = query,
                offset = 0,
                limit = LIMIT_150
            ).toObservable()
                .map { leagues -> Effect.LeaguesLoaded(leagues) as Effect }
                .startWith(Effect.SearchingStarted(query))
        }


        private fun searchMoreData(query: String, state: State): Observable<Effect> {
            // The signal is sent before the new stream exists, so only earlier search-more streams
            // end through takeUntil. PublishRelay does not replay, so the new stream sees only
            // later signals.
            interrupter.accept(Unit)
            val nextOffset = state.offset + state.limit
            return searchLeaguesUseCase.invoke(
                disciplineSlug = state.disciplineSlug,
                country = state.country,
                isProfessional = state.isProfessional,
                query = query,
                offset = nextOffset,
                limit = LIMIT_150
            ).toObservable()
                .map { leagues -> Effect.MoreLeaguesLoaded(leagues, nextOffset) as Effect }
                .startWith(Effect.LoadingMoreStarted)
                .onErrorResumeNext { _: Throwable ->
                    Observable.error<Effect>(LoadMoreLeaguesError())
                }.takeUntil(interrupter)
        }

        /**
         * Only sets isSearching; nothing is fetched until a SearchQueryChanges wish arrives.
         */
        private fun wantToSearch(): Observable<Effect> = Observable.just(Effect.SearchModeActivated)

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Any status other than ConnectionStatus.Connected maps to false.
         */
        private fun getInternetConnectionStatus():Observable<Effect> {
            return getInternetConnectionStatusUseCase.invoke().map {
                Effect.InternetConnectionStatus(it== ConnectionStatus.Connected) }
        }
    }
}
