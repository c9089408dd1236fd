/*
 * Runs the from-club candidates tab as an MVICore ActorReducerFeature. Actor turns each Wish into
 * a stream of Effects from the use cases. Reducer folds each Effect into State, and NewsPublisher
 * emits one-off News. At start, the bootstrapper checks the connection and then loads the first
 * page. State keeps the paging position (offset, limit) and the candidate the options menu was
 * opened for.
 */
package ooo.just.features.candidates.fromclub

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.LIMIT_50
import ooo.just.common.entities.CandidatesFilter
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.domain.usecases.AcceptSportsmanRequestUseCase
import ooo.just.domain.usecases.BlockUserUseCase
import ooo.just.domain.usecases.DeclineSportsmanRequestUseCase
import ooo.just.domain.usecases.GetSportsmanIncomingRequestsUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

/**
 * The requests to join the club that came from its profile, page by page, under the filters the
 * candidates screen applies. A candidate can be added to the members, declined or blocked; each of
 * these takes the request off the list and tells the other tab through CandidatesListChanged.
 */
class FromClubCandidatesFeature(
    getSportsmanIncomingRequests: GetSportsmanIncomingRequestsUseCase,
    acceptSportsmanRequest: AcceptSportsmanRequestUseCase,
    declineSportsmanRequest: DeclineSportsmanRequestUseCase,
    blockUser: BlockUserUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<FromClubCandidatesFeature.Wish, FromClubCandidatesFeature.Effect, FromClubCandidatesFeature.State, FromClubCandidatesFeature.News>(
    initialState = State(),
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus, Wish.LoadCandidates) },
    actor = Actor(
        getSportsmanIncomingRequests,
        acceptSportsmanRequest,
        declineSportsmanRequest,
        blockUser,
        getInternetConnectionStatusUseCase
    ),
    reducer = Reducer,
    newsPublisher = NewsPublisher
) {

    // offset is the start of the last page loaded. areAllDataLoaded becomes true once a page comes
    // back shorter than limit. filter always keeps isFromVacancy false, both in the initial value
    // and after ApplyFilters.
    data class State(
        val filter: CandidatesFilter = CandidatesFilter(isFromVacancy = false),
        val candidates: List<SportClubSportsmanRequestEntity> = emptyList(),
        val selectedCandidate: SportClubSportsmanRequestEntity? = null,
        val optionsMenuVisible: Boolean = false,
        val areAllDataLoaded: Boolean = false,
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val error: Throwable? = null,
        val limit: Int = LIMIT_50,
        val offset: Int = 0,
        val isConnectToInternet: Boolean = true,
    )

    sealed class Wish {
        object LoadCandidates : Wish()
        object LoadMoreCandidates : Wish()
        class ApplyFilters(val filter: CandidatesFilter) : Wish()
        class ShowOptionsMenu(val candidate: SportClubSportsmanRequestEntity) : Wish()
        object CancelOptionsMenu : Wish()
        object AddToMembers : Wish()
        object RemoveFromMembers : Wish()
        object BlockMember : Wish()
        class ShowUserProfile(val alias: String) : Wish()
        object NavigateBack : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        object LoadingStarted : Effect()
        class CandidatesLoaded(val candidates: List<SportClubSportsmanRequestEntity>) : Effect()
        object LoadingMoreStarted : Effect()
        class MoreCandidatesLoaded(val candidates: List<SportClubSportsmanRequestEntity>, val newOffset: Int) : Effect()
        class FilterChanged(val filter: CandidatesFilter) : Effect()
        class OptionsMenuShown(val candidate: SportClubSportsmanRequestEntity) : Effect()
        object OptionsMenuHidden : Effect()
        class CandidateRemoved(val candidate: SportClubSportsmanRequestEntity) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        object NoEffect : Effect()
    }

    // One-off events for the screen; they are not kept in State.
    sealed class News {
        object CandidatesListChanged : News()
        class UserProfileClicked(val alias: String) : News()
    }

    class Actor(
        private val getSportsmanIncomingRequests: GetSportsmanIncomingRequestsUseCase,
        private val acceptSportsmanRequest: AcceptSportsmanRequestUseCase,
        private val declineSportsmanRequest: DeclineSportsmanRequestUseCase,
        private val blockUser: BlockUserUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : (State, Wish) -> Observable<out Effect> {

        /**
         * A failure in any branch goes to the onError block. There the error is parsed, recorded
         * with Crashlytics and turned into ErrorOccurred, and Effect.ErrorCleared is also handed
         * to onError. All effects are then delivered on the main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            // Always starts from offset 0, whatever was loaded before.
            Wish.LoadCandidates -> loadCandidates(state.filter, state.limit)
            Wish.LoadMoreCandidates -> loadMoreCandidates(state)
            // The candidates screen sends one filter to both tabs: this tab keeps it with its own
            // isFromVacancy, then loads the list again from its start.
            is Wish.ApplyFilters -> wish.filter.copy(isFromVacancy = false).let { filter ->
                Observable.just<Effect>(Effect.FilterChanged(filter)).concatWith(loadCandidates(filter, state.limit))
            }
            is Wish.ShowOptionsMenu -> Observable.just<Effect>(Effect.OptionsMenuShown(wish.candidate))
            Wish.CancelOptionsMenu -> Observable.just<Effect>(Effect.OptionsMenuHidden)
            // The options menu acts on the candidate it was opened for.
            Wish.AddToMembers -> removeCandidate(state.selectedCandidate) { acceptSportsmanRequest(it.id) }
            Wish.RemoveFromMembers -> removeCandidate(state.selectedCandidate) { declineSportsmanRequest(it.id) }
            // If the request has no user, nothing is blocked, but the candidate is still taken off
            // the list and CandidatesListChanged goes out.
            Wish.BlockMember -> removeCandidate(state.selectedCandidate) { candidate ->
                candidate.user?.let { blockUser(it.alias) } ?: Completable.complete()
            }
            // These change no state: NoEffect lets the news publisher see the wish.
            is Wish.ShowUserProfile -> Observable.just<Effect>(Effect.NoEffect)
            Wish.NavigateBack -> Observable.just<Effect>(Effect.NoEffect)
            // Connected maps to true; every other status maps to false.
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatusUseCase()
                .map<Effect> { Effect.InternetConnectionStatus(isConnectToInternet = it == ConnectionStatus.Connected) }
        }.onError(Effect.ErrorCleared) { error ->
            ErrorParser.parseError(error).also { FirebaseCrashlyticsManager.recordException(it) }
                .let { Effect.ErrorOccurred(it) }
        }.observeOn(AndroidSchedulers.mainThread())

        /**
         * startWith places LoadingStarted ahead of the result, so isLoading is set before the
         * request answers.
         */
        private fun loadCandidates(filter: CandidatesFilter, limit: Int): Observable<Effect> =
            getSportsmanIncomingRequests(filter.entity, 0, limit)
                .toObservable()
                .map<Effect> { Effect.CandidatesLoaded(it) }
                .startWith(Effect.LoadingStarted)

        // The page after the current one: offset 0 and limit 50 ask for offset 50.
        private fun loadMoreCandidates(state: State): Observable<Effect> {
            val newOffset = state.offset + state.limit
            return getSportsmanIncomingRequests(state.filter.entity, newOffset, state.limit)
                .toObservable()
                .map<Effect> { Effect.MoreCandidatesLoaded(it, newOffset) }
                .startWith(Effect.LoadingMoreStarted)
        }

        /**
         * With no candidate selected, no use case is called and the menu is only hidden. Otherwise
         * CandidateRemoved comes only after the action completes. If the action fails, that effect
         * is skipped and the error path runs, so the candidate stays in the list.
         */
        private fun removeCandidate(
            candidate: SportClubSportsmanRequestEntity?,
            action: (SportClubSportsmanRequestEntity) -> Completable
        ): Observable<Effect> = candidate
            ?.let { action(it).andThen(Observable.just<Effect>(Effect.CandidateRemoved(it))) }
            ?: Observable.just<Effect>(Effect.OptionsMenuHidden)
    }

    object Reducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            // A first page replaces the whole list and resets offset to 0, so after a filter
            // change paging starts over.
            Effect.LoadingStarted -> state.copy(isLoading = true)
            is Effect.CandidatesLoaded -> state.copy(
                candidates = effect.candidates,
                areAllDataLoaded = effect.candidates.size < state.limit,
                isLoading = false,
                offset = 0
            )
            // Appends the next page and moves offset to newOffset. For example, with limit 50 and
            // 50 items loaded, a full page gives 100 items at offset 50. A page of 20 gives 70
            // items, offset 50 and areAllDataLoaded true.
            Effect.LoadingMoreStarted -> state.copy(isLoadingMore = true)
            is Effect.MoreCandidatesLoaded -> state.copy(
                candidates = state.candidates + effect.candidates,
                areAllDataLoaded = effect.candidates.size < state.limit,
                isLoadingMore = false,
                offset = effect.newOffset
            )
            is Effect.FilterChanged -> state.copy(filter = effect.filter)
            is Effect.OptionsMenuShown -> state.copy(selectedCandidate = effect.candidate, optionsMenuVisible = true)
            // Hiding the menu also forgets the selected candidate, so an action wish sent after
            // that only hides the menu again. CandidateRemoved below closes the menu the same way
            // and drops the first list element equal to the candidate.
            Effect.OptionsMenuHidden -> state.copy(selectedCandidate = null, optionsMenuVisible = false)
            is Effect.CandidateRemoved -> state.copy(
                candidates = state.candidates - effect.candidate,
                selectedCandidate = null,
                optionsMenuVisible = false
            )
            is Effect.ErrorOccurred -> state.copy(
                optionsMenuVisible = false,
                isLoading = false,
                isLoadingMore = false,
                error = effect.error
            )
            // ErrorOccurred above already closes the menu and clears both loading flags;
            // ErrorCleared only drops the error.
            Effect.ErrorCleared -> state.copy(error = null)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            // State is unchanged, but the wish still reaches NewsPublisher.
            Effect.NoEffect -> state
        }
    }

    object NewsPublisher : (Wish, Effect, State) -> News? {
        /**
         * The effect is checked first: any removal yields CandidatesListChanged. ShowUserProfile
         * yields UserProfileClicked with its alias. NavigateBack and every other pairing publish
         * nothing.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            effect is Effect.CandidateRemoved -> News.CandidatesListChanged
            wish is Wish.ShowUserProfile -> News.UserProfileClicked(wish.alias)
            else -> null
        }
    }
}
