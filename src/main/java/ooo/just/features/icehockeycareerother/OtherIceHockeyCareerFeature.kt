/*
 * Holds the display state of another sportsman's ice hockey career and fills it from data passed
 * in, without loading anything itself. An UpdateCareer wish goes to the actor, which wraps the
 * same profile, career and settings into a CareerLoaded effect. The reducer then flattens that
 * effect into display strings, optional domain values and flags. The error effects only set or
 * clear the error field.
 */
package ooo.just.features.icehockeycareerother

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity

class OtherIceHockeyCareerFeature :
    ActorReducerFeature<
        OtherIceHockeyCareerFeature.Wish,
        OtherIceHockeyCareerFeature.Effect,
        OtherIceHockeyCareerFeature.State,
        OtherIceHockeyCareerFeature.Wish
        >(
    initialState = State(),
    actor = OtherIceHockeyCareerActor,
    reducer = OtherIceHockeyCareerReducer,
) {

    // Starts with empty strings, Free job status and Rover as the team role until the first
    // CareerLoaded replaces them.
    data class State(
        val careerStartedAt: String = "",
        val jobStatus: JobStatus = JobStatus.Free,
        val wageFrom: String = "",
        val isWageVisible: Boolean = false,
        val height: String = "",
        val weight: String = "",
        val league: LeagueEntity? = null,
        val teamRole: IceHockeyTeamRole? = IceHockeyTeamRole.Rover,
        val strongArm: StrongArm? = null,
        val matchesPlayed: String = "",
        val goals: String = "",
        val passes: String = "",
        val minutesOnTheField: String = "",
        val isCareerCreated: Boolean = false,
        val error: Throwable? = null,
    )

    sealed class Wish {
        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: IceHockeyCareerEntity?,
            val settings: UserSettingsEntity?,
        ) : Wish()
    }

    sealed class Effect {
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: IceHockeyCareerEntity?,
            val settings: UserSettingsEntity?,
        ) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
    }

    object OtherIceHockeyCareerActor : Actor<State, Wish, Effect> {

        /**
         * Effects are moved to the Android main thread, so the reducer and the views observing
         * state run there.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            is Wish.UpdateCareer -> updateCareer(
                sportsmanInfo = wish.sportsmanInfo,
                career = wish.career,
                settings = wish.settings,
            ).observeOn(AndroidSchedulers.mainThread())
        }

        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: IceHockeyCareerEntity?,
            settings: UserSettingsEntity?,
        ): Observable<Effect> {
            // Observable.just emits this single effect and completes, so each wish produces
            // exactly one state change.
            return Observable.just(
                Effect.CareerLoaded(
                    sportsmanInfo = sportsmanInfo,
                    career = career,
                    settings = settings,
                )
            )
        }
    }

    object OtherIceHockeyCareerReducer : Reducer<State, Effect> {

        /**
         * CareerLoaded overwrites every career field, so no value from an earlier update lingers,
         * and league, teamRole and strongArm become null when career is null. Wage is converted to
         * Int before formatting, so its string has no fractional part, and a null wage gives an
         * empty string. isWageVisible is true only when settings exist and isWageHidden is exactly
         * false, so null settings or a null flag hide the wage. isCareerCreated records whether
         * any career object was supplied.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.CareerLoaded -> state.copy(
                careerStartedAt = effect.sportsmanInfo.careerStartedAt ?: "",
                jobStatus = effect.sportsmanInfo.jobStatus ?: JobStatus.Free,
                wageFrom = effect.sportsmanInfo.wage?.toInt()?.toString() ?: "",
                isWageVisible = effect.settings?.isWageHidden == false,
                height = effect.career?.height?.toString() ?: "",
                weight = effect.career?.weight?.toString() ?: "",
                league = effect.career?.league,
                teamRole = effect.career?.teamRole,
                strongArm = effect.career?.strongArm,
                matchesPlayed = effect.career?.matchesPlayed.toString(),
                goals = effect.career?.goals.toString(),
                passes = effect.career?.passes.toString(),
                minutesOnTheField = effect.career?.minutesOnTheField.toString(),
                isCareerCreated = effect.career != null,
            )
            is Effect.ErrorOccurred -> state.copy(error = effect.error)
            is Effect.ErrorCleared -> state.copy(error = null)
        }
    }
}
