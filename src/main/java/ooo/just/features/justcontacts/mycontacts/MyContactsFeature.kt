/*
 * Drives a contacts screen as an MVICore feature: every wish is used directly as the action, the
 * actor turns it into a stream of effects, the reducer folds each effect into an immutable state,
 * the post-processor feeds some effects back in as new wishes, and the news publisher emits
 * one-off navigation events. At startup the bootstrapper asks for connection status and then the
 * contacts permission, which begins a chain: a granted permission loads phone contacts, and the
 * loaded contacts are uploaded. A permission refusal instead schedules a delayed error clear.
 */
package ooo.just.features.justcontacts.mycontacts

import android.Manifest
import androidx.fragment.app.Fragment
import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ooo.just.common.constants.TIME_TO_SHOW_ERROR_FAST
import ooo.just.common.entities.ContactFilter
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.PermissionStatus
import ooo.just.domain.entities.ContactFilterEntity
import ooo.just.domain.entities.PhoneContactEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.GetJustContactsUseCase
import ooo.just.domain.usecases.GetPhoneContactsUseCase
import ooo.just.domain.usecases.SearchJustContactsUseCase
import ooo.just.domain.usecases.SearchPeopleUseCase
import ooo.just.domain.usecases.UploadPhoneContactsUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.permissions.GetFragmentRequestPermissionsUseCase
import java.util.concurrent.TimeUnit
import ooo.just.features.justcontacts.mycontacts.MyContactsFeature.Effect
import ooo.just.features.justcontacts.mycontacts.MyContactsFeature.News
import ooo.just.features.justcontacts.mycontacts.MyContactsFeature.State
import ooo.just.features.justcontacts.mycontacts.MyContactsFeature.Wish

/**
 * The constructor only forwards its use cases and the fragment into a new actor, so all work and
 * threading rules live in the nested types below.
 */
