/*
 * Drives a screen that lists disciplines of one type and lets the user search them, using the
 * MVICore actor/reducer model. At start the bootstrapper sends a connection-status wish and then a
 * load wish. The Actor turns each wish into a stream of effects from the use cases and delivers
 * them on the Android main thread. The Reducer folds each effect into an immutable State, and
 * NewsPublisher turns the close and selection effects into one-off News. The single Actor keeps
 * one relay across calls, so a later search, clear or close stops an earlier search's result from
 * arriving.
 */
package ooo.just.features.disciplines

import com.badoo.mvicore.feature.ActorReducerFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.career.JustDiscipline
import ooo.just.domain.usecases.GetDisciplinesUseCase
import ooo.just.domain.usecases.SearchDisciplinesUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.disciplines.DisciplinesFeature.Effect
import ooo.just.features.disciplines.DisciplinesFeature.News
import ooo.just.features.disciplines.DisciplinesFeature.State
import ooo.just.features.disciplines.DisciplinesFeature.Wish

/**
 * Wires one Actor instance and the singleton Reducer, NewsPublisher and Bootstrapper into the
 * feature; initialState must already hold the role, discipline type and experience, because later
 * wishes and news read them back from state.
 */
class DisciplinesFeature(
    initialState: State,
    getDisciplines: GetDisciplinesUseCase,
    searchDisciplines: SearchDisciplinesUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    actor = Actor(getDisciplines, searchDisciplines, getInternetConnectionStatusUseCase),
    reducer = Reducer,
    newsPublisher = NewsPublisher,
    bootstrapper = Bootstrapper
) {

    /**
     * disciplineType decides what every load and search fetches, while role and experience are
     * only carried through to the DisciplineChosen news. isConnectToInternet stays true until the
     * first status effect arrives, and error is cleared whenever a new load or search starts.
     */
    data class State(
        val role: Role,
        val disciplineType: DisciplineType,
        val experience: Experience?,
        val disciplines: List<JustDisciplineEntity> = emptyList(),
        val isLoading: Boolean = false,
        val isSearching: Boolean = false,
        val searchQuery: String = "",
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    object Bootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> {
            // fromArray emits in order, so the status request reaches the actor before the first
            // load.
            return Observable.fromArray(
                Wish.GetInternetConnectionStatus,
                Wish.LoadDisciplines
            )
        }
    }

    sealed class Wish {
        object GetInternetConnectionStatus: Wish()
        object LoadDisciplines : Wish()
        object WantToSearch : Wish()
        object ClearSearch : Wish()
        object NavigateBack : Wish()

        class ChooseDiscipline(val discipline: JustDisciplineEntity) : Wish()
        class SearchDisciplines(val searchQuery: String) : Wish()
    }

    object Reducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                // A selection changes no state; it matters only to NewsPublisher.
                Effect.NoEffect, is Effect.DisciplineSelected -> state
                is Effect.ErrorOccurred -> state.copy(
                    isLoading = false,
                    error = effect.error
                )
                Effect.LoadingStarted -> state.copy(isLoading = true, error = null)
                is Effect.DisciplinesLoaded -> state.copy(
                    disciplines = effect.disciplines,
                    isLoading = false
                )
                Effect.Closed -> state
                // Clearing resets the query and shows loading but leaves isSearching set, so
                // search mode stays on while the full list reloads; SearchModeDisabled below also
                // turns search mode off.
                Effect.SearchCleared -> state.copy(isLoading = true, searchQuery = "", error = null)
                Effect.SearchModeEnabled -> state.copy(isSearching = true)
                Effect.SearchModeDisabled -> state.copy(isLoading = true, isSearching = false, searchQuery = "", error = null)
                is Effect.SearchingStarted -> state.copy(isLoading = true, searchQuery = effect.query, error = null)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
        }
    }

    /**
     * Runs after the reducer with the same effect. The role and experience in the news come from
     * state, which a DisciplineSelected effect leaves unchanged. Every other effect yields no
     * news.
     */
    object NewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (effect) {
                Effect.Closed -> News.BackClicked
                is Effect.DisciplineSelected -> News.DisciplineChosen(
                    discipline = effect.discipline,
                    role = state.role,
                    experience = state.experience
                )
                else -> null
            }
        }
    }

    class Actor(
        private val getDisciplinesUseCase: GetDisciplinesUseCase,
        private val searchDisciplinesUseCase: SearchDisciplinesUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {

        // Emitting here cancels the search that is still running.
        private val interrupter: PublishRelay<Unit> = PublishRelay.create()

        /**
         * Whatever the wish, the resulting effects are moved to the Android main thread before
         * they reach the reducer.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                is Wish.ChooseDiscipline -> disciplineChanged(discipline = wish.discipline)
                Wish.LoadDisciplines -> loadDisciplines(disciplineType = state.disciplineType)
                // Back first leaves search mode and reloads the unfiltered list; the screen is
                // closed only when not searching.
                Wish.NavigateBack -> if (state.isSearching) closeSearch(disciplineType = state.disciplineType) else exit()
                Wish.WantToSearch -> wantToSearch()
                Wish.ClearSearch -> clearSearch(disciplineType = state.disciplineType)
                is Wish.SearchDisciplines -> searchDisciplines(disciplineType = state.disciplineType, query = wish.searchQuery)
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .observeOn(AndroidSchedulers.mainThread())
        }

        private fun disciplineChanged(discipline: JustDisciplineEntity): Observable<Effect> =
            Observable.just(Effect.DisciplineSelected(discipline))

        /**
         * Emits LoadingStarted first, then the loaded list. onErrorReturn sits after startWith, so
         * a failure becomes one ErrorOccurred and the stream completes rather than erroring into
         * the feature.
         */
        private fun loadDisciplines(disciplineType: DisciplineType): Observable<Effect> {
            return getDisciplinesUseCase.invoke(disciplineType = disciplineType)
                .toObservable()
                .map { disciplines ->
                    Effect.DisciplinesLoaded(disciplines = disciplines) as Effect
                }
                .startWith(Effect.LoadingStarted)
                .onErrorReturn { error ->
                    (ErrorParser.parseError(throwable = error)).also {
                        // The parsed error, not the raw one, is both recorded and stored in state.
                        FirebaseCrashlyticsManager.recordException(throwable = it)
                    }.let { Effect.ErrorOccurred(error = it) }
                }
        }

        private fun exit(): Observable<Effect> =
            Observable.just(Effect.Closed)

        private fun wantToSearch(): Observable<Effect> =
            Observable.just(Effect.SearchModeEnabled)

        private fun closeSearch(disciplineType: DisciplineType): Observable<Effect> {
            // accept runs while the chain is being built, before anything subscribes to it, and
            // the relay keeps no past value, so this stops only a search already in flight and
            // never the reload started here.
            this.interrupter.accept(Unit)
            return getDisciplinesUseCase.invoke(disciplineType = disciplineType)
                .toObservable()
                .map { disciplines ->
                    Effect.DisciplinesLoaded(disciplines = disciplines) as Effect
                }
                .startWith(Effect.SearchModeDisabled)
                .onErrorReturn { error ->
                    (ErrorParser.parseError(throwable = error)).also {
                        FirebaseCrashlyticsManager.recordException(throwable = it)
                    }.let { Effect.ErrorOccurred(error = it) }
                }
        }

        private fun searchDisciplines(disciplineType: DisciplineType, query: String): Observable<Effect> {
            this.interrupter.accept(Unit)
            // takeUntil sits before startWith, so SearchingStarted always goes out and only the
            // result can be dropped. Typing "ab" then "abc" stops the "ab" lookup, so a slow "ab"
            // list cannot replace the "abc" one.
            return searchDisciplinesUseCase.invoke(disciplineType = disciplineType, query = query)
                .toObservable()
                .map { disciplines ->
                    Effect.DisciplinesLoaded(disciplines = disciplines) as Effect
                }
                .takeUntil(this.interrupter)
                .startWith(Effect.SearchingStarted(query = query))
                .onErrorReturn { error ->
                    (ErrorParser.parseError(throwable = error)).also {
                        FirebaseCrashlyticsManager.recordException(throwable = it)
                    }.let { Effect.ErrorOccurred(error = it) }
                }
        }

        private fun clearSearch(disciplineType: DisciplineType): Observable<Effect> {
            // Unlike closeSearch, this starts with SearchCleared, which keeps search mode on while
            // the unfiltered list is fetched.
            this.interrupter.accept(Unit)
            return getDisciplinesUseCase.invoke(disciplineType = disciplineType)
                .toObservable()
                .map { disciplines ->
                    Effect.DisciplinesLoaded(disciplines = disciplines) as Effect
                }
                .startWith(Effect.SearchCleared)
                .onErrorReturn { error ->
                    (ErrorParser.parseError(throwable = error)).also {
                        FirebaseCrashlyticsManager.recordException(throwable = it)
                    }.let { Effect.ErrorOccurred(error = it) }
                }
        }

        /**
         * ConnectionStatus.Connected maps to true and any other status to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase.invoke()
                .map { status ->
                    Effect.InternetConnectionStatus(status == ConnectionStatus.Connected)
                }
        }
    }

    /**
     * One-off events for the host rather than state: BackClicked follows a back press outside
     * search mode, and DisciplineChosen carries the chosen discipline together with the state's
     * role and experience.
     */
    sealed class News {
        object BackClicked : News()
        class DisciplineChosen(
            val role: Role,
            val discipline: JustDisciplineEntity,
            val experience: Experience?
        ) : News()
    }

    sealed class Effect {
        object NoEffect: Effect()
        object LoadingStarted : Effect()
        object SearchModeEnabled : Effect()
        object SearchModeDisabled : Effect()
        object SearchCleared : Effect()
        object Closed : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        class DisciplineSelected(val discipline: JustDisciplineEntity) : Effect()
        class SearchingStarted(val query: String) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        /**
         * partition keeps order within each group. Given [A, U1, B, U2] where U1 and U2 resolve to
         * UnsupportedDiscipline, the stored list is [A, B, U1, U2], and an empty list stays empty.
         */
        class DisciplinesLoaded(disciplines: List<JustDisciplineEntity>) : Effect() {
            val disciplines: List<JustDisciplineEntity>

            init {
                // Unsupported disciplines are moved to the end, the order is kept otherwise.
                this.disciplines = disciplines
                    .partition { JustDiscipline.fromSlug(it.slug) !is JustDiscipline.UnsupportedDiscipline }
                    .let { it.first + it.second }
            }
        }
    }

}
