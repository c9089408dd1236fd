/*
 * Holds display state for a sportsman's football career. An UpdateCareer wish goes to the actor,
 * which emits one CareerLoaded effect on the main thread. The reducer then maps the profile,
 * career and settings into mostly text and flag fields of State. A missing career or settings
 * object leaves defaults or empty values rather than failing.
 */
package ooo.just.features.footballcareerother

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import ooo.just.features.footballcareerother.OtherFootballCareerFeature.Effect
import ooo.just.features.footballcareerother.OtherFootballCareerFeature.OtherFootballCareerActor
import ooo.just.features.footballcareerother.OtherFootballCareerFeature.OtherFootballCareerReducer
import ooo.just.features.footballcareerother.OtherFootballCareerFeature.State
import ooo.just.features.footballcareerother.OtherFootballCareerFeature.Wish

class OtherFootballCareerFeature : ActorReducerFeature<
        Wish,
        Effect,
        State,
        Wish
    >(
    initialState = State(),
    actor = OtherFootballCareerActor,
    reducer = OtherFootballCareerReducer(),
) {

    // Wage, height and weight are kept as text, and empty text means the source value was absent.
    data class State(
        val careerStartedAt: String = "",
        val jobStatus: JobStatus = JobStatus.Free,
        val wageFrom: String = "",

        val isWageVisible: Boolean = false,

        val height: String = "",
        val weight: String = "",
        val level: LeagueEntity? = null,
        val teamRolesVisible: Boolean = false,
        val teamRole: FootballTeamRole? = FootballTeamRole.Center,
        val matchesPlayed: String = "",

        val isCareerCreated: Boolean = false,

        val error: Throwable? = null,
    )

    sealed class Wish {

        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: FootballCareerEntity?,
            val settings: UserSettingsEntity?,
        ) : Wish()
    }

    sealed class Effect {

        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: FootballCareerEntity?,
            val settings: UserSettingsEntity?,
        ) : Effect()

        object ErrorCleared : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()
    }

    // The actor keeps no state of its own and never reads the current state, so a single object
    // serves every feature instance.
    object OtherFootballCareerActor : (State, Wish) -> Observable<out Effect> {

        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                is Wish.UpdateCareer -> {
                    // The effect is observed on the Android main thread before it reaches the
                    // reducer.
                    return wish.updateCareer().observeOn(AndroidSchedulers.mainThread())
                }
            }
        }

        /**
         * Emits exactly one CareerLoaded carrying the wish's data unchanged, then completes.
         */
        private fun Wish.UpdateCareer.updateCareer(): Observable<Effect> {
            return Observable.just(
                Effect.CareerLoaded(
                    sportsmanInfo = sportsmanInfo,
                    career = career,
                    settings = settings,
                )
            )
        }
    }

    class OtherFootballCareerReducer : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {
            return when(effect) {
                is Effect.CareerLoaded -> {
                    // The wage shows only when settings exist and isWageHidden is explicitly
                    // false: null settings or isWageHidden true both give false. A wage of 5000
                    // becomes "5000", and a null wage becomes "". With no career, teamRole becomes
                    // null, replacing the Center default, and isCareerCreated is false.
                    return state.copy(
                        careerStartedAt = effect.sportsmanInfo.careerStartedAt.orEmpty(),
                        jobStatus = effect.sportsmanInfo.jobStatus ?: JobStatus.Free,
                        wageFrom = effect.sportsmanInfo.wage?.toString().orEmpty(),
                        isWageVisible = effect.settings?.isWageHidden == false,

                        height = effect.career?.height?.toString().orEmpty(),
                        weight = effect.career?.weight?.toString().orEmpty(),
                        level = effect.career?.league,
                        teamRole = effect.career?.teamRole,
                        matchesPlayed = effect.career?.matchesPlayed.toString(),

                        isCareerCreated = effect.career != null,
                    )
                }
                is Effect.ErrorCleared -> {
                    // Only the error field changes, and every loaded career value is kept.
                    state.copy(
                        error = null,
                    )
                }
                is Effect.ErrorOccurred -> {
                    state.copy(
                        error = effect.error,
                    )
                }
            }
        }
    }
}
