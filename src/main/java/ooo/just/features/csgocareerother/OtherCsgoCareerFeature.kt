/*
 * Builds the read-only screen state for another user's CS:GO career from a sportsman profile, an
 * optional career and optional user settings. A single UpdateCareer wish goes to the actor, which
 * wraps the three inputs unchanged in a CareerLoaded effect and emits it on the Android main
 * thread. The reducer then maps them into State, using defaults wherever career or settings are
 * null. Each reduction sets every field, so a new wish fully replaces what an earlier one
 * produced, and no news is published.
 */
package ooo.just.features.csgocareerother

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.features.csgocareerother.OtherCsgoCareerFeature.Effect
import ooo.just.features.csgocareerother.OtherCsgoCareerFeature.State
import ooo.just.features.csgocareerother.OtherCsgoCareerFeature.Wish

/**
 * Starts from State() defaults, which equal what the reducer yields for a profile with null start
 * date, job status and wage plus null career and settings.
 */
class OtherCsgoCareerFeature : ActorReducerFeature<Wish, Effect, State, Unit>(
    initialState = State(),
    actor = OtherCsgoCareerActor(),
    reducer = OtherCsgoCareerReducer,
) {

    /**
     * Each list pairs every enum value, in declaration order, with a selected flag; the defaults
     * mark all values unselected.
     */
    data class State(
        val careerStartedAt: String = "",
        val jobStatus: JobStatus = JobStatus.Free,
        val wageFrom: String = "",
        val isWageVisible: Boolean = false,
        val nickname: String? = null,
        val teamRole: List<Pair<CsgoTeamRole, Boolean>> = CsgoTeamRole.values().map { it to false },
        val highestRank: RankEntity? = null,
        val league: LeagueEntity? = null,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values()
            .map { it to false },
        val achievement: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
        val awayTournamentExperience: Boolean = false,
        val captainExperience: Boolean = false,
        val coachExperience: Boolean = false,
        val bootcampExperience: Boolean = false,
        val awayTournaments: Boolean = false,
        val trainingInBootcamp: Boolean = false,
        val relocation: Boolean = false,
        val isCareerCreated: Boolean = false,
    )

    sealed class Wish {
        // Carries data that is already loaded; the feature itself fetches nothing.
        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: CsgoCareerEntity?,
            val settings: UserSettingsEntity?,
        ) : Wish()
    }

    sealed class Effect {
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: CsgoCareerEntity?,
            val settings: UserSettingsEntity?,
        ) : Effect()
    }

    class OtherCsgoCareerActor : Actor<State, Wish, Effect> {
        /**
         * The when is exhaustive over the sealed Wish, and observeOn delivers the effect on the
         * main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.UpdateCareer -> with(wish) { updateCareer(sportsmanInfo, career, settings) }
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Emits exactly one CareerLoaded and completes, with no error path.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: CsgoCareerEntity?,
            settings: UserSettingsEntity?,
        ): Observable<Effect> = Observable.just(
            Effect.CareerLoaded(
                sportsmanInfo = sportsmanInfo,
                career = career,
                settings = settings,
            )
        )
    }

    /**
     * Stateless singleton, so one instance serves every feature.
     */
    object OtherCsgoCareerReducer : Reducer<State, Effect> {
        /**
         * The result depends only on the effect, never on the incoming state.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.CareerLoaded -> with(effect) {
                // The wage flag inverts isWageHidden: false becomes visible true, while a null
                // setting or null settings give false. A wage of 1500 becomes "1500" and null
                // becomes "". isCareerCreated is true exactly when a career object was supplied.
                state.copy(
                    careerStartedAt = sportsmanInfo.careerStartedAt.orEmpty(),
                    jobStatus = sportsmanInfo.jobStatus ?: JobStatus.Free,
                    wageFrom = sportsmanInfo.wage?.toString().orEmpty(),
                    isWageVisible = settings?.isWageHidden?.not() ?: false,
                    nickname = career?.nickname,
                    teamRole = career?.teamRole ?: CsgoTeamRole.values().map { it to false },
                    highestRank = career?.highestRank,
                    league = career?.league,
                    tournamentExperience = career?.tournamentExperience ?: TournamentExperience.values()
                        .map {
                            // With no career, each selection list is rebuilt with every value
                            // unselected, matching the State defaults.
                            it to false
                        },
                    achievement = career?.achievement ?: Achievement.values().map { it to false },
                    awayTournamentExperience = career?.awayTournamentExperience ?: false,
                    captainExperience = career?.captainExperience ?: false,
                    coachExperience = career?.coachExperience ?: false,
                    bootcampExperience = career?.bootcampExperience ?: false,
                    awayTournaments = career?.awayTournaments ?: false,
                    trainingInBootcamp = career?.trainingInBootcamp ?: false,
                    relocation = career?.relocation ?: false,
                    isCareerCreated = career != null,
                )
            }
        }
    }
}
