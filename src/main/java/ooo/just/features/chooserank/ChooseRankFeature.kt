/*
 * Loads the ranks of one discipline and tracks internet connectivity using MVICore's actor-reducer
 * feature. At start the bootstrapper sends a connectivity check and a load. The actor turns each
 * wish into a stream of effects, the reducer folds those effects into State, and the news
 * publisher emits news for the select and back wishes. An error in any actor stream is recorded to
 * Crashlytics and replaced by ErrorOccurred, so that wish's stream ends with an error effect
 * instead of failing.
 */
package ooo.just.features.chooserank

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.usecases.GetRanksUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.chooserank.ChooseRankFeature.Effect
import ooo.just.features.chooserank.ChooseRankFeature.News
import ooo.just.features.chooserank.ChooseRankFeature.State
import ooo.just.features.chooserank.ChooseRankFeature.Wish

class ChooseRankFeature(
    disciplineSlug: String,
    getRanks: GetRanksUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = State(),
    bootstrapper = RanksBootstrapper,
    actor = RanksActor(
        disciplineSlug = disciplineSlug,
        getRanks = getRanks,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = RanksReducer,
    newsPublisher = RanksNewsPublisher
) {
    /**
     * The defaults are no ranks and not loading, with the device treated as online until the
     * connectivity effect arrives.
     */
    data class State(
        val ranks: List<RankEntity> = emptyList(),
        val error: Throwable? = null,
        val isLoading: Boolean = false,
        val isConnectToInternet: Boolean = true,
    )

    sealed class Effect {
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        object LoadingStarted : Effect()
        class RanksLoaded(val ranks: List<RankEntity>) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ClearError : Effect()
        /**
         * This is emitted for wishes that only produce news, because MVICore calls the news
         * publisher once per effect and would publish nothing without one.
         */
        object NoEffect : Effect()
    }

    sealed class Wish {
        object GetInternetConnectionStatus : Wish()
        object LoadRanks : Wish()
        class SelectRank(val rank: RankEntity) : Wish()
        object NavigateBack : Wish()
    }

    sealed class News {
        class RankSelected(val rank: RankEntity) : News()
        object BackClicked : News()
    }

    /**
     * The wishes are emitted in order: connectivity first, then the load.
     */
    object RanksBootstrapper : () -> Observable<Wish> {
        override operator fun invoke(): Observable<Wish> {
            return Observable.fromArray(Wish.GetInternetConnectionStatus, Wish.LoadRanks)
        }
    }

    class RanksActor(
        private val disciplineSlug: String,
        private val getRanks: GetRanksUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : (State, Wish) -> Observable<out Effect> {
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            // The error handling and main-thread delivery below apply to whichever branch is
            // chosen.
            return when (wish) {
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
                // LoadingStarted reaches the reducer before the result. A successful load
                // therefore yields LoadingStarted then RanksLoaded, and isLoading goes from true
                // back to false.
                Wish.LoadRanks -> loadRanks()
                    .startWith(Effect.LoadingStarted)

                is Wish.SelectRank -> noEffect()
                Wish.NavigateBack -> noEffect()
            }
                .doOnError {
                    // The parsed form is recorded, while the raw throwable goes into
                    // ErrorOccurred.
                    FirebaseCrashlyticsManager.recordException(
                        ErrorParser.parseError(it)
                    )
                }
                .onErrorResumeNext(Function<Throwable, Observable<Effect>> { error ->
                    Observable.just(
                        Effect.ErrorOccurred(error),
                    )
                })
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * The use case result is converted to an Observable so that invoke can prefix it with
         * LoadingStarted.
         */
        private fun loadRanks(): Observable<Effect> = getRanks(disciplineSlug)
            .toObservable()
            .map { Effect.RanksLoaded(it) }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Any status other than Connected maps to offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    object RanksReducer : (State, Effect) -> State {
        /**
         * ErrorOccurred keeps previously loaded ranks, but the view shows only the error row.
         * LoadingStarted clears the error, so a later RanksLoaded leaves it null. For example,
         * LoadingStarted, then ErrorOccurred, then a retry gives isLoading=true with error=null.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.LoadingStarted -> state.copy(isLoading = true, error = null)
                is Effect.RanksLoaded -> state.copy(ranks = effect.ranks, isLoading = false)
                is Effect.ErrorOccurred -> state.copy(error = effect.error, isLoading = false)
                is Effect.ClearError -> state.copy(error = null)
                is Effect.NoEffect -> state
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    object RanksNewsPublisher : (Wish, Effect, State) -> News? {
        /**
         * News depends only on the wish. Combined with the single NoEffect per select or back
         * wish, each such wish yields exactly one news item.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (wish) {
                is Wish.SelectRank -> News.RankSelected(wish.rank)
                is Wish.NavigateBack -> News.BackClicked
                else -> null
            }
        }
    }
}
