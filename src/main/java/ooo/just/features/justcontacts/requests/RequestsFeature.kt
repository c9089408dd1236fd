/*
 * Drives the incoming contact requests screen as an MVICore feature. The bootstrapper queues the
 * first wishes, the actor turns each wish into a stream of effects from the use cases, the reducer
 * folds those effects into State, and the news publisher turns navigation wishes into one-off
 * News. The actor's interrupt relay is the only state shared between streams: it lets a filter
 * request end any list stream that is still running. Effects are observed on the main thread, so
 * the reducer runs there.
 */
package ooo.just.features.justcontacts.requests

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ooo.just.common.entities.ContactFilter
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ContactFilterEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.AcceptUserRequestUseCase
import ooo.just.domain.usecases.GetIncomingRequestsUseCase
import ooo.just.domain.usecases.SearchIncomingRequestsUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

class RequestsFeature(getRequests: GetIncomingRequestsUseCase,
                      searchRequests: SearchIncomingRequestsUseCase,
                      acceptUserRequest: AcceptUserRequestUseCase,
                      getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase)
    : ActorReducerFeature<RequestsFeature.Wish, RequestsFeature.Effect, RequestsFeature.State,
        RequestsFeature.News>(
        initialState = State(),
        bootstrapper = RequestsBootstrapper(),
        actor = RequestsActor(getRequests, searchRequests, acceptUserRequest, getInternetConnectionStatusUseCase),
        reducer = RequestsReducer,
        newsPublisher = RequestsNewsPublisher
) {

    /**
     * The internet flag starts as true, so the screen counts as online until the first status
     * effect says otherwise.
     */
    data class State(val items: List<HeterogeneousAdapter.Item> = emptyList(),
                     val isLoading: Boolean = false,
                     val error: Throwable? = null,
                     val isConnectToInternet: Boolean = true) {
        /**
         * This is also true while loading, because LoadingStarted empties the items.
         */
        val isEmpty: Boolean get() = items.isEmpty()
    }

    sealed class Wish {
        class LoadFilteredRequests(val filter: ContactFilter) : Wish()
        class AcceptAddingToContacts(val contact: UserEntity) : Wish()
        class ShowProfile(val contact: UserEntity) : Wish()
        object GetInternetConnectionStatus : Wish()
        object LoadRequests : Wish()
        object ShowOutgoingRequests : Wish()
        object ShowManagersRequests : Wish()
    }

    /**
     * NoEffect leaves the state unchanged but still reaches the news publisher, and that is how
     * navigation wishes turn into News.
     */
    sealed class Effect {
        class RequestsShown(val contacts: List<HeterogeneousAdapter.Item>) : Effect()
        class ContactAdded(val contacts: List<HeterogeneousAdapter.Item>) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        object LoadingStarted : Effect()
        object ClearError : Effect()
        object NoEffect : Effect()
    }

    sealed class News {
        object OutgoingRequestsClicked : News()
        object ManagersRequestsClicked : News()
        class ContactClicked(val contact: UserEntity) : News()
    }

    class RequestsActor(private val getRequests: GetIncomingRequestsUseCase,
                              private val searchRequests: SearchIncomingRequestsUseCase,
                              private val acceptUserRequest: AcceptUserRequestUseCase,
                              private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase) : Actor<State, Wish, Effect> {

        /**
         * A PublishRelay does not replay values, so a signal affects only streams that are already
         * subscribed. loadFilteredRequests fires it before building its own stream, so a filter
         * stream is ended only by the next filter request.
         */
        private val interruptSignal: PublishRelay<Unit> = PublishRelay.create()

        /**
         * Every list from getRequests is shown, the cached one and then the server's, until the
         * interrupt signal fires.
         */
        private fun loadRequests(): Observable<Effect> =
                getRequests()
                        .subscribeOn(Schedulers.io())
                        .takeUntil(interruptSignal)
                        .map {
                            // Each UserEntity becomes one IncomingRequestItem, so list order and
                            // count match the use case's result.
                            it.map { IncomingRequestItem(it) } }
                        .map { Effect.RequestsShown(it) as Effect }                            // items into effect
                        .startWith(Effect.LoadingStarted) // loading started

        private fun loadFilteredRequests(filter: ContactFilterEntity): Observable<Effect> {
            // Completes any running loadRequests or search stream through takeUntil, so a late
            // result cannot replace the filtered list.
            interruptSignal.accept(Unit)

            // The search result is turned into an Observable so it can share the same takeUntil,
            // mapping and loading-start steps as loadRequests.
            return searchRequests(filter)
                    .toObservable()
                    .takeUntil(interruptSignal)
                    .map { items -> items.map { IncomingRequestItem(it) } }
                    .map { items -> Effect.RequestsShown(items) as Effect }                            // items into effect
                    .startWith(Effect.LoadingStarted) // loading started
        }

        /**
         * Every branch passes through the onError helper: a failure is recorded in Crashlytics and
         * mapped to ErrorOccurred, with ClearError given as the helper's clear effect.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            Wish.LoadRequests -> loadRequests()
            is Wish.LoadFilteredRequests -> loadFilteredRequests(wish.filter.entity)
            is Wish.AcceptAddingToContacts -> acceptAddingToContacts(wish.contact, state.items)
            // The navigation wishes emit NoEffect only so that the news publisher is called for
            // them.
            Wish.ShowOutgoingRequests -> noEffect()
            Wish.ShowManagersRequests -> noEffect()
            is Wish.ShowProfile -> noEffect()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onError(
                clearErrorEffect = Effect.ClearError,
                errorEffect = { throwable ->
                    FirebaseCrashlyticsManager.recordException(throwable)
                    Effect.ErrorOccurred(throwable) })
                .observeOn(AndroidSchedulers.mainThread())

        /**
         * The list comes from the state at the time of the wish. Success removes every
         * IncomingRequestItem whose user equals the contact, so accepting B from [A, B] leaves
         * [A]. LoadingStarted empties the list first, so on failure the original list is emitted
         * again before the error is re-thrown for invoke's error handling.
         */
        private fun acceptAddingToContacts(contact: UserEntity,
                                           contacts: List<HeterogeneousAdapter.Item>): Observable<Effect> {
            return acceptUserRequest(contact)
                    .andThen(Observable.just<Effect>(
                            Effect.ContactAdded(contacts.filterNot { it is IncomingRequestItem && it.user == contact })))
                    .onErrorResumeNext { error: Throwable -> Observable.just<Effect>(Effect.ContactAdded(contacts)).concatWith(Observable.error<Effect>(error)) }
                    .startWith(Effect.LoadingStarted)
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just<Effect>(Effect.NoEffect)
        }

        /**
         * Any status other than Connected maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> = getInternetConnectionStatusUseCase()
                .map { internetConnectionStatus ->
                    Effect.InternetConnectionStatus(internetConnectionStatus == ConnectionStatus.Connected) }
    }

    class RequestsBootstrapper : Bootstrapper<Wish> {

        override fun invoke(): Observable<Wish> {
            // fromArray emits in order, so the connection status is requested before the first
            // load.
            return Observable.fromArray(Wish.GetInternetConnectionStatus, Wish.LoadRequests)
        }
    }

    object RequestsNewsPublisher : NewsPublisher<Wish, Effect, State, News> {

        /**
         * Only the wish decides the news; the effect and state are ignored, so each navigation
         * wish produces one News through its NoEffect.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (wish) {
                Wish.ShowOutgoingRequests -> News.OutgoingRequestsClicked
                Wish.ShowManagersRequests -> News.ManagersRequestsClicked
                is Wish.ShowProfile -> News.ContactClicked(wish.contact)
                else -> null // Do not emit any news for all the other combinations
            }
        }

    }

    object RequestsReducer : Reducer<State, Effect> {
        /**
         * LoadingStarted clears the items, and an error only stops loading, so a failed load
         * leaves the list empty. A failed accept instead restores the list first through
         * ContactAdded.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.ContactAdded -> state.copy(items = effect.contacts, isLoading = false)
            is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
            is Effect.InternetConnectionStatus ->
                state.copy(isConnectToInternet = effect.isConnectToInternet)
            is Effect.LoadingStarted -> state.copy(items = emptyList(), isLoading = true)
            is Effect.RequestsShown -> state.copy(items = effect.contacts, isLoading = false)
            is Effect.ClearError -> state.copy(error = null)
            // NoEffect returns the same state instance unchanged.
            Effect.NoEffect -> state
        }
    }
}
