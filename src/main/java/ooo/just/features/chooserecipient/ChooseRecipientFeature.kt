/*
 * Drives a recipient-picker screen as an MVICore feature: wishes from the UI or the bootstrapper
 * go to the actor, which turns each into a stream of effects. The reducer folds those effects into
 * one immutable State, and the news publisher turns some wishes into one-off events. On start, the
 * bootstrapper asks for the connection status and then loads the full contact list. Loading,
 * searching and hiding search all go through the same contact-loading stream, so they share the
 * loading flag and the contact list in State.
 */
package ooo.just.features.chooserecipient

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ContactFilterEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.SearchJustContactsUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

/**
 * Builds the actor from the two use cases; the reducer, news publisher and bootstrapper are
 * stateless objects.
 */
class ChooseRecipientFeature(
    searchContacts: SearchJustContactsUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<ChooseRecipientFeature.Wish, ChooseRecipientFeature.Effect, ChooseRecipientFeature.State, ChooseRecipientFeature.News>(
    initialState = State(),
    bootstrapper = ChooseRecipientBootstrapper,
    actor = ChooseRecipientActor(searchContacts, getInternetConnectionStatusUseCase),
    reducer = ChooseRecipientReducer,
    newsPublisher = ChooseRecipientNewsPublisher
) {
    sealed class Wish {
        object LoadContacts : Wish()

        object ShowSearch : Wish()

        object HideSearch : Wish()

        object NavigateBack : Wish()

        object GetInternetConnectionStatus : Wish()

        class SelectRecipient(val recipient: UserEntity) : Wish()

        class SearchContacts(val query: String) : Wish()
    }

    sealed class News {
        object BackClicked : News()

        class RecipientSelected(val recipient: UserEntity) : News()
    }

    /**
     * The contacts list is replaced wholesale on each load, and isConnectToInternet starts as true
     * until the first status check reports otherwise.
     */
    data class State(
        val contacts: List<UserEntity> = listOf(),
        val isLoading: Boolean = false,
        val isSearching: Boolean = false,
        val searchQuery: String = "",
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    sealed class Effect {
        object LoadingStarted : Effect()

        object SearchShown : Effect()

        object SearchHided : Effect()

        object NoEffect : Effect()

        object ErrorCleared : Effect()

        class ContactsLoaded(val contacts: List<UserEntity>) : Effect()

        class SearchingContacts(val query: String) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    class ChooseRecipientActor(
        private val searchContacts: SearchJustContactsUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {
        /**
         * Every branch passes through the project's onError helper, whose handler records the
         * exception to Crashlytics and maps it to ErrorOccurred; all effects are then delivered on
         * the Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> =
            when (wish) {
                is Wish.LoadContacts -> loadContacts(ContactFilterEntity())
                is Wish.SearchContacts -> loadContacts(ContactFilterEntity(query = wish.query)).startWith(Effect.SearchingContacts(wish.query))
                is Wish.ShowSearch -> showSearch()
                is Wish.HideSearch -> hideSearch()
                is Wish.NavigateBack -> noEffect()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
                is Wish.SelectRecipient -> noEffect()
            }.onError(Effect.ErrorCleared) { error ->
                FirebaseCrashlyticsManager.recordException(error)
                return@onError Effect.ErrorOccurred(error)
            }.observeOn(AndroidSchedulers.mainThread())

        private fun showSearch(): Observable<Effect> = Observable.just(Effect.SearchShown)

        /**
         * Closing search resets the query to an empty string and reloads the unfiltered list, so
         * results from the last search are replaced.
         */
        private fun hideSearch(): Observable<Effect> =
            Observable.merge(
                Observable.just(Effect.SearchHided),
                loadContacts(ContactFilterEntity())
            )

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * The use case result is converted to an Observable and mapped to ContactsLoaded;
         * LoadingStarted is emitted first so the UI shows progress before the result arrives.
         */
        private fun loadContacts(filter: ContactFilterEntity): Observable<Effect> =
            searchContacts.invoke(filter)
                .toObservable()
                .map<Effect> { contacts -> Effect.ContactsLoaded(contacts) }
                .startWith(Effect.LoadingStarted)

        /**
         * Only ConnectionStatus.Connected maps to true; every other status reports no connection.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase
                .invoke()
                .map { connectionStatus ->
                    Effect.InternetConnectionStatus(
                        isConnectToInternet = connectionStatus == ConnectionStatus.Connected
                    )
                }
    }

    object ChooseRecipientReducer : Reducer<State, Effect> {
        /**
         * ErrorOccurred also clears isLoading, so a failed load does not leave the spinner on; the
         * contacts from the last successful load are kept.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.NoEffect -> state
                is Effect.LoadingStarted -> state.copy(isLoading = true)
                is Effect.ContactsLoaded -> state.copy(isLoading = false, contacts = effect.contacts)
                is Effect.SearchShown -> state.copy(isSearching = true)
                is Effect.SearchHided -> state.copy(isSearching = false, searchQuery = "")
                is Effect.SearchingContacts -> state.copy(isLoading = true, searchQuery = effect.query)
                is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
                is Effect.ErrorCleared -> state.copy(error = null)
                is Effect.InternetConnectionStatus ->
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    object ChooseRecipientNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        /**
         * News depends only on the wish, not on the effect or state, so back and selection events
         * are published even though the actor emits NoEffect for them.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when (wish) {
                is Wish.LoadContacts -> null
                is Wish.SearchContacts -> null
                is Wish.ShowSearch -> null
                is Wish.HideSearch -> null
                is Wish.GetInternetConnectionStatus -> null
                is Wish.NavigateBack -> News.BackClicked
                is Wish.SelectRecipient -> News.RecipientSelected(wish.recipient)
            }
    }

    object ChooseRecipientBootstrapper : Bootstrapper<Wish> {
        /**
         * The connection status is requested before contacts are loaded, in this array order.
         */
        override fun invoke(): Observable<Wish> =
            Observable.fromArray(
                Wish.GetInternetConnectionStatus,
                Wish.LoadContacts,
            )
    }
}
