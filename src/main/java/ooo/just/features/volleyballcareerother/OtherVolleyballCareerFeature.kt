/*
 * Turns a profile, an optional volleyball career and optional settings, passed in by the caller,
 * into display state for viewing another user's career. The actor wraps the wish data unchanged in
 * a single CareerLoaded effect, delivered on the Android main thread. The reducer turns the
 * nullable fields into strings and flags. The actor never emits the two error effects, so only the
 * reducer handles them.
 */
package ooo.just.features.volleyballcareerother

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.VolleyballCareerEntity
import ooo.just.features.volleyballcareerother.OtherVolleyballCareerFeature.Effect
import ooo.just.features.volleyballcareerother.OtherVolleyballCareerFeature.State
import ooo.just.features.volleyballcareerother.OtherVolleyballCareerFeature.Wish

/**
 * Until the first UpdateCareer arrives, state stays at State(): empty strings, Free status and
 * Libero role.
 */
class OtherVolleyballCareerFeature : ActorReducerFeature<Wish, Effect, State, Wish>(
    initialState = State(),
    actor = OtherVolleyballCareerActor,
    reducer = OtherVolleyballCareerReducer()
) {
    /**
     * Numeric values are kept as strings, with an empty string meaning no value.
     */
    data class State(
        val careerStartedAt: String = "",
        val jobStatus: JobStatus = JobStatus.Free,
        val wageFrom: String = "",
        val isWageVisible: Boolean = false,
        val height: String = "",
        val weight: String = "",
        val level: LeagueEntity? = null,
        val teamRolesVisible: Boolean = false,
        val teamRole: VolleyballTeamRole? = VolleyballTeamRole.Libero,
        val matchesPlayed: String = "",
        val isCareerCreated: Boolean = false,
        val error: Throwable? = null
    )

    sealed class Wish {
        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: VolleyballCareerEntity?,
            val settings: UserSettingsEntity?
        ) : Wish()
    }

    sealed class Effect {
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: VolleyballCareerEntity?,
            val settings: UserSettingsEntity?
        ) : Effect()

        /**
         * The reducer stores this error in state, but nothing in the actor produces this effect or
         * ErrorCleared.
         */
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
    }

    object OtherVolleyballCareerActor : Actor<State, Wish, Effect> {

        /**
         * Emits exactly one effect synchronously and then completes, with no loading or
         * transformation.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: VolleyballCareerEntity?,
            settings: UserSettingsEntity?
        ): Observable<Effect> =
            Observable.just(Effect.CareerLoaded(sportsmanInfo, career, settings))

        /**
         * The state argument is ignored. Because the when over the sealed Wish is used as an
         * expression, adding a new Wish subclass requires a new branch here.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                is Wish.UpdateCareer -> updateCareer(wish.sportsmanInfo, wish.career, wish.settings)
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }
    }

    class OtherVolleyballCareerReducer : Reducer<State, Effect> {
        /**
         * Profile fields such as careerStartedAt and jobStatus are filled even when career is
         * null. Example: wage 1500 with settings null gives wageFrom "1500" and isWageVisible
         * false. A career with height 190 and league null gives height "190" and level null.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.CareerLoaded -> {
                // Without a career, matchesPlayed becomes the text "null", since
                // toString on a null value returns that string. teamRole becomes null rather than
                // the Libero default. Wage is shown only when settings exist and isWageHidden is
                // false.
                state.copy(
                    careerStartedAt = effect.sportsmanInfo.careerStartedAt ?: "",
                    jobStatus = effect.sportsmanInfo.jobStatus ?: JobStatus.Free,
                    wageFrom = effect.sportsmanInfo.wage?.toString() ?: "",
                    isWageVisible = effect.settings?.isWageHidden?.not() ?: false,
                    height = effect.career?.height?.toString() ?: "",
                    weight = effect.career?.weight?.toString() ?: "",
                    level = effect.career?.league,
                    teamRole = effect.career?.teamRole,
                    matchesPlayed = effect.career?.matchesPlayed.toString(),
                    isCareerCreated = effect.career != null
                )
            }
            is Effect.ErrorOccurred -> state.copy(error = effect.error)
            // Resets only the error and leaves every other field untouched.
            Effect.ErrorCleared -> state.copy(error = null)
        }
    }
}