class MyContactsFeature(
    fragment: Fragment,
    getContacts: GetJustContactsUseCase,
    searchContacts: SearchJustContactsUseCase,
    searchPeople: SearchPeopleUseCase,
    getPhoneContacts: GetPhoneContactsUseCase,
    uploadPhoneContacts: UploadPhoneContactsUseCase,
    getFragmentRequestPermissionsUseCase: GetFragmentRequestPermissionsUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<
        Wish,
        Wish,
        Effect,
        State,
        News>(
    initialState = State(),
    bootstrapper = MyContactsBootstrapper,
    wishToAction = { it },
    reducer = MyContactsReducer,
    actor = MyContactsActor(
        fragment = fragment,
        getContacts = getContacts,
        searchContacts = searchContacts,
        searchPeople = searchPeople,
        getPhoneContacts = getPhoneContacts,
        uploadPhoneContacts = uploadPhoneContacts,
        getFragmentRequestPermissionsUseCase = getFragmentRequestPermissionsUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    postProcessor = MyContactsPostProcessor,
    newsPublisher = MyContactNewsPublisher
) {
    // Wishes double as actions, so the post-processor can send any of these back into the feature,
    // not only the UI.
    sealed class Wish {
        object LoadContacts : Wish()
        object ShowSuggestedContacts : Wish()
        object InviteContact : Wish()
        object RequestContactsPermission : Wish()
        object GetPhoneContacts : Wish()
        object GetInternetConnectionStatus : Wish()
        object HideErrorLoadPhoneContacts : Wish()
        class LoadFilteredContacts(val filter: ContactFilter) : Wish()
        class ShowProfile(val contact: UserEntity) : Wish()
        class UploadPhoneContacts(val contacts: List<PhoneContactEntity>) : Wish()
    }

    // Some effects leave state untouched and exist so the post-processor or news publisher can
    // react to them.
    sealed class Effect {
        class ContactsShown(val contacts: List<UserEntity>) : Effect()
        class GlobalSearchShown(val people: List<UserEntity>) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class PhoneContactsLoaded(val contacts: List<PhoneContactEntity>) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        object LoadingStarted : Effect()
        object StartPhoneContactsLoading : Effect()
        object ErrorCleared : Effect()
        object EmptyGlobalSearch : Effect()
        object ContactsPermissionGranted : Effect()
        object ContactsPermissionNotGranted : Effect()
        object StartPhoneContactsUploading : Effect()
        object PhoneContactsUploaded : Effect()
        object NoEffect : Effect()
    }

    // isConnectToInternet starts as true, so the screen treats itself as online until the first
    // status effect arrives.
    data class State(
        val contacts: List<UserEntity> = emptyList(),
        val people: List<UserEntity> = emptyList(),
        val error: Throwable? = null,
        val isLoading: Boolean = false,
        val isUploading: Boolean = false,
        val isConnectToInternet: Boolean = true
    ) {
        /**
         * True only when both lists are empty; with no contacts but one global search result it is
         * false.
         */
        val isEmpty: Boolean
            get() = contacts.isEmpty() && people.isEmpty()
    }

    // These are one-shot events for navigation and are never kept in state.
    sealed class News {
        class ContactClicked(val contact: UserEntity) : News()
        object SuggestedContactsClicked : News()
        object InviteContactClicked : News()
    }

    // Emits the connection check before the permission request, so that order of actions is fixed
    // at startup.
    object MyContactsBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> =
            Observable.fromArray(Wish.GetInternetConnectionStatus, Wish.RequestContactsPermission)
    }

    // Holds the fragment, which the permission request needs to run against, and shares a single
    // interrupt relay across all filtered searches.
    class MyContactsActor(
        private val fragment: Fragment,
        private val getContacts: GetJustContactsUseCase,
        private val searchContacts: SearchJustContactsUseCase,
        private val searchPeople: SearchPeopleUseCase,
        private val getPhoneContacts: GetPhoneContactsUseCase,
        private val uploadPhoneContacts: UploadPhoneContactsUseCase,
        private val getFragmentRequestPermissionsUseCase: GetFragmentRequestPermissionsUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<Effect> {
        // Emitting here stops the previous filtered search when a new one starts
        private val interruptSignal = PublishRelay.create<Unit>()
        /**
         * Each branch returns its own stream, and all of them pass through the same error handling
         * and main-thread hop. As a result, the reducer, post-processor and news publisher all see
         * effects on the Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> =
            when (wish) {
                // The local contact list and the global people search both start with
                // LoadingStarted.
                Wish.LoadContacts -> loadContacts()
                is Wish.LoadFilteredContacts -> loadFilteredContacts(wish.filter.entity)
                is Wish.ShowProfile,
                Wish.InviteContact,
                Wish.ShowSuggestedContacts -> noEffect()
                // The granted or refused result does not change state here; the post-processor
                // turns it into the next wish.
                Wish.RequestContactsPermission -> requestContactsPermission()
                Wish.GetPhoneContacts -> loadPhoneContacts()
                is Wish.UploadPhoneContacts -> uploadContacts(wish.contacts)
                // This wish is reached through the post-processor after the permission is refused.
                Wish.HideErrorLoadPhoneContacts -> hideErrorLoadContacts()
                // Any status other than Connected is reported as offline.
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onError(Effect.ErrorCleared, errorEffect = {
                    FirebaseCrashlyticsManager.recordException(it)
                    Effect.ErrorOccurred(it)
                })
                .observeOn(AndroidSchedulers.mainThread())

        /**
         * Emitting exactly one effect matters here: the news publisher runs once per effect, so
         * these wishes produce exactly one news event each.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * LoadingStarted comes first so isLoading is true before the use case answers. Each later
         * emission replaces the contacts list and clears isLoading.
         */
        private fun loadContacts(): Observable<Effect> =
            getContacts
                .invoke()
                .map<Effect> { Effect.ContactsShown(it) }
                .startWith(Effect.LoadingStarted)

        /**
         * Merges the local contact search with the global people search, so the two results can
         * arrive in either order.
         */
        private fun loadFilteredContacts(filter: ContactFilterEntity): Observable<Effect> {
            // The signal is fired before the new stream is subscribed. Because a PublishRelay does
            // not replay, the new search's takeUntil never sees this signal, and only the earlier
            // search is cut off.
            interruptSignal.accept(Unit)
            // A null or empty query skips the network people search altogether.
            val query = filter.query
            return Observable.merge<Effect>(
                searchContacts
                    .invoke(filter)
                    .toObservable()
                    .map<Effect> { Effect.ContactsShown(it) },
                if (query.isNullOrEmpty()) {
                    // Clears any people left over from a previous query. For example, typing "an"
                    // and then deleting it leaves people empty, not showing the "an" results.
                    Observable.just<Effect>(Effect.EmptyGlobalSearch)
                } else {
                    // Global results set only the people list and leave isLoading alone, so the
                    // loading flag follows the local contact search.
                    searchPeople
                        .invoke(query)
                        .toObservable()
                        .map<Effect> { Effect.GlobalSearchShown(it) }
                }
            )
                .startWith(Effect.LoadingStarted)
                .takeUntil(interruptSignal)
        }

        /**
         * Asks only for READ_CONTACTS. Any status other than Granted, whatever its kind, counts as
         * not granted.
         */
        private fun requestContactsPermission(): Observable<Effect> = getFragmentRequestPermissionsUseCase
            .invoke(
                fragment,
                arrayOf(Manifest.permission.READ_CONTACTS)
            )
            .map<Effect> {
                if (it == PermissionStatus.Granted) {
                    Effect.ContactsPermissionGranted
                } else {
                    Effect.ContactsPermissionNotGranted
                }
            }

        /**
         * Waits TIME_TO_SHOW_ERROR_FAST seconds before emitting ErrorCleared, so an error in state
         * stays visible for that long.
         */
        private fun hideErrorLoadContacts(): Observable<Effect> = Observable
            .timer(TIME_TO_SHOW_ERROR_FAST, TimeUnit.SECONDS)
            .map<Effect> { Effect.ErrorCleared }

        /**
         * Reading phone contacts is moved to the io scheduler, and StartPhoneContactsLoading is
         * emitted before the read begins.
         */
        private fun loadPhoneContacts(): Observable<Effect> = getPhoneContacts
            .invoke()
            .map<Effect> { Effect.PhoneContactsLoaded(it) }
            .toObservable()
            .startWith(Effect.StartPhoneContactsLoading)
            .subscribeOn(Schedulers.io())

        /**
         * The upload is a completable, so PhoneContactsUploaded follows only after it finishes; a
         * failure goes to the shared error handling instead.
         */
        private fun uploadContacts(contacts: List<PhoneContactEntity>): Observable<Effect> = uploadPhoneContacts
            .invoke(contacts)
            .andThen(Observable.just<Effect>(Effect.PhoneContactsUploaded))
            .startWith(Effect.StartPhoneContactsUploading)

        /**
         * Maps the connection status to a boolean, true only for ConnectionStatus.Connected.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> = getInternetConnectionStatusUseCase
            .invoke()
            .map<Effect> { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // A pure function of the previous state and one effect; every update goes through copy, so
    // earlier state objects are never changed.
    object MyContactsReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                // These effects matter only to the post-processor or mark progress, so the state
                // is returned unchanged.
                Effect.NoEffect,
                Effect.ContactsPermissionGranted,
                Effect.ContactsPermissionNotGranted,
                Effect.StartPhoneContactsLoading,
                is Effect.PhoneContactsLoaded,
                Effect.StartPhoneContactsUploading,
                Effect.PhoneContactsUploaded -> state
                is Effect.ContactsShown ->
                    state.copy(
                        contacts = effect.contacts,
                        isLoading = false
                    )
                // Only sets the flag. The previous contacts stay on screen until ContactsShown or
                // ErrorOccurred replaces them.
                Effect.LoadingStarted ->
                    state.copy(
                        isLoading = true
                    )
                is Effect.ErrorOccurred -> state.copy(
                    error = effect.error,
                    isLoading = false
                )
                // Removes the stored error but leaves the lists and the loading flag as they were.
                Effect.ErrorCleared -> state.copy(
                    error = null
                )
                is Effect.GlobalSearchShown -> state.copy(
                    people = effect.people
                )
                // Same result as a global search with no hits: people becomes an empty list.
                Effect.EmptyGlobalSearch -> state.copy(
                    people = emptyList()
                )
                is Effect.InternetConnectionStatus -> state.copy(
                    isConnectToInternet = effect.isConnectToInternet
                )
            }
    }

    // Decides by the wish rather than the effect, so the NoEffect emitted for these wishes still
    // carries the clicked contact or intent out as news.
    object MyContactNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ): News? =
            when (wish) {
                is Wish.ShowProfile -> News.ContactClicked(wish.contact)
                // The actor returns NoEffect for this wish, so the news event is its only visible
                // result.
                Wish.ShowSuggestedContacts -> News.SuggestedContactsClicked
                Wish.InviteContact -> News.InviteContactClicked
                else -> null
            }
    }

    // Links the startup steps together: permission result, then phone contact load, then upload.
    // Each step arrives here as an effect and is sent back as a wish.
    object MyContactsPostProcessor : (Wish, Effect, State) -> Wish? {
        override fun invoke(
            action: Wish,
            effect: Effect,
            state: State
        ): Wish? =
            when (effect) {
                is Effect.PhoneContactsLoaded -> Wish.UploadPhoneContacts(effect.contacts)
                // This is the only path that starts reading phone contacts automatically.
                Effect.ContactsPermissionGranted -> Wish.GetPhoneContacts
                // A refusal leads to the delayed ErrorCleared wish rather than to any load.
                Effect.ContactsPermissionNotGranted -> Wish.HideErrorLoadPhoneContacts
                else -> null
            }
    }
}
