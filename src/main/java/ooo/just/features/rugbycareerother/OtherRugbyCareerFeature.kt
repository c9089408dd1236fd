/*
 * Holds display state for the other-rugby-career screen as an MVICore actor-reducer feature with
 * no bootstrapper and no news. An UpdateCareer wish goes to the actor, which wraps its profile,
 * career and settings unchanged in one CareerLoaded effect on the Android main thread. The reducer
 * then turns those entities into display strings and flags. ErrorOccurred and ErrorCleared only
 * set or clear the error field, and the actor shown never emits them.
 */
package ooo.just.features.rugbycareerother

import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.RugbyCareerEntity

class OtherRugbyCareerFeature :
    ActorReducerFeature<OtherRugbyCareerFeature.Wish, OtherRugbyCareerFeature.Effect, OtherRugbyCareerFeature.State, OtherRugbyCareerFeature.Wish>(
    initialState = State(),
    bootstrapper = null,
    actor = OtherRugbyCareerActor,
    reducer = OtherRugbyCareerReducer(),
    newsPublisher = null
) {

    /**
     * Numeric values are held as strings, and the reducer turns absent values into empty strings;
     * teamRole starts as Number8 but takes the career's role, possibly null, once a career is
     * loaded.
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
        val teamRole: RugbyTeamRole? = RugbyTeamRole.Number8,
        val matchesPlayed: String = "",
        val isCareerCreated: Boolean = false,
        val error: Throwable? = null
    )

    sealed class Wish {
        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: RugbyCareerEntity?,
            val settings: UserSettingsEntity?
        ) : Wish()
    }

    sealed class Effect {
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: RugbyCareerEntity?,
            val settings: UserSettingsEntity?
        ) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        object ErrorCleared : Effect()
    }

    /**
     * Stateless: the current state is ignored, and every wish yields exactly one effect.
     */
    object OtherRugbyCareerActor : Function2<State, Wish, Observable<out Effect>> {
        /**
         * Whatever thread accepts the wish, the resulting effect is emitted on the Android main
         * thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.UpdateCareer ->
                wish.run { updateCareer(sportsmanInfo, career, settings) }
        }.observeOn(AndroidSchedulers.mainThread())

        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: RugbyCareerEntity?,
            settings: UserSettingsEntity?
        ): Observable<Effect> {
            return Observable.just(
                Effect.CareerLoaded(
                    sportsmanInfo = sportsmanInfo,
                    career = career,
                    settings = settings
                )
            )
        }
    }

    class OtherRugbyCareerReducer : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.CareerLoaded -> effect.run {
                // For example, a wage of 5000 gives wageFrom "5000", and a null wage gives "".
                // isWageVisible is true only when settings exist and isWageHidden is false, so
                // null settings hide the wage. isCareerCreated is true only when a career entity
                // was supplied. teamRolesVisible and error keep their previous values.
                state.copy(
                    careerStartedAt = sportsmanInfo.careerStartedAt ?: "",
                    jobStatus = sportsmanInfo.jobStatus ?: JobStatus.Free,
                    wageFrom = sportsmanInfo.wage?.toString() ?: "",
                    isWageVisible = settings?.isWageHidden == false,
                    height = career?.height?.toString() ?: "",
                    weight = career?.weight?.toString() ?: "",
                    level = career?.league,
                    teamRole = career?.teamRole,
                    matchesPlayed = career?.matchesPlayed.toString(),
                    isCareerCreated = this.career != null
                )
            }

            is Effect.ErrorOccurred -> state.copy(error = effect.error)
            // Only error goes back to null; every other field is left as it was.
            Effect.ErrorCleared -> state.copy(error = null)
        }
    }
}
