/*
 * Runs an MVICore feature for a screen that lists phone contacts not on the service, where the
 * user can search them, toggle a selection per contact and invite the selected ones. The
 * bootstrapper feeds the first wishes, the actor turns each wish plus the current State into a
 * stream of effects, the reducer folds each effect into a new immutable State, and the news
 * publisher reports back navigation. Selection lives only as the Boolean paired with each contact
 * in State.contacts. Every actor stream is switched to the Android main thread before its effects
 * reach the reducer.
 */
package ooo.just.features.nonjustcontacts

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
import ooo.just.domain.entities.PhoneContactEntity
import ooo.just.domain.usecases.InviteNonJustContactsUseCase
import ooo.just.domain.usecases.SearchNonJustContactsUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.nonjustcontacts.NonJustContactsFeature.Effect
import ooo.just.features.nonjustcontacts.NonJustContactsFeature.Effect.*
import ooo.just.features.nonjustcontacts.NonJustContactsFeature.News
import ooo.just.features.nonjustcontacts.NonJustContactsFeature.State
import ooo.just.features.nonjustcontacts.NonJustContactsFeature.Wish
import ooo.just.features.nonjustcontacts.NonJustContactsFeature.Wish.*

class NonJustContactsFeature(
    getContacts: SearchNonJustContactsUseCase,
    inviteContactsUseCase: InviteNonJustContactsUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<Wish, Effect, State, News>(initialState = State(),
    bootstrapper = RequestsBootstrapper,
    actor = RequestsActor(
        getContacts,
        inviteContactsUseCase,
        getInternetConnectionStatusUseCase,
    ),
    reducer = RequestsReducer,
    newsPublisher = RequestsNewsPublisher) {

    // Intents sent by the view or by the bootstrapper; the actor handles each one.
    sealed class Wish {
        object GetInternetConnectionStatus : Wish()
        object LoadContacts : Wish()
        class SearchContacts(val query: String) : Wish()
        class SelectContact(val contact: PhoneContactEntity) : Wish()
        object ShowSearch : Wish()
        object HideSearch : Wish()
        object ShowInviteContactsConfirmation : Wish()
        object CancelInviteContactsConfirmation : Wish()
        object ConfirmContactsInvitation : Wish()
        object NavigateBack : Wish()
    }

    sealed class Effect {
        /**
         * Each contact is paired with its selected flag; this list replaces State.contacts as a
         * whole.
         */
        class ContactsShown(val contacts: List<Pair<PhoneContactEntity, Boolean>>) : Effect()
        class SearchingContacts(val query: String) : Effect()
        object SearchShown : Effect()
        object SearchHided : Effect()
        object LoadingStarted : Effect()
        object ContactsInvitationStarted : Effect()
        object ContactsInvitationCanceled : Effect()
        object ContactsInvitationSent : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        /**
         * Emitted when a wish needs no state change; the reducer returns the state untouched.
         */
        object NoEffect : Effect()
    }

    // Immutable screen state; the reducer changes it only through copy.
    data class State(
        val contacts: List<Pair<PhoneContactEntity, Boolean>> = emptyList(),
        val isLoading: Boolean = false,
        val isInviting: Boolean = false,
        val isSearching: Boolean = false,
        val searchQuery: String = "",
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    ) {
        /**
         * True both before the first load finishes and when a load or search returns no contacts.
         */
        val isEmpty: Boolean get() = contacts.isEmpty()

        /**
         * Keeps list order, e.g. [(A,true),(B,false),(C,true)] gives [A,C];
         * ConfirmContactsInvitation reads it when the wish arrives.
         */
        val selectedContacts: List<PhoneContactEntity>
            get() = contacts
                .filter { it.second }
                .map { it.first }
    }

    // One-off events for the host, separate from State.
    sealed class News {
        object BackClicked : News()
    }

    // Maps each wish to an effect stream, reading the current state only for selection and
    // invitation.
    class RequestsActor(
        private val getContacts: SearchNonJustContactsUseCase,
        private val inviteNonJustContacts: InviteNonJustContactsUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Actor<State, Wish, Effect> {

        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            val actionObservable = when (wish) {
                LoadContacts -> loadContacts()
                is SelectContact -> selectContact(wish.contact, state.contacts)
                ShowInviteContactsConfirmation -> showInviteContactsConfirmation()
                is ConfirmContactsInvitation -> inviteContacts(state.selectedContacts)
                CancelInviteContactsConfirmation -> hideInviteContactsConfirmation()
                ShowSearch -> showSearch()
                HideSearch -> hideSearch()
                is SearchContacts -> loadContacts(wish.query).startWith(SearchingContacts(wish.query))
                NavigateBack -> noEffect()
                GetInternetConnectionStatus -> getInternetConnectionStatus()
            }

            // A failure in any branch is reported to Crashlytics and turned by the lambda into
            // ErrorOccurred, so the error reaches State.error instead of ending the feature;
            // ErrorCleared is passed to the same helper.
            return actionObservable
                .onError(ErrorCleared) { throwable ->
                    FirebaseCrashlyticsManager
                        .recordException(throwable)
                    ErrorOccurred(throwable)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Emits NoEffect first, then ContactsInvitationSent only after the invite call completes;
         * if it fails, ErrorOccurred arrives instead and the reducer does not reset isInviting.
         */
        private fun inviteContacts(contacts: List<PhoneContactEntity>): Observable<Effect> =
            inviteNonJustContacts(contacts)
                .andThen(
                    Observable.just<Effect>(ContactsInvitationSent)
                )
                .startWith(NoEffect)

        private fun showInviteContactsConfirmation(): Observable<Effect> =
            Observable.just(ContactsInvitationStarted)

        private fun hideInviteContactsConfirmation(): Observable<Effect> =
            Observable.just(ContactsInvitationCanceled)

        /**
         * Builds a new list in which each entry equal to contactToInvert has its flag flipped and
         * all others are kept, e.g. [(A,false),(B,true)] with A gives [(A,true),(B,true)]. A
         * contact not in the list still yields an unchanged ContactsShown.
         */
        private fun selectContact(
            contactToInvert: PhoneContactEntity,
            contacts: List<Pair<PhoneContactEntity, Boolean>>,
        ): Observable<Effect> {
            val changedContacts = contacts
                .map { (contact, isSelect) ->

                    if (contact == contactToInvert) {
                        Pair(
                            contact,
                            !isSelect,
                        )

                    } else {
                        Pair(
                            contact,
                            isSelect,
                        )
                    }
                }
            // ContactsShown also sets isLoading to false in the reducer.
            return Observable.just(
                ContactsShown(
                    changedContacts,
                ),
            )
        }

        /**
         * An empty query loads the full list; each result starts unselected, so any reload drops
         * earlier selections. LoadingStarted is emitted before the result; for SearchContacts the
         * actor puts SearchingContacts in front, giving SearchingContacts, LoadingStarted,
         * ContactsShown.
         */
        private fun loadContacts(
            query: String = "",
        ): Observable<Effect> =
            getContacts(query)
                .toObservable()
                .map<Effect> { contacts ->
                    ContactsShown(
                        contacts.map {
                            Pair(
                                it,
                                false,
                            )
                        }
                    )
                }
                .startWith(LoadingStarted)

        /**
         * Leaves search mode and reloads the full, unfiltered list in parallel; merge subscribes
         * to the just source first, so SearchHided comes before LoadingStarted.
         */
        private fun hideSearch(): Observable<Effect> =
            Observable.merge(
                Observable.just(SearchHided),
                loadContacts()
            )

        private fun showSearch(): Observable<Effect> =
            Observable.just(SearchShown)

        private fun noEffect(): Observable<Effect> =
            Observable.just(NoEffect)

        /**
         * Each status from the use case becomes one effect.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map {
                    // Any status other than Connected counts as offline.
                    InternetConnectionStatus(it == ConnectionStatus.Connected)
                }
    }

    // Runs once at start, asking first for the connection status and then for the initial contact
    // list.
    object RequestsBootstrapper : Bootstrapper<Wish> {

        override fun invoke(): Observable<Wish> =
            Observable.fromArray(
                GetInternetConnectionStatus,
                LoadContacts,
            )
    }

    // Pure fold over the sealed Effect; every case is listed, so adding an Effect forces a branch
    // here.
    object RequestsReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                // Used by NavigateBack and as the first item of an invitation stream.
                NoEffect -> state
                is ContactsShown -> state.copy(
                    contacts = effect.contacts,
                    isLoading = false,
                )
                // Set here and cleared by ContactsShown or ErrorOccurred.
                LoadingStarted -> state.copy(
                    isLoading = true,
                )
                is ErrorOccurred -> state.copy(
                    isLoading = false,
                    error = effect.error,
                )
                // Drops a previous error without touching the loading or inviting flags.
                ErrorCleared -> state.copy(
                    error = null,
                )
                is ContactsInvitationStarted -> state.copy(
                    isInviting = true,
                )
                is ContactsInvitationCanceled -> state.copy(
                    isInviting = false,
                )
                is ContactsInvitationSent -> state.copy(
                    isInviting = false,
                )
                is SearchShown -> state.copy(
                    isSearching = true,
                )
                is SearchHided -> state.copy(
                    isSearching = false,
                    searchQuery = "",
                )
                is SearchingContacts -> state.copy(
                    isLoading = true,
                    searchQuery = effect.query,
                )
                is InternetConnectionStatus -> state.copy(
                    isConnectToInternet = effect.isConnectToInternet,
                )
            }
        }
    }

    // Decides from the wish alone, so NavigateBack always gives BackClicked even though its effect
    // changes nothing; every other wish gives no news.
    object RequestsNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (wish) {
                NavigateBack -> News.BackClicked
                else -> null
            }
        }
    }
}
