/*
 * Drives a city picker for one country using the MVICore actor/reducer pattern. CitiesActor turns
 * each UI wish into a stream of effects, CitiesReducer folds each effect into an immutable State,
 * and CitiesNewsPublisher turns some wish/effect pairs into one-off News for the host. On start
 * the bootstrapper sends GetInternetConnectionStatus. Paging is driven by State.limit and
 * State.offset. Search streams share one relay in the actor so a newer search cuts off an older
 * one. Effects reach the reducer on the Android main thread.
 */
package ooo.just.features.cities

import com.badoo.mvicore.feature.ActorReducerFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.LIMIT_300
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.usecases.cities.GetCitiesUseCase
import ooo.just.domain.usecases.cities.SearchCitiesUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.cities.CitiesFeature.Effect
import ooo.just.features.cities.CitiesFeature.News
import ooo.just.features.cities.CitiesFeature.State
import ooo.just.features.cities.CitiesFeature.Wish

/**
 * Builds one CitiesActor per feature, so its interrupter relay is shared by every search this
 * feature runs.
 */
class CitiesFeature(
	initialState: State,
	getCities: GetCitiesUseCase,
	searchCities: SearchCitiesUseCase,
	getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<Wish, Effect, State, News>(
	initialState = initialState,
	bootstrapper = {
		Observable.just(Wish.GetInternetConnectionStatus)
	},
	actor = CitiesActor(
		getCities = getCities,
		searchCities = searchCities,
		getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
	),
	reducer = CitiesReducer,
	newsPublisher = CitiesNewsPublisher,
) {

	// Wish
	sealed class Wish {
		object LoadCities : Wish()
		/**
		 * Ignored while isErrorLoadingMoreCities is set; RetryLoadingMoreCities skips that check.
		 */
		object LoadMoreCities : Wish()
		object RetryLoadingMoreCities : Wish()
		object ActivateSearch : Wish()
		class SearchCities(val searchQuery: String) : Wish()
		object ClearSearch : Wish()
		/**
		 * Reloads the first page and ends search; the host learns the choice through
		 * News.CitySelected.
		 */
		class SelectCity(val city: CityEntity) : Wish()
		/**
		 * Closes search if it is active, otherwise leads to News.BackClicked.
		 */
		object NavigateBack : Wish()
		object GetInternetConnectionStatus : Wish()
	}

	// Effect
	sealed class Effect {
		object NoEffect : Effect()
		object LoadingStarted : Effect()
		/**
		 * Replaces the whole list, and the reducer resets offset to 0.
		 */
		class CitiesLoaded(val cities: List<CityEntity>) : Effect()
		object ErrorLoadingCities : Effect()
		class SearchingStarted(val searchQuery: String) : Effect()
		/**
		 * Clears isErrorLoadingMoreCities, so automatic paging is accepted again after a
		 * successful retry starts.
		 */
		object LoadingMoreStarted : Effect()
		/**
		 * cities holds the next page of cities. newOffset becomes the state's offset.
		 */
		class MoreCitiesLoaded(val cities: List<CityEntity>, val newOffset: Int) : Effect()
		object ErrorLoadingMoreCities : Effect()
		object SearchCleared : Effect()
		object SearchDeactivated : Effect()
		object SearchActivated : Effect()
		object NavigatedBack : Effect()
		class ErrorOccurred(val error: Throwable?) : Effect()
		object ErrorCleared : Effect()
		class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
	}

	// State
	data class State(
		val country: CountryEntity,
		val isSearching: Boolean = false,
		val searchQuery: String = "",
		val cities: List<CityEntity> = emptyList(),
		val isLoading: Boolean = false,
		val isErrorLoadingCities: Boolean = false,
		val isLoadingMore: Boolean = false,
		val isErrorLoadingMoreCities: Boolean = false,
		val limit: Int = LIMIT_300,
		val offset: Int = 0,
		val error: Throwable? = null,
		val isConnectToInternet: Boolean = true,
	)

	// News
	sealed class News {
		class CitySelected(val city: CityEntity) : News()
		object BackClicked : News()
	}

	// Actor
	class CitiesActor(
		private val getCities: GetCitiesUseCase,
		private val searchCities: SearchCitiesUseCase,
		private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
	) : Function2<State, Wish, Observable<out Effect>> {
		/**
		 * Signalled when each new search or search page is built; older search streams end through
		 * takeUntil, so only the latest search delivers cities.
		 */
		private val interrupter = PublishRelay.create<Unit>()

		/**
		 * Dispatches on the wish and reads paging values from the current state, so each call
		 * pages from the offset the reducer last stored.
		 */
		override fun invoke(state: State, wish: Wish): Observable<Effect> {
			return when (wish) {
				is Wish.LoadCities -> loadCities(state.country, state.limit)
				is Wish.ActivateSearch -> wantToSearch()
				is Wish.NavigateBack -> if (state.isSearching) {
					closeSearch(state.country, state.limit)
				} else exit()
				is Wish.ClearSearch -> clearSearch(state.country, state.limit)
				is Wish.SelectCity -> closeSearch(state.country, state.limit)
				is Wish.LoadMoreCities -> {
					when {
						// A failed page blocks automatic paging until a retry wish arrives.
						state.isErrorLoadingMoreCities -> noEffect()
						else -> loadMoreCities(
							state.cities.size,
							state.country,
							state.searchQuery,
							state.limit,
							state.offset
						)
					}
				}
				is Wish.SearchCities -> {
					searchCities(state.country, wish.searchQuery, state.limit)
				}
				is Wish.RetryLoadingMoreCities -> loadMoreCities(
					state.cities.size,
					state.country,
					state.searchQuery,
					state.limit,
					state.offset
				)
				is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
			}
				.onError(Effect.ErrorCleared) {
					// Errors not already mapped inside a branch are parsed, recorded in
					// Crashlytics and wrapped as ErrorOccurred, which the reducer stores in
					// State.error while clearing isLoading.
					val error = ErrorParser.parseError(it)
					FirebaseCrashlyticsManager.recordException(error)
					Effect.ErrorOccurred(error)
				}
				.observeOn(AndroidSchedulers.mainThread())
		}

		private fun noEffect(): Observable<Effect> {
			return Observable.just(Effect.NoEffect)
		}

		private fun loadMoreCities(
			citiesSize: Int,
			country: CountryEntity,
			searchQuery: String,
			limit: Int,
			offset: Int
		): Observable<Effect> {
			// With limit 300, 300 cities at offset 0 request offset 300. If that page returns 100,
			// then 400 cities at offset 300 still request offset 600. An empty answer there leaves
			// offset 600 above the 400 cities, and from then on paging returns NoEffect.
			if (citiesSize < offset) return noEffect()
			// The new offset is where the requested page starts, e.g. 0 + 300 = 300 for the second
			// page.
			val newOffset = offset + limit

			// An empty query pages through the plain list; any other query pages through search
			// results for that query.
			val observable = when {
				searchQuery.isEmpty() -> getMoreCities(country, limit, newOffset)
				else -> searchMoreCities(country, searchQuery, limit, newOffset)
			}

			// Page failures become ErrorLoadingMoreCities here, so they never reach the
			// ErrorOccurred mapping in invoke.
			return observable
				.onErrorReturn { Effect.ErrorLoadingMoreCities }
		}

		private fun getMoreCities(
			country: CountryEntity,
			limit: Int,
			newOffset: Int
		): Observable<Effect> {
			// Not tied to the interrupter, so a new search does not cancel a pending plain page.
			return getCities(country, limit, newOffset)
				.toObservable()
				.map<Effect> { Effect.MoreCitiesLoaded(it, newOffset) }
				.startWith(Effect.LoadingMoreStarted)
		}

		private fun searchMoreCities(
			country: CountryEntity,
			query: String,
			limit: Int,
			newOffset: Int
		): Observable<Effect> {
			// Cancel previous search
			interrupter.accept(Unit)
			// The relay fires before this stream is subscribed, so it stops only earlier streams.
			// takeUntil sits before startWith, so LoadingMoreStarted is still emitted.
			return searchCities(country, query, limit, newOffset)
				.toObservable()
				.map<Effect> { Effect.MoreCitiesLoaded(it, newOffset) }
				// Apply takeUntil to cancel previous search, if any
				.takeUntil(interrupter)
				.startWith(Effect.LoadingMoreStarted)
		}

		/**
		 * Always fetches from offset 0; failures become ErrorLoadingCities instead of
		 * ErrorOccurred.
		 */
		private fun loadCities(country: CountryEntity, limit: Int): Observable<Effect> {
			return getCities(country, limit, 0)
				.toObservable()
				.map<Effect> { Effect.CitiesLoaded(it) }
				.onErrorReturn { Effect.ErrorLoadingCities }
				.startWith(Effect.LoadingStarted)
		}

		private fun searchCities(
			country: CountryEntity,
			query: String,
			limit: Int,
		): Observable<Effect> {
			// Cancel previous search
			interrupter.accept(Unit)
			// SearchingStarted comes first and empties the list, so old results are not shown
			// while the query runs. Errors are not caught here and become ErrorOccurred.
			return searchCities(country, query, limit, 0)
				.toObservable()
				.map<Effect> { Effect.CitiesLoaded(it) }
				// Apply takeUntil to cancel previous search, if any
				.takeUntil(interrupter)
				.startWith(Effect.SearchingStarted(query))
		}

		/**
		 * Fetches the first page without the query; SearchCleared keeps isSearching true.
		 */
		private fun clearSearch(country: CountryEntity, limit: Int): Observable<Effect> {
			return getCities(country, limit, 0)
				.toObservable()
				.map<Effect> { Effect.CitiesLoaded(it) }
				.startWith(Effect.SearchCleared)
		}

		/**
		 * SearchDeactivated sets isSearching to false. For a SelectCity wish, it is also the
		 * effect that makes the news publisher emit CitySelected.
		 */
		private fun closeSearch(country: CountryEntity, limit: Int): Observable<Effect> {
			return getCities(country, limit, 0)
				.toObservable()
				.map<Effect> { Effect.CitiesLoaded(it) }
				.startWith(Effect.SearchDeactivated)
		}

		private fun exit(): Observable<Effect> {
			return Observable.just(Effect.NavigatedBack)
		}

		private fun wantToSearch(): Observable<Effect> {
			return Observable.just(Effect.SearchActivated)
		}

		private fun getInternetConnectionStatus(): Observable<Effect> {
			return getInternetConnectionStatusUseCase()
				.map<Effect> {
					// Any status other than Connected counts as offline.
					Effect.InternetConnectionStatus(it == ConnectionStatus.Connected)
				}
		}
	}

	// NewsPublisher
	object CitiesNewsPublisher : Function3<Wish, Effect, State, News?> {
		/**
		 * SelectCity yields a CitySelected once, with its first effect (SearchDeactivated).
		 */
		override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
			is Wish.SelectCity -> if (effect is Effect.SearchDeactivated) News.CitySelected(wish.city) else null
			else -> when (effect) {
				is Effect.NavigatedBack -> News.BackClicked
				else -> null
			}
		}
	}

	// Reducer
	object CitiesReducer : Function2<State, Effect, State> {
		/**
		 * Each effect yields a copy of the state; NoEffect and NavigatedBack return it unchanged.
		 * MoreCitiesLoaded appends to the list, while CitiesLoaded replaces it.
		 */
		override fun invoke(state: State, effect: Effect): State = when (effect) {
			is Effect.NoEffect -> state
			is Effect.LoadingStarted -> state.copy(
				isLoading = true,
				isErrorLoadingCities = false,
				error = null,
			)
			is Effect.CitiesLoaded -> state.copy(
				cities = effect.cities,
				isLoading = false,
				offset = 0,
				error = null,
			)
			is Effect.ErrorLoadingCities -> state.copy(
				isLoading = false,
				isErrorLoadingCities = true,
			)
			is Effect.SearchingStarted -> state.copy(
				searchQuery = effect.searchQuery,
				cities = emptyList(),
				isLoading = true,
				isErrorLoadingCities = false,
				isLoadingMore = false,
				isErrorLoadingMoreCities = false,
			)
			is Effect.LoadingMoreStarted -> state.copy(
				isLoadingMore = true,
				isErrorLoadingMoreCities = false,
			)
			is Effect.MoreCitiesLoaded -> state.copy(
				cities = state.cities + effect.cities,
				isLoadingMore = false,
				offset = effect.newOffset,
			)
			is Effect.ErrorLoadingMoreCities -> state.copy(
				isLoadingMore = false,
				isErrorLoadingMoreCities = true,
			)
			is Effect.SearchCleared -> state.copy(
				searchQuery = "",
				cities = emptyList(),
				isLoading = true,
			)
			is Effect.SearchDeactivated -> state.copy(
				isSearching = false,
				searchQuery = "",
				cities = emptyList(),
				isLoading = true,
			)
			is Effect.SearchActivated -> state.copy(
				isSearching = true,
			)
			is Effect.NavigatedBack -> state
			is Effect.ErrorOccurred -> state.copy(
				isLoading = false,
				error = effect.error,
			)
			is Effect.ErrorCleared -> state.copy(
				error = null,
			)
			is Effect.InternetConnectionStatus -> state.copy(
				isConnectToInternet = effect.isConnectToInternet,
			)
		}
	}
}
