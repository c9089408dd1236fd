/*
 * Drives a country-code picker screen as an MVICore feature. UI wishes go to the actor, which
 * calls the country, search and connection use cases and emits effects. The reducer folds each
 * effect into an immutable State, and the news publisher turns selection and exit effects into
 * one-shot News. Paging values (limit, offset and list size) live in State and are read by the
 * actor on every wish, so each page request depends on the reducer having applied earlier results.
 * A shared relay in the actor cancels an in-flight search whenever a newer search, clear or close
 * begins.
 */
package ooo.just.features.countrycodes

import com.badoo.mvicore.feature.ActorReducerFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.LIMIT_300
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.usecases.GetCountryCodesUseCase
import ooo.just.domain.usecases.countries.SearchCountryCodesUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

/**
 * The constructor only wires the use cases into the actor; the bootstrapper, reducer and news
 * publisher take no dependencies, and the feature starts from a default State.
 */
class CountryCodesFeature(
    getCountryCodes: GetCountryCodesUseCase,
    searchCountryCodes: SearchCountryCodesUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<
            CountryCodesFeature.Wish,
            CountryCodesFeature.Effect,
            CountryCodesFeature.State,
            CountryCodesFeature.News>(
        initialState = State(),
        actor = CountryCodesActor(
            getCountryCodes = getCountryCodes,
            searchCountryCodes = searchCountryCodes,
            getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
        ),
        bootstrapper = CountryCodesBootstrapper(),
        reducer = CountryCodesReducer(),
        newsPublisher = CountryCodesNewsPublisher(),
    ) {

    /**
     * Wishes are the UI's inputs; the actor maps each one to a stream of effects, reading the
     * query and paging values from the current State.
     */
    sealed class Wish {
        object LoadCountryCodes : Wish()
        class SelectCountryCode(val countryCode: CountryEntity) : Wish()

        object BackClicked : Wish()
        object WantToSearch : Wish()
        object ClearSearch : Wish()
        class SearchCountries(val searchQuery: String) : Wish()
        object RetryLoadingCountries : Wish()
        object LoadMoreCountries : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    /**
     * Effects are the actor's results; every one passes through the reducer, and only
     * CountryCodeSelected and Closed also produce News.
     */
    sealed class Effect {
        class CountryCodeSelected(val countryCode: CountryEntity) : Effect()

        class CountryCodeLoaded(val countryCodes: List<CountryEntity>) :
            Effect()

        class CountryCodesFound(val countryCodes: List<CountryEntity>) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        class SearchingStarted(val query: String) : Effect()
        class MoreCountriesLoaded(val countryCodes: List<CountryEntity>, val newOffset: Int) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        object SearchModeEnabled : Effect()
        object SearchModeDisabled : Effect()
        object SearchCleared : Effect()
        object LoadingStarted : Effect()
        object ClearError : Effect()
        object Closed : Effect()
        object NoEffect : Effect()
    }

    /**
     * offset is the start index of the last page fetched and is reset to 0 whenever the list is
     * replaced; isConnectToInternet stays true until the status check reports otherwise.
     */
    data class State(
        val isSearching: Boolean = false,
        val searchQuery: String = "",
        val countryCodes: List<CountryEntity> = emptyList(),
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val limit: Int = LIMIT_300,
        val offset: Int = 0,
        val isConnectToInternet: Boolean = true,
    )

    /**
     * One-shot events for the host screen, delivered apart from State.
     */
    sealed class News {
        class CountryCodeSelected(val countryCode: CountryEntity) : News()

        object BackClicked : News()
    }

    class CountryCodesActor(
        private val getCountryCodes: GetCountryCodesUseCase,
        private val searchCountryCodes: SearchCountryCodesUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : (State, Wish) -> Observable<out Effect> {

        /**
         * Each search, clear and close pushes Unit here before starting, and the search streams
         * end through takeUntil when it fires, so an older search result cannot overwrite a newer
         * one. PublishRelay does not replay, so a stream subscribed after the push is not cut by
         * its own signal.
         */
        private val interrupter: PublishRelay<Unit> = PublishRelay.create()

        /**
         * An error anywhere in a wish's stream, even after its start effect, ends that stream with
         * a single ErrorOccurred. All effects are delivered on the Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                Wish.LoadCountryCodes -> loadCountryCodes(state.limit)
                Wish.WantToSearch -> wantToSearch()
                // Back first leaves search mode and reloads the unfiltered first page. Only a back
                // press outside search produces Closed, which the news publisher turns into
                // BackClicked.
                Wish.BackClicked -> if (state.isSearching) {
                    closeSearch(state.limit)
                } else {
                    exit()
                }
                Wish.ClearSearch -> clearSearch(state.limit)
                is Wish.SearchCountries -> searchCountries(wish.searchQuery, state.limit)
                is Wish.SelectCountryCode -> selectCountryCode(wish.countryCode)
                // Retry re-runs the search with whatever query is stored in State, starting again
                // from offset 0.
                Wish.RetryLoadingCountries -> searchCountries(state.searchQuery, state.limit)
                // Paging arguments are read from the current State, which the reducer advances
                // with each MoreCountriesLoaded.
                Wish.LoadMoreCountries -> loadMoreCountries(
                    searchQuery = state.searchQuery,
                    size = state.countryCodes.size,
                    limit = state.limit,
                    offset = state.offset
                )
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onErrorReturn {
                    // The parsed error is both reported to Crashlytics and carried in the effect,
                    // so the reducer stores the same object that was logged.
                    val error = ErrorParser.parseError(it)
                    FirebaseCrashlyticsManager.recordException(error)
                    Effect.ErrorOccurred(error)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        private fun noEffect(): Observable<Effect> =
            Observable.just(Effect.NoEffect)

        /**
         * Example: with limit 50, offset 0 and 50 items loaded, both checks pass and the page at
         * offset 50 is requested. With only 30 items loaded, size is below limit and nothing is
         * fetched.
         */
        private fun loadMoreCountries(
            searchQuery: String,
            size: Int,
            limit: Int,
            offset: Int
        ): Observable<Effect> {
            // Page further only while the loaded list fills the requested pages
            return if (size >= limit && size >= offset) {
                // This newOffset serves only the unfiltered path; the search path receives the old
                // offset and adds limit itself, reaching the same value.
                val newOffset = offset + limit

                if (searchQuery.isEmpty()) {
                    getCountryCodes(
                        limit = limit,
                        offset = newOffset
                    )
                        .toObservable()
                        .map<Effect> { countryCodes -> Effect.MoreCountriesLoaded(countryCodes, newOffset) }
                        .startWith(Effect.LoadingStarted)
                } else {
                    // A non-empty query pages through search results instead of the full list, so
                    // appended items keep matching the query.
                    searchMoreCountries(
                        query = searchQuery,
                        limit = limit,
                        offset = offset
                    )
                }
            } else {
                // NoEffect leaves State unchanged, so a load-more request at the end of the list
                // does nothing.
                noEffect()
            }
        }

        /**
         * In the reducer, SearchingStarted resets offset to 0 but keeps the current list. The
         * following MoreCountriesLoaded then appends the new items and sets offset to newOffset.
         */
        private fun searchMoreCountries(
            query: String,
            limit: Int,
            offset: Int
        ): Observable<Effect> {
            interrupter.accept(Unit)
            val newOffset = offset + limit
            return searchCountryCodes(
                query = query,
                limit = limit,
                offset = newOffset
            )
                .toObservable()
                .map<Effect> { countries -> Effect.MoreCountriesLoaded(countries, newOffset) }
                .takeUntil(interrupter)
                .startWith(Effect.SearchingStarted(query))
        }

        private fun selectCountryCode(
            countryCode: CountryEntity
        ): Observable<Effect> {
            return Observable.just(
                Effect.CountryCodeSelected(countryCode)
            )
        }

        /**
         * Loads the first page of the unfiltered list. LoadingStarted marks loading and clears any
         * error, and then CountryCodeLoaded replaces the list and resets offset.
         */
        private fun loadCountryCodes(limit: Int): Observable<Effect> {
            return getCountryCodes(
                limit = limit,
                offset = 0
            )
                .toObservable()
                .map<Effect> { Effect.CountryCodeLoaded(it) }
                .startWith(Effect.LoadingStarted)
        }

        /**
         * A new query always starts from offset 0, and its result replaces the list rather than
         * appending to it. takeUntil drops the result if another search, clear or close fires
         * first.
         */
        private fun searchCountries(
            query: String,
            limit: Int,
        ): Observable<Effect> {
            interrupter.accept(Unit)
            return searchCountryCodes(
                query = query,
                limit = limit,
                offset = 0
            )
                .toObservable()
                .map<Effect> { Effect.CountryCodeLoaded(it) }
                .takeUntil(interrupter)
                .startWith(Effect.SearchingStarted(query))
        }

        /**
         * Search mode stays on while the query is dropped and the first unfiltered page is
         * reloaded. Unlike the search streams, this load is not tied to the relay.
         */
        private fun clearSearch(
            limit: Int,
        ): Observable<Effect> {
            interrupter.accept(Unit)
            return getCountryCodes(
                limit = limit,
                offset = 0
            )
                .toObservable()
                .map<Effect> { Effect.CountryCodeLoaded(it) }
                .startWith(Effect.SearchCleared)
        }

        /**
         * Does the same reload as clearSearch but starts with SearchModeDisabled, which also turns
         * search mode off in the reducer.
         */
        private fun closeSearch(
            limit: Int,
        ): Observable<Effect> {
            interrupter.accept(Unit)
            return getCountryCodes(
                limit = limit,
                offset = 0
            )
                .toObservable()
                .map<Effect> { Effect.CountryCodeLoaded(it) }
                .startWith(Effect.SearchModeDisabled)
        }

        private fun exit(): Observable<Effect> =
            Observable.just(Effect.Closed)

        private fun wantToSearch(): Observable<Effect> =
            Observable.just(Effect.SearchModeEnabled)

        /**
         * Each status the use case emits becomes a Boolean that is true only for
         * ConnectionStatus.Connected.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map<Effect> { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }
    }

    /**
     * Runs at start and queues the connection check before the first page load, in that order.
     */
    class CountryCodesBootstrapper : () -> Observable<Wish> {

        override fun invoke(): Observable<Wish> =
            Observable.fromArray(
                Wish.GetInternetConnectionStatus,
                Wish.LoadCountryCodes
            )
    }

    /**
     * Pure state transitions; each effect yields a new State through copy, and the incoming State
     * is never mutated.
     */
    class CountryCodesReducer : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                // These effects change nothing here; CountryCodeSelected and Closed matter only to
                // the news publisher.
                Effect.NoEffect,
                Effect.Closed,
                is Effect.CountryCodeSelected -> state
                is Effect.CountryCodeLoaded -> state.copy(
                    countryCodes = effect.countryCodes,
                    isLoading = false,
                    offset = 0
                )
                is Effect.CountryCodesFound -> state.copy(countryCodes = effect.countryCodes)
                // Enabling search only flips the flag; the list and query stay as they are until a
                // SearchCountries wish arrives.
                Effect.SearchModeEnabled -> state.copy(isSearching = true)
                is Effect.SearchModeDisabled -> state.copy(
                    isSearching = false,
                    searchQuery = "",
                    isLoading = true,
                    error = null
                )
                is Effect.SearchCleared -> state.copy(
                    searchQuery = "",
                    isLoading = true,
                    error = null,
                    offset = 0
                )
                is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
                Effect.ClearError -> state.copy(error = null)
                Effect.LoadingStarted -> state.copy(isLoading = true, error = null)
                is Effect.SearchingStarted -> state.copy(
                    searchQuery = effect.query,
                    isLoading = true,
                    error = null,
                    offset = 0
                )
                is Effect.MoreCountriesLoaded -> state.copy(
                    countryCodes = state.countryCodes + effect.countryCodes,
                    isLoading = false,
                    offset = effect.newOffset
                )
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
        }
    }

    /**
     * Only selection and back-exit effects reach the host; returning null for any other effect
     * publishes nothing.
     */
    class CountryCodesNewsPublisher : (Wish, Effect, State) -> News? {

        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.CountryCodeSelected -> News.CountryCodeSelected(effect.countryCode)
                Effect.Closed -> News.BackClicked
                else -> null
            }
        }
    }
}
