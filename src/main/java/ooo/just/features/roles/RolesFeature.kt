/*
 * Models the role-picking screen as an MVICore feature. RolesActor turns each wish into one
 * effect, delivered on the Android main thread. RolesReducer folds that effect into State.
 * RolesNewsPublisher looks at the wish, the effect and the resulting state to decide on one-off
 * news for the screen. Choosing a role takes two steps: ChangeSelectedRole updates chosenRole,
 * then RoleSelected publishes that stored role with the discipline type.
 */
package ooo.just.features.roles

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Role
import ooo.just.features.roles.RolesFeature.Effect
import ooo.just.features.roles.RolesFeature.News
import ooo.just.features.roles.RolesFeature.State
import ooo.just.features.roles.RolesFeature.Wish

class RolesFeature(initialState: State) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    actor = RolesActor(),
    reducer = RolesReducer,
    newsPublisher = RolesNewsPublisher
) {

    data class State(
        val disciplineType: DisciplineType,
        val roles: List<Role>,
        val chosenRole: Role = roles.first(),
        val isLoading: Boolean = false,
        val error: Throwable? = null
    )

    sealed class News {
        object NavigateBack : News()
        class RoleChosen(
            val role: Role,
            val disciplineType: DisciplineType
        ) : News()
    }

    sealed class Wish {
        object BackClicked : Wish()
        class ChangeSelectedRole(val role: Role) : Wish()
        object RoleSelected : Wish()
    }

    sealed class Effect {
        object NoEffect : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
        object LoadingStarted : Effect()
        class RoleClicked(val role: Role) : Effect()
        object RoleChosen : Effect()
    }

    private class RolesActor : Actor<State, Wish, Effect> {

        /**
         * Each branch emits exactly one effect. The error lambda given to onError records the
         * throwable with Crashlytics before turning it into ErrorOccurred.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.ChangeSelectedRole -> changeSelectedRole(role = wish.role)
                Wish.RoleSelected -> roleSelected()
                // Back produces NoEffect, so the reducer leaves state alone; navigation comes only
                // from the news publisher reacting to the wish itself.
                Wish.BackClicked -> noEffect()
            }.onError(
                clearErrorEffect = Effect.ErrorCleared,
                errorEffect = { error ->
                    FirebaseCrashlyticsManager.recordException(error)
                    Effect.ErrorOccurred(error = error)
                }
            ).observeOn(AndroidSchedulers.mainThread())
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun roleSelected(): Observable<Effect> {
            return Observable.just(Effect.RoleChosen)
        }

        private fun changeSelectedRole(role: Role): Observable<Effect> {
            return Observable.just(Effect.RoleClicked(role = role))
        }
    }

    object RolesReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.RoleClicked -> state.copy(chosenRole = effect.role)
            Effect.RoleChosen, Effect.NoEffect -> state
            is Effect.ErrorOccurred -> state.copy(
                isLoading = false,
                error = effect.error
            )
            Effect.ErrorCleared -> state.copy(error = null)
            Effect.LoadingStarted -> state.copy(isLoading = true)
        }
    }

    object RolesNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when {
                // The wish is tested first, so BackClicked always yields NavigateBack whatever its
                // effect. For example, RoleSelected after ChangeSelectedRole(b) yields
                // RoleChosen(b, disciplineType), built from the state passed in.
                wish == Wish.BackClicked -> News.NavigateBack
                effect == Effect.RoleChosen -> News.RoleChosen(
                    role = state.chosenRole,
                    disciplineType = state.disciplineType
                )
                else -> null
            }
        }
    }
}
