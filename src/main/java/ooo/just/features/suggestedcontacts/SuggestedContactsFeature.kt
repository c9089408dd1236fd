/*
 * An MVICore feature that runs a list of suggested contacts with search, a filter panel, following
 * and a connection flag. Each wish passes unchanged to the actor, which turns it into a stream of
 * effects. The reducer folds those effects into an immutable State. The post processor feeds a new
 * LoadContacts wish back in after search or filter changes, and the news publisher turns profile
 * and back wishes into navigation news. The actor shares one subject across loads so that a newer
 * load stops an older one.
 */
package ooo.just.features.suggestedcontacts

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import ooo.just.common.constants.LIMIT_50
import ooo.just.common.entities.SuggestedContactsFilter
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.FollowUserUseCase
import ooo.just.domain.usecases.GetSuggestedContactsUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.suggestedcontacts.SuggestedContactsFeature.Effect
import ooo.just.features.suggestedcontacts.SuggestedContactsFeature.News
import ooo.just.features.suggestedcontacts.SuggestedContactsFeature.State
import ooo.just.features.suggestedcontacts.SuggestedContactsFeature.Wish

/**
 * Because wishToAction is the identity, Wish also serves as the Action type, so the actor, post
 * processor and news publisher all receive wishes directly.
 */
class SuggestedContactsFeature(
    getContacts: GetSuggestedContactsUseCase,
    followUser: FollowUserUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = State(),
    bootstrapper = SuggestedContactsBootstrapper,
    wishToAction = { it },
    actor = SuggestedContactsActor(
        getContacts,
        followUser,
        getInternetConnectionStatusUseCase
    ),
    reducer = SuggestedContactsReducer,
    postProcessor = SuggestedContactsPostProcessor,
    newsPublisher = SuggestedContactsNewsPublisher
) {

    sealed class Wish {
        object LoadContacts : Wish()

        /**
         * Follows the given user and then drops them from the shown list.
         */
        class AddContact(val contact: UserEntity) : Wish()

        /**
         * Changes no state and is only turned into ContactClicked news.
         */
        class ShowProfile(val contact: UserEntity) : Wish()

        object NavigateBack : Wish()

        object ShowSearch : Wish()

        object HideSearch : Wish()

        class SearchContacts(
            val query: String
        ) : Wish()

        object ShowFilter : Wish()

        object HideFilter : Wish()

        class ApplyFilter(
            val filter: SuggestedContactsFilter
        ) : Wish()

        object GetInternetConnectionStatus : Wish()
    }

    // The reducer never changes limit, so every load requests LIMIT_50 items.
    data class State(
        val contacts: List<UserEntity> = emptyList(),
        val isSearchVisible: Boolean = false,
        val isFilterVisible: Boolean = false,
        val filter: SuggestedContactsFilter = SuggestedContactsFilter(),
        val limit: Int = LIMIT_50,
        val error: Throwable? = null,
        val isLoading: Boolean = false,
        val isConnectToInternet: Boolean = true
    ) {
        /**
         * This is also true before the first load finishes, so callers need isLoading to tell "not
         * loaded yet" apart from "no results".
         */
        val isEmpty: Boolean get() = contacts.isEmpty()
    }

    sealed class Effect {
        object LoadingStarted : Effect()

        class ContactsShown(val contacts: List<UserEntity>) : Effect()

        class ContactAdded(val contacts: List<UserEntity>) : Effect()

        object FilterShown : Effect()

        object FilterHidden : Effect()

        class FilterApplied(
            val filter: SuggestedContactsFilter,
        ) : Effect()

        class SearchQueryChanged(val query: String) : Effect()

        object SearchShown : Effect()

        object SearchHided : Effect()

        /**
         * The reducer returns the state unchanged for this effect.
         */
        object NoEffect : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        object ErrorCleared : Effect()

        class InternetConnectionStatus(
            val isConnectToInternet: Boolean
        ) : Effect()
    }

    sealed class News {
        class ContactClicked(val contact: UserEntity) : News()

        object BackClicked : News()
    }

    // Emits a single LoadContacts when the feature starts, so the first load uses the default
    // filter and limit.
    object SuggestedContactsBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> = Observable.just(Wish.LoadContacts)
    }

    class SuggestedContactsActor(
        private val getContacts: GetSuggestedContactsUseCase,
        private val followUser: FollowUserUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {

        /**
         * Each loadContacts call pushes a value here, and every earlier load stream ends through
         * takeUntil when it sees that value. For example, if the query changes from "a" to "ab"
         * before the "a" request returns, its result is dropped and cannot overwrite the "ab"
         * list.
         */
        private val loadRequests = PublishSubject.create<Unit>()

        /**
         * NavigateBack and ShowProfile still emit NoEffect so the news publisher, which runs per
         * emitted effect, gets a chance to publish their news.
         */
        override fun invoke(
            state: State,
            wish: Wish
        ): Observable<Effect> = when (wish) {
            is Wish.LoadContacts -> loadContacts(state)

            is Wish.AddContact -> addingToContacts(wish.contact, state.contacts)

            is Wish.NavigateBack, is Wish.ShowProfile -> noEffect()

            Wish.ShowSearch -> showSearch()

            Wish.HideSearch -> hideSearch()

            is Wish.SearchContacts -> searchContacts(wish.query)

            Wish.ShowFilter -> showFilter()

            Wish.HideFilter -> hideFilter()

            is Wish.ApplyFilter -> applyFilter(wish.filter)

            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()

        }.onError(
            Effect.ErrorCleared
        ) { throwable ->
            val error: Throwable = ErrorParser.parseError(throwable)
            // The error is parsed once, and that same object is both reported and stored in state.
            FirebaseCrashlyticsManager.recordException(error)
            Effect.ErrorOccurred(error)
        }.observeOn(AndroidSchedulers.mainThread())

        /**
         * The new list is computed from the contacts snapshot taken when the wish arrived and is
         * emitted only after the follow completes. For example, [A, B, C] with B added becomes [A,
         * C]. Matching uses UserEntity equality, so a duplicate equal entry is removed as well.
         */
        private fun addingToContacts(
            contact: UserEntity,
            contacts: List<UserEntity>
        ): Observable<Effect> = followUser(contact.alias)
            .andThen(
                Observable.just<Effect>(
                    Effect.ContactAdded(
                        contacts.filter { it != contact }
                    )
                )
            )
            .startWith(Effect.NoEffect)

        /**
         * The filter and limit come from the state passed in with the wish. Because the post
         * processor runs after the reducer, a reload triggered by a search or filter change
         * already sees the new values.
         */
        private fun loadContacts(state: State): Observable<Effect> {
            // The signal fires at call time, before the returned stream is subscribed, and a
            // PublishSubject does not replay, so the new stream is not stopped by its own request.
            loadRequests.onNext(Unit)
            return getContacts(
            state.filter.query,
            state.filter.onlyWithMyDiscipline,
            state.filter.onlyInMyCountry,
            state.filter.onlyInMyCity,
            state.filter.onlyOnline,
            state.limit
        ).toObservable()
            .map<Effect> { Effect.ContactsShown(it) }
            .takeUntil(loadRequests)
            .startWith(Effect.LoadingStarted)
        }

        private fun applyFilter(
            filter: SuggestedContactsFilter
        ): Observable<Effect> = Observable.just(
            Effect.FilterApplied(filter)
        )

        private fun hideFilter(): Observable<Effect> = Observable.just(Effect.FilterHidden)

        private fun showFilter(): Observable<Effect> = Observable.just(Effect.FilterShown)

        private fun searchContacts(query: String): Observable<Effect> = Observable.just(
            Effect.SearchQueryChanged(query)
        )

        private fun hideSearch(): Observable<Effect> = Observable.just(Effect.SearchHided)

        private fun showSearch(): Observable<Effect> = Observable.just(Effect.SearchShown)

        private fun noEffect(): Observable<Effect> = Observable.just(
            Effect.NoEffect
        )

        /**
         * Emits one effect per status the use case reports; only Connected maps to true, and any
         * other status maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> = getInternetConnectionStatusUseCase()
            .map { status ->
                Effect.InternetConnectionStatus(status == ConnectionStatus.Connected)
            }
    }

    object SuggestedContactsReducer : (State, Effect) -> State {
        override fun invoke(
            state: State,
            effect: Effect
        ): State = when (effect) {
            Effect.NoEffect -> state

            // isLoading is cleared again by ContactsShown, ContactAdded or ErrorOccurred. A load
            // cut off by takeUntil therefore leaves it true until the next load ends.
            Effect.LoadingStarted -> state.copy(isLoading = true)

            is Effect.ContactsShown -> state.copy(contacts = effect.contacts, isLoading = false)

            Effect.SearchShown -> state.copy(isSearchVisible = true)

            // Closing search clears only the query and keeps the filter toggles, and the post
            // processor then reloads with the empty query.
            Effect.SearchHided -> state.copy(
                isSearchVisible = false,
                filter = SuggestedContactsFilter(
                    query = "",
                    onlyWithMyDiscipline = state.filter.onlyWithMyDiscipline,
                    onlyInMyCountry = state.filter.onlyInMyCountry,
                    onlyInMyCity = state.filter.onlyInMyCity,
                    onlyOnline = state.filter.onlyOnline
                )
            )

            is Effect.SearchQueryChanged -> state.copy(
                filter = SuggestedContactsFilter(
                    query = effect.query,
                    onlyWithMyDiscipline = state.filter.onlyWithMyDiscipline,
                    onlyInMyCountry = state.filter.onlyInMyCountry,
                    onlyInMyCity = state.filter.onlyInMyCity,
                    onlyOnline = state.filter.onlyOnline
                )
            )

            Effect.FilterShown -> state.copy(isFilterVisible = true)

            // FilterApplied, below, also closes the panel. It keeps the current search query and
            // takes only the toggles from the effect, so search and filter each update their own
            // part of the same filter.
            Effect.FilterHidden -> state.copy(isFilterVisible = false)

            is Effect.FilterApplied -> state.copy(
                isFilterVisible = false,
                filter = SuggestedContactsFilter(
                    query = state.filter.query,
                    onlyWithMyDiscipline = effect.filter.onlyWithMyDiscipline,
                    onlyInMyCountry = effect.filter.onlyInMyCountry,
                    onlyInMyCity = effect.filter.onlyInMyCity,
                    onlyOnline = effect.filter.onlyOnline
                )
            )

            is Effect.ContactAdded -> state.copy(contacts = effect.contacts, isLoading = false)

            is Effect.ErrorOccurred -> state.copy(error = effect.error, isLoading = false)

            // Resets the stored error to null.
            Effect.ErrorCleared -> state.copy(error = null)

            is Effect.InternetConnectionStatus -> state.copy(
                isConnectToInternet = effect.isConnectToInternet
            )
        }
    }

    // Looks only at the wish and ignores the effect and state; null means no news.
    object SuggestedContactsNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            is Wish.ShowProfile -> News.ContactClicked(wish.contact)

            Wish.NavigateBack -> News.BackClicked

            else -> null
        }
    }

    // Triggers a reload only for search and filter changes, not for showing or hiding the filter
    // panel. For example, SearchContacts("ann") leads to SearchQueryChanged, the reducer sets
    // filter.query to "ann", this returns LoadContacts, and the actor then requests contacts for
    // "ann".
    object SuggestedContactsPostProcessor : (Wish, Effect, State) -> Wish? {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = when (effect) {
            is Effect.FilterApplied -> Wish.LoadContacts
            is Effect.SearchQueryChanged -> Wish.LoadContacts
            is Effect.SearchHided -> Wish.LoadContacts
            else -> null
        }
    }
}
