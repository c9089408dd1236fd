/*
 * Drives an MVICore screen that lists the user's outgoing contact requests together with their
 * requests to join sport clubs. The bootstrapper sends three startup wishes. The actor turns each
 * wish into an effect stream built from the use cases, delivered on the main thread. The reducer
 * folds those effects into an immutable State, and the news publisher turns profile or club clicks
 * and back navigation into one-off News. Both kinds of request share State.items, and each load
 * replaces only its own item type.
 */
package ooo.just.features.outgoingrequests

import android.data.fullDateFormat
import android.data.getDate

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import ooo.just.common.constants.LIMIT_300
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.CancelSportsmanRequestUseCase
import ooo.just.domain.usecases.GetOutgoingRequestsUseCase
import ooo.just.domain.usecases.GetSportsmanToClubRequestsUseCase
import ooo.just.domain.usecases.UnfollowUserUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.outgoingrequests.adapterdelegates.ClubRequestItem
import ooo.just.features.outgoingrequests.adapterdelegates.ContactRequestItem

/**
 * Passes the use cases into the actor. The bootstrapper, reducer and news publisher are stateless
 * singleton objects.
 */
class OutgoingRequestsFeature(
    getOutgoingRequests: GetOutgoingRequestsUseCase,
    unfollowUser : UnfollowUserUseCase,
    getSportsmanToClubRequests : GetSportsmanToClubRequestsUseCase,
    cancelSportsmanRequest : CancelSportsmanRequestUseCase,
    getInternetConnectionStatusUseCase : GetInternetConnectionStatusUseCase
) : ActorReducerFeature<OutgoingRequestsFeature.Wish, OutgoingRequestsFeature.Effect, OutgoingRequestsFeature.State, OutgoingRequestsFeature.News>(
    initialState = OutgoingRequestsFeature.State(),
    bootstrapper = OutgoingRequestsFeature.RequestsBootstrapper,
    actor = OutgoingRequestsFeature.RequestsActor(
        getOutgoingRequests,
        unfollowUser,
        getSportsmanToClubRequests,
        cancelSportsmanRequest,
        getInternetConnectionStatusUseCase
    ),
    reducer = OutgoingRequestsFeature.RequestsReducer,
    newsPublisher = OutgoingRequestsFeature.RequestsNewsPublisher
) {

    /**
     * ShowProfile and ShowClub give the actor nothing to do. Their only result is the News that
     * the publisher builds from the wish itself.
     */
    sealed class Wish {
        object LoadRequests : Wish()
        object LoadToClubRequests : Wish()
        class CancelAddingToContacts (val contact : UserEntity) : Wish()
        class CancelAddingToClub (val sportClubSportsmanRequestEntity : SportClubSportsmanRequestEntity) : Wish()
        class ShowProfile(val contact : UserEntity) : Wish()
        class ShowClub(val sportClubSportsmanRequestEntity: SportClubSportsmanRequestEntity) : Wish()
        object ShowSearch : Wish()
        object HideSearch : Wish()
        class SearchContacts (val query : String) : Wish()
        object NavigateBack : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        class ContactsShown(val contacts: List<HeterogeneousAdapter.Item>) : Effect()
        class ClubRequestsShown(val clubs: List<HeterogeneousAdapter.Item>) : Effect()
        object LoadingStarted : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
        class ContactAdded(val contacts: List<HeterogeneousAdapter.Item>) : Effect()
        class RequestCanceled(val contacts: List<HeterogeneousAdapter.Item>) : Effect()
        object NavigatedBack : Effect()
        object SearchHided : Effect()
        object SearchShown : Effect()
        class SearchingContacts (val query : String) : Effect()
        object NoEffect : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    /**
     * items can hold ContactRequestItem and ClubRequestItem entries side by side. limit and offset
     * are passed straight to the club-request query.
     */
    data class State(
        val items : List<HeterogeneousAdapter.Item> = emptyList(),
        val isLoading : Boolean = false,
        val isSearchVisible : Boolean = false,
        val searchQuery : String = "",
        val error : Throwable? = null,
        val limit : Int = LIMIT_300,
        val offset : Int = 0,
        val isConnectToInternet : Boolean = true
    ) {
        fun isEmpty() = items.isEmpty()
    }

    sealed class News {
        object NavigatedBack : News()
        class ContactClicked(val contact: UserEntity) : News()
        class ClubClicked (val sportClub: SportClubEntity) : News()
    }

    class RequestsActor(
        private val getOutgoingRequests: GetOutgoingRequestsUseCase,
        private val unfollowUser : UnfollowUserUseCase,
        private val getSportsmanToClubRequests : GetSportsmanToClubRequestsUseCase,
        private val cancelSportsmanRequest : CancelSportsmanRequestUseCase,
        private val getInternetConnectionStatusUseCase : GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Every wish maps to exactly one Observable<Effect>. Any error in that stream is recorded
         * to Crashlytics and turned into ErrorOccurred by the onError lambda, with ErrorCleared as
         * the value handed to onError.
         */
        override fun invoke(
            state: State,
            wish: Wish
        ): Observable<Effect> =
            when (wish) {
                is Wish.LoadRequests -> loadRequests()
                is Wish.LoadToClubRequests -> loadToClubRequest(state)
                is Wish.CancelAddingToContacts -> cancelAddingToContacts(wish.contact, state.items)
                is Wish.CancelAddingToClub -> cancelAddingToClub(wish.sportClubSportsmanRequestEntity, state.items)
                is Wish.ShowSearch -> showSearch()
                is Wish.HideSearch -> hideSearch()
                is Wish.SearchContacts -> loadRequests(wish.query)
                is Wish.ShowProfile -> noEffect()
                is Wish.ShowClub -> noEffect()
                is Wish.NavigateBack -> navigateBack(state.isSearchVisible)
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onError(Effect.ErrorCleared) { error ->
                FirebaseCrashlyticsManager.recordException(error)
                Effect.ErrorOccurred(error)
            }.observeOn(AndroidSchedulers.mainThread())

        /**
         * Pressing back while the search bar is open only closes it, and the reducer then empties
         * searchQuery. The screen is left only when search is hidden, through NavigatedBack, which
         * the news publisher forwards.
         */
        private fun navigateBack(isSearching: Boolean): Observable<Effect> {
            val effect = if (isSearching) {
                Effect.SearchHided
            } else{
                Effect.NavigatedBack
            }
            return Observable.just(effect)
        }

        /**
         * LoadingStarted goes out first, and the reducer empties items when it arrives. Then
         * RequestCanceled restores the list minus the cancelled contact. For example, [contact A,
         * contact B, club C] minus A gives [B, C]. If unfollowing fails, the unfiltered list is
         * restored first and the error is re-emitted, so invoke still records it and shows
         * ErrorOccurred.
         */
        private fun cancelAddingToContacts(
            contact: UserEntity,
            contacts : List<HeterogeneousAdapter.Item>
        ): Observable<Effect> =
            unfollowUser(contact.alias)
                .andThen(Observable.just<Effect>(Effect.RequestCanceled(
                    contacts.filterNot { it is ContactRequestItem && it.userEntity == contact }
                )))
                .onErrorResumeNext { error: Throwable -> Observable.just<Effect>(Effect.RequestCanceled(contacts)).concatWith(Observable.error<Effect>(error)) }
                .startWith(Effect.LoadingStarted)

        /**
         * Works like cancelAddingToContacts, but it cancels by request id on the server. Locally
         * it removes only the ClubRequestItem whose entity equals the given one, so contact items
         * stay untouched.
         */
        private fun cancelAddingToClub(
            sportClubSportsmanRequestEntity : SportClubSportsmanRequestEntity,
            contacts : List<HeterogeneousAdapter.Item>
        ): Observable<Effect> =
            cancelSportsmanRequest(sportClubSportsmanRequestEntity.id)
                .andThen(Observable.just<Effect>(Effect.RequestCanceled(
                    contacts.filterNot { it is ClubRequestItem && it.sportClubSportsmanRequestEntity == sportClubSportsmanRequestEntity }
                )))
                .onErrorResumeNext { error: Throwable -> Observable.just<Effect>(Effect.RequestCanceled(contacts)).concatWith(Observable.error<Effect>(error)) }
                .startWith(Effect.LoadingStarted)

        /**
         * With the default empty query, this loads all outgoing contact requests. SearchContacts
         * reuses it with the typed text. SearchingContacts is emitted before the result, so the
         * reducer stores the query and sets isLoading right away. Each contact becomes an item
         * carrying its addedDate formatted with fullDateFormat.
         */
        private fun loadRequests(query: String = ""): Observable<Effect> =
            getOutgoingRequests(query, false)
                .subscribeOn(Schedulers.io()).toObservable()
                .map { contacts ->
                    contacts.map { contact ->
                        ContactRequestItem(contact, contact.addedDate.getDate(fullDateFormat))
                    }
                }
                .map<Effect> { Effect.ContactsShown(it) }
                .startWith(Effect.SearchingContacts(query))

        /**
         * The page is taken from state.offset and state.limit. Unlike loadRequests, it emits no
         * start effect, so this path never sets isLoading, although ClubRequestsShown still clears
         * it.
         */
        private fun loadToClubRequest(
            state: State
        ): Observable<Effect> =
            getSportsmanToClubRequests(state.offset, state.limit)
                .subscribeOn(Schedulers.io()).toObservable()
                .map { entities ->
                    entities.map { entity ->
                        ClubRequestItem(entity, entity.created.getDate(fullDateFormat))
                    }
                }
                .map<Effect> { Effect.ClubRequestsShown(it) }

        private fun hideSearch() : Observable<Effect> = Observable.just(Effect.SearchHided)

        private fun showSearch() : Observable<Effect> = Observable.just(Effect.SearchShown)

        private fun noEffect() : Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * The use case's status becomes a boolean for State. Every status other than
         * ConnectionStatus.Connected counts as offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map<Effect> { connectionStatus ->
                    Effect.InternetConnectionStatus(connectionStatus == ConnectionStatus.Connected)
                }
    }

    object RequestsReducer : Reducer<State, Effect> {
        /**
         * ContactsShown and ClubRequestsShown each drop the old items of their own type and append
         * the new ones, keeping the other type. So whichever load finishes last ends up at the
         * bottom of the list. LoadingStarted empties the whole list, which the cancel paths refill
         * through RequestCanceled.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.ContactsShown ->
                    state.copy(
                        items = state.items.filterNot { it is ContactRequestItem }.plus(effect.contacts),
                        isLoading = false
                    )
                is Effect.ClubRequestsShown ->
                    state.copy(
                        items = state.items.filterNot { it is ClubRequestItem }.plus(effect.clubs),
                        isLoading = false
                    )
                is Effect.LoadingStarted ->
                    state.copy(
                        isLoading = true,
                        items = emptyList()
                    )
                is Effect.ErrorOccurred ->
                    state.copy(
                        isLoading = false,
                        error = effect.error
                    )
                is Effect.ErrorCleared ->
                    state.copy(error = null)
                is Effect.ContactAdded ->
                    state.copy(items = effect.contacts, isLoading = false)
                is Effect.RequestCanceled ->
                    state.copy(items = effect.contacts, isLoading = false)
                is Effect.SearchShown ->
                    state.copy(isSearchVisible = true)
                is Effect.NavigatedBack -> state
                is Effect.SearchHided ->
                    state.copy(
                        isSearchVisible = false,
                        searchQuery = ""
                    )
                is Effect.SearchingContacts ->
                    state.copy(
                        isLoading = true,
                        searchQuery = effect.query
                    )
                is Effect.NoEffect -> state
                is Effect.InternetConnectionStatus ->
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }


    /**
     * The wish is checked before the effect. A ShowClub whose request has a null sportClub
     * therefore produces no News at all, rather than falling through to the later branches.
     */
    object RequestsNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ): News? =
            when {
                wish is Wish.ShowProfile -> News.ContactClicked(wish.contact)
                wish is Wish.ShowClub -> wish.sportClubSportsmanRequestEntity.sportClub?. let {
                        News.ClubClicked (it)
                    }
                effect is Effect.NavigatedBack -> News.NavigatedBack
                else -> null
            }
    }

    /**
     * Startup wishes go out in this order: connection status, contact requests, then club
     * requests. The two loads run on the io scheduler, so their results can arrive in either
     * order. The reducer's per-type merge keeps both results either way.
     */
    object RequestsBootstrapper : Bootstrapper<Wish> {
        override fun invoke(): Observable<Wish> = Observable.fromArray(
                Wish.GetInternetConnectionStatus,
                Wish.LoadRequests,
                Wish.LoadToClubRequests
            )
    }

}
