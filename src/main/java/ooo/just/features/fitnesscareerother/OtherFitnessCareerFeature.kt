/*
 * Turns career data pushed in from outside into display state, using MVICore's actor–reducer
 * pattern. An UpdateCareer wish goes to the actor, which wraps the same three values in a
 * CareerLoaded effect delivered on the main thread. The reducer then maps the profile, career and
 * settings into the text fields, flags and team-role list in State. There is no bootstrapper or
 * news publisher, so state changes only in response to wishes.
 */
package ooo.just.features.fitnesscareerother

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.FitnessCareerEntity

class OtherFitnessCareerFeature : ActorReducerFeature<
        OtherFitnessCareerFeature.Wish,
        OtherFitnessCareerFeature.Effect,
        OtherFitnessCareerFeature.State,
        OtherFitnessCareerFeature.Wish>(
    initialState = State(),
    bootstrapper = null,
    actor = OtherFitnessCareerActor,
    reducer = OtherFitnessCareerReducer(),
    newsPublisher = null
) {

    /**
     * Numbers are held as display strings, and an empty string means no value. teamRole pairs
     * every FitnessTeamRole with a selected flag, and all flags are false by default.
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
        val teamRole: List<Pair<FitnessTeamRole, Boolean>> = FitnessTeamRole.entries.map { it to false },
        val matchesPlayed: String = "",
        val isCareerCreated: Boolean = false, // TODO проименовать на isCurrentTeamVisible
        val error: Throwable? = null
    )

    sealed class Wish {
        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: FitnessCareerEntity?,
            val settings: UserSettingsEntity?
        ) : Wish()
    }

    sealed class Effect {
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: FitnessCareerEntity?,
            val settings: UserSettingsEntity?
        ) : Effect()
    }

    object OtherFitnessCareerActor : Actor<State, Wish, Effect> {
        /**
         * Effects are observed on the Android main thread before they reach the reducer.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.UpdateCareer -> updateCareer(wish.sportsmanInfo, wish.career, wish.settings)
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Nothing is loaded here: the inputs are emitted unchanged as a single CareerLoaded
         * effect.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: FitnessCareerEntity?,
            settings: UserSettingsEntity?
        ): Observable<Effect> = Observable.just(
            Effect.CareerLoaded(sportsmanInfo, career, settings)
        )
    }

    class OtherFitnessCareerReducer : Reducer<State, Effect> {
        /**
         * CareerLoaded rebuilds the fields from the effect and falls back to defaults for missing
         * values. The wage is visible only when settings exist and isWageHidden is false, so null
         * settings hide it. A null career clears height, weight and level, resets every team role
         * to false and sets isCareerCreated to false. For example, a wage of 5000 becomes wageFrom
         * "5000".
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.ErrorOccurred -> state.copy(error = effect.error)

            // Error effects change only the error field and leave the career data as it is.
            Effect.ErrorCleared -> state.copy(error = null)

            is Effect.CareerLoaded -> state.copy(
                careerStartedAt = effect.sportsmanInfo.careerStartedAt ?: "",
                jobStatus = effect.sportsmanInfo.jobStatus ?: JobStatus.Free,
                wageFrom = effect.sportsmanInfo.wage?.toString() ?: "",
                isWageVisible = effect.settings != null && effect.settings.isWageHidden.not(),
                height = effect.career?.height?.toString() ?: "",
                weight = effect.career?.weight?.toString() ?: "",
                level = effect.career?.league,
                teamRole = effect.career?.teamRole
                    ?: FitnessTeamRole.entries.map { it to false },
                matchesPlayed = effect.career?.matchesPlayed.toString(),
                isCareerCreated = effect.career != null, // TODO проименовать на isCurrentTeamVisible
            )
        }
    }
}
