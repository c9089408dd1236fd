/*
 * Drives the club managers screen as an MVICore actor-reducer feature. User wishes go to the
 * actor, which calls the use cases and emits effects on the Android main thread; the reducer folds
 * each effect into an immutable State, and the news publisher turns some wish, effect and state
 * triples into one-off events. Paging keeps offset and limit in State: a full load always restarts
 * at offset 0, and load-more asks for offset + limit and appends the result. Deleting takes steps
 * that must come in order: the options menu stores selectedManager, then DeleteManager asks for
 * confirmation, then ConfirmDeletingManager removes that manager by id.
 */
package ooo.just.features.managers

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.LIMIT_50
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.domain.usecases.GetManagersUseCase
import ooo.just.domain.usecases.GetUserAliasUseCase
import ooo.just.domain.usecases.RemoveManagerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

/**
 * The use cases are passed only to the actor; the bootstrapper, reducer and news publisher are
 * stateless objects with no dependencies.
 */
internal class ManagersFeature(
    initialState: State,
    getManagers: GetManagersUseCase,
    removeManager: RemoveManagerUseCase,
    getUserAliasUseCase: GetUserAliasUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) :
    ActorReducerFeature<ManagersFeature.Wish, ManagersFeature.Effect, ManagersFeature.State, ManagersFeature.News>(
        initialState = initialState,
        bootstrapper = ManageStaffBootstrapper,
        actor = ManageStaffActor(
            getManagers = getManagers,
            removeManager = removeManager,
            getUserAlias = getUserAliasUseCase,
            getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
        ),
        reducer = ManageStaffReducer,
        newsPublisher = ManageStaffNewsPublisher,
    ) {

    /**
     * clubId has no default, so each state is bound to one club. offset is the start index of the
     * last page fetched, not the list length: after the first page it is 0, and after one
     * load-more with limit 50 it is 50.
     */
    data class State(
        val clubId: String,
        val managers: List<SportClubManagerEntity> = emptyList(),
        val selectedManager: SportClubManagerEntity? = null,
        val wantDeleteManagerVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val areAllDataLoaded: Boolean = false,
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val error: Throwable? = null,
        val limit: Int = LIMIT_50,
        val offset: Int = 0,
        val isConnectToInternet: Boolean = true,
    ) {
        val isEmpty get() = managers.isEmpty()
    }

    /**
     * Some wishes only lead to News and leave State as it is; the actor answers them with
     * NoEffect.
     */
    sealed class Wish {
        object LoadManagers : Wish()
        object RefreshManagers : Wish()
        object LoadMoreManagers : Wish()
        class ShowManager(val manager: SportClubManagerEntity) : Wish()
        class ShowOptionsMenu(val manager: SportClubManagerEntity) : Wish()
        object CancelOptionsMenu : Wish()
        object DeleteManager : Wish()
        object EditManager : Wish()
        object ConfirmDeletingManager : Wish()
        object CancelDeletingManager : Wish()
        object NavigateBack : Wish()
        object InviteManager : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        object LoadingStarted : Effect()
        object LoadingMoreStarted : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
        class MangersShown(val managers: List<SportClubManagerEntity>) : Effect()
        /**
         * Carries the offset used for the request, so the reducer stores it only once that page
         * has arrived.
         */
        class MoreMangersShown(
            val managers: List<SportClubManagerEntity>,
            val newOffset: Int,
        ) : Effect()

        class OptionsMenuShown(val manager: SportClubManagerEntity) : Effect()
        object OptionsMenuHidden : Effect()
        object EditManagerPositionShown : Effect()
        class ManagerDeleteConfirmationShown(val manager: SportClubManagerEntity) : Effect()
        object ManagerDeleted : Effect()
        object ManagerDeleteCanceled : Effect()
        /**
         * The reducer returns the state unchanged, but the news publisher still sees the wish that
         * caused it.
         */
        object NoEffect : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    sealed class News {
        class ShowProfileClicked(val manager: SportClubManagerEntity) : News()
        class EditClicked(val manager: SportClubManagerEntity) : News()
        object BackClicked : News()
        object InviteClicked : News()
    }

    /**
     * Maps each wish to a stream of effects, reading the current state for the club id, the paging
     * values and the selected manager.
     */
    class ManageStaffActor(
        private val getManagers: GetManagersUseCase,
        private val removeManager: RemoveManagerUseCase,
        private val getUserAlias: GetUserAliasUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Function2<State, Wish, Observable<out Effect>> {

        /**
         * observeOn sits at the end of the chain, so effects from the use cases reach the reducer
         * and the news publisher on the main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            Wish.LoadManagers -> loadManagers(state = state)
            Wish.LoadMoreManagers -> loadMoreManagers(state = state)
            // Same as LoadManagers, except that true is passed as the isRefresh argument of
            // getManagers.
            Wish.RefreshManagers -> loadManagers(true, state)
            // Does not remove anything; it only asks for confirmation of the manager chosen in the
            // options menu.
            Wish.DeleteManager -> deleteManager(state.selectedManager)
            Wish.ConfirmDeletingManager -> confirmDeletingManager(state.selectedManager)
            Wish.CancelDeletingManager -> cancelDeletingManager()
            Wish.EditManager -> showEditManagerPosition()
            is Wish.ShowManager -> noEffect()
            is Wish.ShowOptionsMenu -> showOptionsMenu(wish.manager)
            Wish.CancelOptionsMenu -> cancelOptionsMenu()
            // These two wishes need no state change; NoEffect lets the news publisher turn them
            // into BackClicked and InviteClicked.
            Wish.NavigateBack -> noEffect()
            Wish.InviteManager -> noEffect()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onError(Effect.ErrorCleared) { error ->
            FirebaseCrashlyticsManager.recordException(error)
            // A failure from any branch is recorded to Crashlytics and turned into ErrorOccurred,
            // so the reducer can store it and reset the loading flags.
            Effect.ErrorOccurred(error)
        }.observeOn(AndroidSchedulers.mainThread())

        private fun cancelDeletingManager(): Observable<Effect> = Observable.just(Effect.ManagerDeleteCanceled)

        // The current user may not remove themselves from the managers
        private fun deleteManager(manager: SportClubManagerEntity?): Observable<Effect> =
            getUserAlias()
                .flatMapObservable { alias ->
                    if (manager?.alias == alias) {
                        // If the selected manager's alias equals the current user's alias, the
                        // error becomes ErrorOccurred and no confirmation is shown.
                        Observable.error(RemoveYourselfFromManagerError())
                    } else {
                        // A null selectedManager gives NoEffect, so the dialog never opens without
                        // a manager.
                        Observable.just(manager?.let { Effect.ManagerDeleteConfirmationShown(manager = it) } ?: Effect.NoEffect)
                    }
                }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Always requests from offset 0 and emits LoadingStarted first, so the reducer sets
         * isLoading before the page replaces the list.
         */
        private fun loadManagers(isRefresh: Boolean = false, state: State): Observable<Effect> =
            getManagers(state.clubId, 0, state.limit, isRefresh)
                .map<Effect> { Effect.MangersShown(managers = it) }
                .startWith(Effect.LoadingStarted)

        private fun loadMoreManagers(isRefresh: Boolean = false, state: State): Observable<Effect> =
            with(state) {
                // With offset 0 and limit 50 this requests items from 50, and the reducer stores
                // 50 as the new offset.
                val newOffset = offset + limit
                getManagers(clubId, newOffset, limit, isRefresh)
                    .map<Effect> { Effect.MoreMangersShown(managers = it, newOffset = newOffset) }
                    .startWith(Effect.LoadingMoreStarted)
            }

        /**
         * ManagerDeleted comes only after removeManager completes; until then the state shows
         * LoadingStarted. The list is not reloaded here.
         */
        private fun confirmDeletingManager(manager: SportClubManagerEntity?): Observable<Effect> =
            manager?.let {
                removeManager(it.id)
                    .andThen(Observable.just<Effect>(Effect.ManagerDeleted))
                    .startWith(Effect.LoadingStarted)
            } ?: noEffect()

        private fun showOptionsMenu(manager: SportClubManagerEntity?): Observable<Effect> =
            Observable.just(manager?.let {
                Effect.OptionsMenuShown(manager = it)
            } ?: Effect.NoEffect)

        private fun cancelOptionsMenu(): Observable<Effect> = Observable.just(Effect.OptionsMenuHidden)

        private fun showEditManagerPosition(): Observable<Effect> = Observable.just(Effect.EditManagerPositionShown)

        /**
         * Any status other than Connected counts as having no internet.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(isConnectToInternet = it == ConnectionStatus.Connected) }
    }

    /**
     * Runs when the feature starts: the connection check first, then a normal load, then a
     * refresh.
     */
    object ManageStaffBootstrapper : Function0<Observable<Wish>> {
        override fun invoke(): Observable<Wish> = Observable.fromArray(
            Wish.GetInternetConnectionStatus,
            Wish.LoadManagers,
            Wish.RefreshManagers
        )
    }

    object ManageStaffNewsPublisher : Function3<Wish, Effect, State, News?> {
        /**
         * Wish checks come before the effect check, so a navigation wish produces its news
         * whatever effect it caused.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            wish == Wish.NavigateBack -> News.BackClicked
            wish == Wish.InviteManager -> News.InviteClicked
            wish is Wish.ShowManager -> News.ShowProfileClicked(
                wish.manager
            )
            // selectedManager is still set here, because EditManagerPositionShown only hides the
            // menu; if it is null, no news is sent.
            effect == Effect.EditManagerPositionShown -> state.selectedManager?.let { News.EditClicked(it) }
            else -> null
        }
    }

    /**
     * A full load resets the offset and the selection, while load-more appends; in both cases
     * areAllDataLoaded comes from the size of the new page alone.
     */
    object ManageStaffReducer : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.LoadingStarted -> state.copy(isLoading = true)
            Effect.LoadingMoreStarted -> state.copy(isLoadingMore = true)
            is Effect.MangersShown -> state.copy(
                managers = effect.managers,
                selectedManager = null,
                areAllDataLoaded = effect.managers.size < state.limit,
                isLoading = false,
                offset = 0
            )
            is Effect.MoreMangersShown -> state.copy(
                managers = state.managers + effect.managers,
                selectedManager = null,
                areAllDataLoaded = effect.managers.size < state.limit,
                isLoadingMore = false,
                offset = effect.newOffset
            )
            is Effect.ErrorOccurred -> state.copy(
                optionsMenuVisible = false,
                isLoading = false,
                isLoadingMore = false,
                error = effect.error
            )
            // Clears only the error; the loading flags were already reset by ErrorOccurred.
            Effect.ErrorCleared -> state.copy(error = null)
            is Effect.OptionsMenuShown -> state.copy(
                selectedManager = effect.manager,
                optionsMenuVisible = true
            )
            // Closing the menu also drops the selection, so DeleteManager or EditManager
            // afterwards finds no selected manager.
            Effect.OptionsMenuHidden -> state.copy(
                selectedManager = null,
                optionsMenuVisible = false
            )
            // Clears the selection and the isLoading flag set by LoadingStarted.
            Effect.ManagerDeleted -> state.copy(selectedManager = null, isLoading = false)
            is Effect.ManagerDeleteConfirmationShown -> state.copy(
                selectedManager = effect.manager,
                wantDeleteManagerVisible = true,
                optionsMenuVisible = false
            )
            // Hides the dialog but keeps selectedManager.
            Effect.ManagerDeleteCanceled -> state.copy(wantDeleteManagerVisible = false)
            // Keeps selectedManager so the news publisher can send it with EditClicked.
            Effect.EditManagerPositionShown -> state.copy(optionsMenuVisible = false)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            // Returns the same instance, so State does not change.
            Effect.NoEffect -> state
        }
    }
}
