/*
 * Drives a screen that lists sport club manager invitations with the MVICore actor–reducer
 * pattern. Wishes go to the actor, which calls the use cases and emits effects, and the reducer
 * folds each effect into an immutable State. On start, the bootstrapper asks for the connection
 * status and then the first page. Paging keeps offset and limit in State: the actor reads them
 * when a wish arrives, and the reducer writes them back when results land. Accepting or declining
 * removes the item from the current list locally, and failures are recorded in Crashlytics and
 * surfaced through State.error.
 */
package ooo.just.features.managersrequests

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.constants.LIMIT_50
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.SportClubManagerInvitationEntity
import ooo.just.domain.usecases.AcceptManagerRequestUseCase
import ooo.just.domain.usecases.DeclineManagerRequestUseCase
import ooo.just.domain.usecases.GetManagersRequestsUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import retrofit2.HttpException

internal class ManagersRequestsFeature(
    getManagersRequests: GetManagersRequestsUseCase,
    acceptManagerRequest: AcceptManagerRequestUseCase,
    declineManagerRequest: DeclineManagerRequestUseCase,
    refreshAccessToken: RefreshAccessTokenUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<ManagersRequestsFeature.Wish, ManagersRequestsFeature.Effect, ManagersRequestsFeature.State, ManagersRequestsFeature.News>(
    initialState = State(),
    bootstrapper = ManagersRequestsBootstrapper,
    actor = ManagersRequestsActor(
        getManagersRequests = getManagersRequests,
        acceptManagerRequest = acceptManagerRequest,
        declineManagerRequest = declineManagerRequest,
        refreshAccessToken = refreshAccessToken,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = ManagersRequestsReducer,
    newsPublisher = ManagersRequestsNewsPublisher
) {

    /**
     * Intents from the UI or the bootstrapper; the actor handles each one, and NavigateBack also
     * produces news.
     */
    sealed class Wish {
        object LoadRequests : Wish()

        object LoadMoreRequests : Wish()

        class AcceptRequest(val request: SportClubManagerInvitationEntity) : Wish()

        class DeclineRequest(val request: SportClubManagerInvitationEntity) : Wish()

        object NavigateBack : Wish()

        object GetInternetConnectionStatus : Wish()
    }

    /**
     * Only these results change State, and NoEffect leaves it exactly as it was.
     */
    internal sealed class Effect {
        object LoadingStarted : Effect()

        class RequestsShown(val requests: List<SportClubManagerInvitationEntity>) : Effect()

        object LoadingMoreStarted : Effect()

        class MoreRequestsShown(
            val requests: List<SportClubManagerInvitationEntity>,
            val newOffset: Int
        ) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        object ErrorCleared : Effect()

        object NoEffect : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    internal sealed class News {
        object BackClicked : News()
    }

    /**
     * isConnectToInternet starts as true until the first status effect arrives, and offset holds
     * the start of the last page fetched, not the number of items shown.
     */
    internal data class State(
        val requests: List<SportClubManagerInvitationEntity> = emptyList(),
        val areAllDataLoaded: Boolean = false,
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val error: Throwable? = null,
        val limit: Int = LIMIT_50,
        val offset: Int = 0,
        val isConnectToInternet: Boolean = true
    )


    class ManagersRequestsActor(
        private val getManagersRequests: GetManagersRequestsUseCase,
        private val acceptManagerRequest: AcceptManagerRequestUseCase,
        private val declineManagerRequest: DeclineManagerRequestUseCase,
        private val refreshAccessToken: RefreshAccessTokenUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Every branch is wrapped the same way: an error is recorded in Crashlytics and turned
         * into ErrorOccurred by the onError helper, which is also given ErrorCleared. All effects
         * are delivered on the Android main thread, so the reducer runs there.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            Wish.LoadRequests -> loadRequests(state)
            Wish.LoadMoreRequests -> loadMoreRequests(state)
            is Wish.AcceptRequest -> acceptRequest(wish.request, state.requests)
            is Wish.DeclineRequest -> declineRequest(wish.request, state.requests)
            Wish.NavigateBack -> noEffect()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }
            .onError(Effect.ErrorCleared) { error ->
                FirebaseCrashlyticsManager.recordException(throwable = error)

                Effect.ErrorOccurred(error)
            }
            .observeOn(AndroidSchedulers.mainThread())

        /**
         * Reloads from the first page, matching the offset of 0 that RequestsShown sets.
         */
        private fun loadRequests(state: State): Observable<Effect> {
            // The LoadingStarted emitted ahead of the fetch sets isLoading while the request runs;
            // RequestsShown then replaces the whole list.
            return getManagersRequests(
                offset = 0,
                limit = state.limit
            )
                .toObservable()
                .map<Effect> { requests -> Effect.RequestsShown(requests) }
                .startWith(Effect.LoadingStarted)
        }

        /**
         * Asks for the page after the current one, so with offset 0 and limit 50 this requests
         * offset 50. The reducer stores the new offset only when MoreRequestsShown arrives, so a
         * failed request leaves offset unchanged and a retry fetches the same page.
         */
        private fun loadMoreRequests(state: State): Observable<Effect> {
            val newOffset = state.offset + state.limit

            return getManagersRequests(
                offset = newOffset,
                limit = state.limit
            )
                .toObservable()
                .map<Effect> { requests ->
                    Effect.MoreRequestsShown(
                        requests = requests,
                        newOffset = newOffset
                    )
                }
                .startWith(Effect.LoadingMoreStarted)
        }

        /**
         * Accepts the invitation, then refreshes the access token. Only after both succeed does it
         * emit the list captured when the wish arrived, minus entries equal to request. An HTTP
         * 400 from anywhere in the chain becomes AcceptManagerRequestError, and other errors pass
         * through unchanged to the outer handler.
         */
        private fun acceptRequest(
            request: SportClubManagerInvitationEntity,
            requests: List<SportClubManagerInvitationEntity>
        ): Observable<Effect> {
            return acceptManagerRequest(invitationId = request.id)
                .andThen(refreshAccessToken())
                .toObservable()
                .map<Effect> {
                    val newRequests = requests.filter { it != request }

                    Effect.RequestsShown(newRequests)
                }
                .startWith(Effect.NoEffect)
                .onErrorResumeNext(Function { error ->
                    val isInvalidRequest = (error is HttpException && error.code() == 400)

                    if (isInvalidRequest) {
                        Observable.error(AcceptManagerRequestError())
                    } else {
                        Observable.error(error)
                    }
                })
        }

        /**
         * Uses the same local removal as acceptRequest once the decline completes, but with no
         * token refresh and no mapping of HTTP 400, so every failure reaches the outer handler as
         * it is.
         */
        private fun declineRequest(
            request: SportClubManagerInvitationEntity,
            requests: List<SportClubManagerInvitationEntity>
        ): Observable<Effect> {
            return declineManagerRequest
                .invoke(invitationId = request.id)
                .andThen(
                    Observable.just<Effect>(
                        Effect.RequestsShown(requests = requests.filter { it != request })
                    )
                )
                .startWith(Effect.NoEffect)
        }

        /**
         * NavigateBack changes no state; the back news comes from the news publisher, which sees
         * the wish itself.
         */
        private fun noEffect() = Observable.just<Effect>(Effect.NoEffect)

        private fun getInternetConnectionStatus(): Observable<Effect> {
            // Only ConnectionStatus.Connected counts as online, and any other status sets
            // isConnectToInternet to false.
            return getInternetConnectionStatusUseCase()
                .map<Effect> { status ->
                    Effect.InternetConnectionStatus(isConnectToInternet = status == ConnectionStatus.Connected)
                }
        }
    }

    object ManagersRequestsReducer : Reducer<State, Effect> {

        /**
         * RequestsShown replaces the list and resets offset to 0. areAllDataLoaded is true when a
         * page is shorter than limit: 12 rows with limit 50 sets it, while exactly 50 rows leaves
         * it false so another page can be requested.
         */
        override fun invoke(
            state: State,
            effect: Effect
        ): State = when (effect) {
            Effect.LoadingStarted -> state.copy(isLoading = true)
            is Effect.RequestsShown -> state.copy(
                requests = effect.requests,
                areAllDataLoaded = effect.requests.size < state.limit,
                isLoading = false,
                offset = 0
            )
            // MoreRequestsShown appends to the existing list and records the offset the actor
            // requested; an empty page sets areAllDataLoaded because 0 is less than limit.
            Effect.LoadingMoreStarted -> state.copy(isLoadingMore = true)
            is Effect.MoreRequestsShown -> state.copy(
                requests = state.requests + effect.requests,
                areAllDataLoaded = effect.requests.size < state.limit,
                isLoadingMore = false,
                offset = effect.newOffset
            )
            is Effect.ErrorOccurred -> state.copy(
                isLoading = false,
                isLoadingMore = false,
                error = effect.error
            )
            // ErrorOccurred, above, turns off both loading flags as well as storing the error, and
            // ErrorCleared sets the error back to null.
            Effect.ErrorCleared -> state.copy(error = null)
            Effect.NoEffect -> state
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    object ManagersRequestsBootstrapper : Bootstrapper<Wish> {

        override fun invoke(): Observable<Wish> {
            // These are emitted in this order when the feature starts, so the status check is
            // dispatched before the first page load.
            return Observable.fromArray(
                Wish.GetInternetConnectionStatus,
                Wish.LoadRequests
            )
        }
    }

    object ManagersRequestsNewsPublisher : NewsPublisher<Wish, Effect, State, News> {

        /**
         * Keyed on the wish, not the effect, so BackClicked is published for NavigateBack whatever
         * effect it produced; every other wish gives null, meaning no news.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            Wish.NavigateBack -> News.BackClicked
            else -> null
        }
    }
}
