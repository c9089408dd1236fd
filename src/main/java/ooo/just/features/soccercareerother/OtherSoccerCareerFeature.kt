/*
 * Holds display state for another user's soccer career, built from profile, career and settings
 * entities. An UpdateCareer wish goes to the actor, which emits one CareerLoaded effect on the
 * Android main thread. The reducer then turns the entities into display strings and flags. Each
 * effect produces a copy of the state, so fields an effect does not touch keep their previous
 * values.
 */
package ooo.just.features.soccercareerother

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.SoccerCareerEntity

class OtherSoccerCareerFeature : ActorReducerFeature<OtherSoccerCareerFeature.Wish, OtherSoccerCareerFeature.Effect, OtherSoccerCareerFeature.State, OtherSoccerCareerFeature.Wish>(
        initialState = OtherSoccerCareerFeature.State(),
        actor = OtherSoccerCareerFeature.OtherSoccerCareerActor,
        reducer = OtherSoccerCareerFeature.OtherSoccerCareerReducer()) {

    sealed class Wish {
        class UpdateCareer(val sportsmanInfo: SportsmanProfileEntity, val career: SoccerCareerEntity?, val settings: UserSettingsEntity?) : Wish()
    }

    sealed class Effect {
        class CareerLoaded(val sportsmanInfo: SportsmanProfileEntity, val career: SoccerCareerEntity?, val settings: UserSettingsEntity?) : Effect()
        /**
         * ErrorOccurred keeps the throwable in State.error until ErrorCleared sets it back to
         * null; the actor shown emits neither of them.
         */
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
    }

    /**
     * Numbers are stored as display strings, and an empty string marks an absent value. The
     * teamRole and strongLeg defaults last only until the first CareerLoaded, which sets them from
     * the career or to null when there is none.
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
            val teamRole: SoccerTeamRole? = SoccerTeamRole.AttackingMidfield,
            val strongLeg: StrongLeg? = StrongLeg.Right,
            val matchesPlayed: String = "",
            val goals: String = "",
            val passes: String = "",
            val isCareerCreated: Boolean = false,
            val error: Throwable? = null
    )

    object OtherSoccerCareerActor : Actor<State, Wish, Effect> {
        /**
         * Each wish maps to exactly one effect, and observeOn delivers it on the main thread, so
         * the reducer runs there.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
                is Wish.UpdateCareer -> updateCareer(wish.sportsmanInfo, wish.career, wish.settings)
            }
            .observeOn(AndroidSchedulers.mainThread())

        /**
         * Nothing is loaded or validated here; the entities pass unchanged into the effect.
         */
        private fun updateCareer(sportsmanInfo: SportsmanProfileEntity, career: SoccerCareerEntity?, settings: UserSettingsEntity?): Observable<Effect> =
                Observable.just(Effect.CareerLoaded(sportsmanInfo, career, settings))
    }

    class OtherSoccerCareerReducer : Reducer<State, Effect> {
        /**
         * CareerLoaded replaces every career field at once, so a null career clears height,
         * weight, level, role and leg instead of keeping older values. The wage is visible only
         * when settings exist and isWageHidden is false: null settings gives false, and
         * isWageHidden = true gives false.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
                is Effect.CareerLoaded -> state.copy(
                        careerStartedAt = effect.sportsmanInfo.careerStartedAt ?: "",
                        jobStatus = effect.sportsmanInfo.jobStatus ?: JobStatus.Free,
                        wageFrom = effect.sportsmanInfo.wage?.toString() ?: "",
                        isWageVisible = effect.settings?.isWageHidden == false,
                        height = effect.career?.height?.toString() ?: "",
                        weight = effect.career?.weight?.toString() ?: "",
                        level = effect.career?.league,
                        teamRole = effect.career?.teamRole,
                        strongLeg = effect.career?.strongLeg,
                        matchesPlayed = effect.career?.matchesPlayed.toString(),
                        goals = effect.career?.goals.toString(),
                        passes = effect.career?.passes.toString(),
                        isCareerCreated = effect.career != null
                )
                is Effect.ErrorOccurred -> state.copy(
                        error = effect.error
                )
                is Effect.ErrorCleared -> state.copy(
                        error = null
                )
            }
    }

}
