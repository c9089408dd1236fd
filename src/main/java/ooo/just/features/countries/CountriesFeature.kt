/*
 * Drives a country list that loads in pages and can be searched, built on MVICore. Each Wish goes
 * to the actor, which turns it into a stream of Effects. The reducer folds each Effect into an
 * immutable State, and the news publisher turns some wish/effect pairs into one-off News for the
 * screen. The actor holds one shared relay so that a newer search, clear or close cancels an older
 * search still in flight. Unhandled stream errors are reported to Crashlytics and stored in
 * State.error.
 */
package ooo.just.features.countries

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.LIMIT_300
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.usecases.countries.GetCountriesUseCase
import ooo.just.domain.usecases.countries.SearchCountriesUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

/**
 * The bootstrapper emits LoadCountries once when the feature is created, so the first page is
 * fetched at offset 0 with the default limit before any user input.
 */
class CountriesFeature(
    getCountries: GetCountriesUseCase,
    searchCountries: SearchCountriesUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<CountriesFeature.Wish, CountriesFeature.Effect, CountriesFeature.State, CountriesFeature.News>(
    initialState = State(),
    actor = CountryCodesActor(getCountries, searchCountries, getInternetConnectionStatusUseCase),
    reducer = CountryCodesReducer(),
    bootstrapper = { Observable.just(Wish.LoadCountries) },
    newsPublisher = CountryCodesNewsPublisher()
) {

    sealed class Wish {
        object LoadCountries : Wish()
        object ActivateSearch : Wish()
        object NavigateBack : Wish()
        class SearchCountries(val searchQuery: String) : Wish()
        object ClearSearch : Wish()
        class SelectCountry(val country: CountryEntity) : Wish()
        object LoadMoreCountries : Wish()
        object RetryLoadingMoreCountries : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // countries holds every page loaded so far. offset is the offset of the last page requested,
    // and limit is the page size used for every request.
    data class State(
        val isSearching: Boolean = false,
        val searchQuery: String = "",
        val countries: List<CountryEntity> = emptyList(),
        val isLoading: Boolean = false,
        val isErrorLoadingCountries: Boolean = false,
        val isLoadingMore: Boolean = false,
        val isErrorLoadingMoreCountries: Boolean = false,
        val limit: Int = LIMIT_300,
        val offset: Int = 0,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    sealed class News {
        class CountrySelected(val country: CountryEntity) : News()
        object BackClicked : News()
    }

    sealed class Effect {
        class CountriesLoaded(val countries: List<CountryEntity>) : Effect()
        object ErrorLoadingCountries : Effect()
        class SearchingStarted(val searchQuery: String) : Effect()
        object LoadingStarted : Effect()
        class MoreCountriesLoaded(val countries: List<CountryEntity>, val newOffset: Int) : Effect()
        object ErrorLoadingMoreCountries : Effect()
        object LoadingMoreStarted : Effect()
        object SearchCleared : Effect()
        object SearchActivated : Effect()
        object SearchDeactivated : Effect()
        object NavigatedBack : Effect()
        object NoEffect : Effect()
        class ErrorOccurred(val error: Throwable?) : Effect()
        object ErrorCleared : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    class CountryCodesActor(
        private val getCountries: GetCountriesUseCase,
        private val searchCountries: SearchCountriesUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Shared by all search, clear and close calls. Each of them emits into it when the call is
         * made, and only the search streams apply takeUntil to it. A search result still pending
         * when a newer search, clear or close runs is dropped without reaching the reducer.
         */
        private val interrupter = PublishRelay.create<Unit>()

        /**
         * The two reactive helpers that follow the when map stream errors not handled by the
         * branch methods into ErrorOccurred via ErrorParser. They also deliver every Effect on the
         * Android main thread, so the reducer and news publisher run there.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return with(wish) {
                when (this) {
                    Wish.LoadCountries -> loadCountries(state.limit)
                    Wish.ActivateSearch -> wantToSearch()
                    // Back while searching closes the search and reloads the first page. Otherwise
                    // it yields NavigatedBack, which the news publisher turns into BackClicked.
                    // SelectCountry also goes through closeSearch, so its SearchDeactivated effect
                    // pairs with the wish in the news publisher.
                    Wish.NavigateBack -> if (state.isSearching) closeSearch(state.limit) else exit()
                    Wish.ClearSearch -> clearSearch(state.limit)
                    is Wish.SelectCountry -> closeSearch(state.limit)
                    Wish.LoadMoreCountries -> {
                        // After a failed page load, scroll-triggered loads do nothing until
                        // RetryLoadingMoreCountries runs. Its LoadingMoreStarted clears
                        // isErrorLoadingMoreCountries and so reopens this path.
                        if (state.isErrorLoadingMoreCountries) noEffect()
                        else loadMoreCountries(
                            currentCountryCodesListSize = state.countries.size,
                            searchQuery = state.searchQuery,
                            limit = state.limit,
                            currentOffset = state.offset
                        )
                    }
                    is Wish.SearchCountries -> searchCountries(searchQuery = searchQuery, limit = state.limit)
                    // Same call as the guarded branch above but without the error check, so a
                    // retry always tries the next page.
                    Wish.RetryLoadingMoreCountries -> loadMoreCountries(
                        currentCountryCodesListSize = state.countries.size,
                        searchQuery = state.searchQuery,
                        limit = state.limit,
                        currentOffset = state.offset
                    )
                    Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
                }
            }.onError(Effect.ErrorCleared) { error ->
                val errorMessage = ErrorParser.parseError(error)
                // The parsed error is both reported and kept as the ErrorOccurred payload, which
                // the reducer stores in State.error and uses to stop the loading indicator.
                FirebaseCrashlyticsManager.recordException(errorMessage)
                Effect.ErrorOccurred(errorMessage)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun loadMoreCountries(
            currentCountryCodesListSize: Int,
            searchQuery: String,
            limit: Int,
            currentOffset: Int
        ): Observable<Effect> {
            // Decides whether another page exists. With limit 300: 150 loaded means a short first
            // page, so nothing more is fetched. 300 loaded at offset 0 fetches offset 300. 600
            // loaded at offset 300 fetches offset 600.
            return when {
                currentCountryCodesListSize < limit -> noEffect()
                // Loaded size below the last offset means the latest page did not arrive in full,
                // so no further request is made.
                currentCountryCodesListSize < currentOffset -> noEffect()
                else -> {
                    val newOffset = currentOffset + limit
                    // An empty query pages through the full list; a non-empty query pages through
                    // search results for that query.
                    if (searchQuery.isEmpty()) getMoreCountries(limit, newOffset)
                    else searchMoreCountries(searchQuery, limit, newOffset)
                }
            }.onErrorReturn { Effect.ErrorLoadingMoreCountries }
        }

        /**
         * No takeUntil here, so starting a search does not cancel a pending full-list page load.
         */
        private fun getMoreCountries(limit: Int, newOffset: Int): Observable<Effect> {
            return getCountries(
                limit = limit,
                offset = newOffset
            ).toObservable()
                .map<Effect> { Effect.MoreCountriesLoaded(it, newOffset) }
                .startWith(Effect.LoadingMoreStarted)
        }

        /**
         * Fires the interrupter before building its own stream, cancelling any earlier search
         * stream, then subscribes to the same relay for later interruptions.
         */
        private fun searchMoreCountries(searchQuery: String, limit: Int, newOffset: Int): Observable<Effect> {
            interrupter.accept(Unit)
            return searchCountries(
                query = searchQuery,
                limit = limit,
                offset = newOffset
            ).toObservable()
                .map<Effect> { Effect.MoreCountriesLoaded(it, newOffset) }
                .takeUntil(interrupter)
                .startWith(Effect.LoadingMoreStarted)
        }

        /**
         * Emits LoadingStarted first, then replaces the list with page 0. A failure becomes
         * ErrorLoadingCountries instead of reaching the general error handler.
         */
        private fun loadCountries(
            limit: Int
        ): Observable<Effect> {
            return getCountries(
                limit = limit,
                offset = 0
            ).toObservable()
                .map<Effect> { Effect.CountriesLoaded(it) }
                .onErrorReturn { Effect.ErrorLoadingCountries }
                .startWith(Effect.LoadingStarted)
        }

        /**
         * SearchingStarted stores the query and empties the list before results arrive. Later
         * load-more calls read that query from State to choose the search path.
         */
        private fun searchCountries(
            searchQuery: String,
            limit: Int
        ): Observable<Effect> {
            interrupter.accept(Unit)
            return searchCountries(
                query = searchQuery,
                limit = limit,
                offset = 0
            ).toObservable()
                .map<Effect> { Effect.CountriesLoaded(it) }
                .takeUntil(interrupter)
                .startWith(Effect.SearchingStarted(searchQuery))
        }

        /**
         * Cancels any pending search and reloads page 0 of the full list but leaves isSearching
         * set. Fetch errors fall through to the general error handler in invoke.
         */
        private fun clearSearch(limit: Int): Observable<Effect> {
            interrupter.accept(Unit)
            return getCountries(
                limit = limit,
                offset = 0
            ).toObservable()
                .map<Effect> { Effect.CountriesLoaded(it) }
                .startWith(Effect.SearchCleared)
        }

        /**
         * Like clearSearch, but SearchDeactivated also turns isSearching off.
         */
        private fun closeSearch(limit: Int): Observable<Effect> {
            interrupter.accept(Unit)
            return getCountries(
                limit = limit,
                offset = 0
            ).toObservable()
                .map<Effect> { Effect.CountriesLoaded(it) }
                .startWith(Effect.SearchDeactivated)
        }

        private fun exit(): Observable<Effect> {
            return Observable.just(Effect.NavigatedBack)
        }

        private fun wantToSearch(): Observable<Effect> {
            return Observable.just(Effect.SearchActivated)
        }

        /**
         * Only ConnectionStatus.Connected maps to true; every other status counts as offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }
    }

    // Effects that start a fresh list (CountriesLoaded) reset offset to 0. MoreCountriesLoaded
    // appends and records the new offset, which the actor reads for the next page request.
    class CountryCodesReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                Effect.NoEffect -> state
                is Effect.CountriesLoaded -> state.copy(
                    countries = effect.countries,
                    offset = 0,
                    isLoading = false,
                    error = null
                )
                // Sets only the first-page error flag. The list and the previous error value are
                // kept as they were.
                Effect.ErrorLoadingCountries -> state.copy(
                    isLoading = false,
                    isErrorLoadingCountries = true
                )
                // Clears both the first-page error flag and any stored error, so a reload starts
                // from a clean error state.
                Effect.LoadingStarted -> state.copy(
                    isLoading = true,
                    isErrorLoadingCountries = false,
                    error = null
                )
                is Effect.SearchingStarted -> state.copy(
                    searchQuery = effect.searchQuery,
                    countries = emptyList(),
                    isLoading = true,
                    isErrorLoadingCountries = false,
                    isLoadingMore = false,
                    isErrorLoadingMoreCountries = false
                )
                // Clears the load-more error flag, which is what lets the guard on
                // LoadMoreCountries pass again.
                Effect.LoadingMoreStarted -> state.copy(
                    isLoadingMore = true,
                    isErrorLoadingMoreCountries = false,
                )
                is Effect.MoreCountriesLoaded -> state.copy(
                    countries = state.countries + effect.countries,
                    isLoadingMore = false,
                    offset = effect.newOffset
                )
                // Sets the flag that makes further LoadMoreCountries wishes yield NoEffect until a
                // retry.
                Effect.ErrorLoadingMoreCountries -> state.copy(
                    isLoadingMore = false,
                    isErrorLoadingMoreCountries = true
                )
                // Empties the list and marks loading until the following CountriesLoaded arrives.
                // isSearching stays unchanged.
                Effect.SearchCleared -> state.copy(
                    searchQuery = "",
                    countries = emptyList(),
                    isLoading = true
                )
                // Same reset as SearchCleared, plus leaving search mode.
                Effect.SearchDeactivated -> state.copy(
                    isSearching = false,
                    searchQuery = "",
                    countries = emptyList(),
                    isLoading = true
                )
                // Only flips the mode flag; nothing is fetched until a SearchCountries wish
                // arrives.
                Effect.SearchActivated -> state.copy(isSearching = true)
                Effect.NavigatedBack -> state
                is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
                // Drops any stored error while leaving the rest of the state as it was.
                Effect.ErrorCleared -> state.copy(error = null)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
        }
    }

    // Publishes News only for two cases and returns null for all other wish/effect pairs.
    class CountryCodesNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when {
                // SelectCountry reaches the reducer as SearchDeactivated, so that pair is the only
                // signal that a country was picked. The country comes from the wish, not the
                // state.
                wish is Wish.SelectCountry && effect == Effect.SearchDeactivated -> News.CountrySelected(wish.country)
                effect == Effect.NavigatedBack -> News.BackClicked
                else -> null
            }
        }
    }

}
