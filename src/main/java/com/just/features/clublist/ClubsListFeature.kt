/*
 * Drives a paged list of sport clubs for one alias using the MVICore actor-reducer pattern. Wishes
 * go to the Actor, which calls the club list and connection use cases and turns their results into
 * streams of Effects observed on the Android main thread. The Reducer folds each Effect into an
 * immutable State. The NewsPublisher emits one-off navigation News for back and club-click wishes.
 * On start, the Bootstrapper queues a connectivity check and then the first page load, and paging
 * relies on State.offset and State.limit staying in step between Actor and Reducer.
 */
package com.just.features.clublist

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.LIMIT_150
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.usecases.GetSportsmanClubListUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

class ClubsListFeature constructor(
    initialState: State,
    getSportsmanClubList: GetSportsmanClubListUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<ClubsListFeature.Wish, ClubsListFeature.Effect, ClubsListFeature.State, ClubsListFeature.News>(
    initialState = initialState,
    bootstrapper = Bootstrapper,
    actor = Actor(
        getSportsmanClubList = getSportsmanClubList,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = Reducer,
    newsPublisher = NewsPublisher,
) {
    sealed class Wish {
        object LoadSportClubs : Wish()
        object LoadMoreSportsClubs : Wish()
        class ShowSportClub(val sportClubEntity: SportClubEntity) : Wish()
        object NavigateBack : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        object LoadingStarted : Effect()
        class SportClubsLoaded(val sportClubs: List<SportClubEntity>) : Effect()
        object LoadingMoreStarted : Effect()
        /**
         * newOffset carries the offset this page was requested with, so the Reducer can store it
         * for the next LoadMoreSportsClubs.
         */
        class MoreSportsmenLoaded(val sportClub: List<SportClubEntity>, val newOffset: Int) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ClearError : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        object NoEffect : Effect()
    }

    sealed class News {
        object BackClicked : News()
        class SportClubClicked(
            val sportClubEntity: SportClubEntity,
        ) : News()
    }

    /**
     * sportsmen holds the loaded clubs in page order; offset is the start of the most recently
     * loaded page, not the number of loaded items.
     */
    data class State(
        val alias: String,
        val sportsmen: List<SportClubEntity> = emptyList(),
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val areAllDataLoaded: Boolean = false,
        val error: Throwable? = null,
        val limit: Int = LIMIT_150,
        val offset: Int = 0,
        val isConnectToInternet: Boolean = true
    )

    class Actor constructor(
        private val getSportsmanClubList: GetSportsmanClubListUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {
        /**
         * Failures from any branch are parsed, recorded to Crashlytics and mapped to ErrorOccurred
         * by the onError extension, which is also given ClearError; all resulting effects are then
         * observed on the Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                // Navigation wishes change no state, but emitting NoEffect still gives the
                // NewsPublisher an effect to pair with the wish, while the Reducer returns the
                // state unchanged.
                Wish.NavigateBack -> noEffect()
                Wish.LoadSportClubs -> loadSportClubs(state)
                Wish.LoadMoreSportsClubs -> loadMoreSportClubs(state)
                is Wish.ShowSportClub -> noEffect()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onError(Effect.ClearError) {
                    val error = ErrorParser.parseError(it)
                    FirebaseCrashlyticsManager.recordException(error)
                    Effect.ErrorOccurred(error)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Requests one page at the current offset; LoadingStarted is emitted first so isLoading is
         * set before the result arrives.
         */
        private fun loadSportClubs(state: State): Observable<Effect> =
            getSportsmanClubList.invoke(
                alias = state.alias,
                limit = state.limit,
                offset = state.offset
            )
                .toObservable()
                .map<Effect> { Effect.SportClubsLoaded(it) }
                .startWith(Effect.LoadingStarted)

        // Fetches the page following the last loaded one.
        private fun loadMoreSportClubs(state: State): Observable<Effect> {
            // With offset 0 and limit 150 this requests offset 150; once the Reducer stores it,
            // the next call asks for 300.
            val nextOffset = (state.offset + state.limit)
            return getSportsmanClubList.invoke(
                alias = state.alias,
                limit = state.limit,
                offset = nextOffset
            )
                .toObservable()
                .map<Effect> { Effect.MoreSportsmenLoaded(it, nextOffset) }
                .startWith(Effect.LoadingMoreStarted)
        }

        /**
         * Every status other than Connected maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    /**
     * Emits the connectivity check before the first page load, in that order.
     */
    object Bootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> =
            Observable.fromArray(
                Wish.GetInternetConnectionStatus,
                Wish.LoadSportClubs
            )
    }

    object Reducer : Function2<State, Effect, State> {
        /**
         * A full load replaces the list and resets offset to 0, and a further page appends to it.
         * In both cases a page shorter than limit marks all data loaded: with limit 150, a page of
         * 150 items leaves areAllDataLoaded false and one of 40 sets it true. An error clears both
         * loading flags but keeps the clubs already loaded.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                Effect.NoEffect -> state
                is Effect.SportClubsLoaded -> state.copy(
                    sportsmen = effect.sportClubs,
                    isLoading = false,
                    areAllDataLoaded = effect.sportClubs.count() < state.limit,
                    offset = 0
                )
                is Effect.MoreSportsmenLoaded -> state.copy(
                    sportsmen = state.sportsmen + effect.sportClub,
                    isLoadingMore = false,
                    areAllDataLoaded = effect.sportClub.count() < state.limit,
                    offset = effect.newOffset
                )
                is Effect.ErrorOccurred -> state.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    error = effect.error
                )
                Effect.LoadingStarted -> state.copy(isLoading = true)
                Effect.LoadingMoreStarted -> state.copy(isLoadingMore = true)
                // Drops only the stored error; the list and flags are untouched.
                Effect.ClearError -> state.copy(error = null)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    /**
     * News depends only on the wish, ignoring effect and state, so every other wish publishes
     * nothing.
     */
    object NewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when (wish) {
                Wish.NavigateBack -> News.BackClicked
                is Wish.ShowSportClub -> News.SportClubClicked(wish.sportClubEntity)
                else -> null
            }
    }
}
