/*
 * Holds the read-only display state of a sportsman's Dota 2 career as an MVICore feature. An
 * UpdateCareer wish goes to the actor, which wraps its inputs unchanged in a single CareerLoaded
 * effect delivered on the Android main thread. The reducer then turns the profile, optional career
 * and optional settings into State, using defaults for every missing value. The reducer also sets
 * or clears the error field for ErrorOccurred and ErrorCleared effects, and leaves every other
 * field as it was.
 */
package ooo.just.features.dota2careerother

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.Dota2CareerEntity

/**
 * The feature starts from State() defaults, so until the first UpdateCareer is reduced,
 * isCareerCreated is false and every option list is unselected.
 */
class OtherDota2CareerFeature :
    ActorReducerFeature<OtherDota2CareerFeature.Wish, OtherDota2CareerFeature.Effect, OtherDota2CareerFeature.State, OtherDota2CareerFeature.Wish>(
        initialState = State(),
        actor = OtherDota2CareerActor,
        reducer = OtherDota2CareerReducer
    ) {

    sealed class Wish {
        /**
         * Career and settings may be null; the reducer then falls back to defaults instead of
         * failing.
         */
        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: Dota2CareerEntity?,
            val settings: UserSettingsEntity?
        ) : Wish()
    }

    sealed class Effect {
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: Dota2CareerEntity?,
            val settings: UserSettingsEntity?
        ) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        object ErrorCleared : Effect()
    }

    sealed class News {
        object SportsmanCareerCreated : News()
        object BackClicked : News()
    }

    /**
     * Each selection list pairs every enum value with a flag, and all flags start false, so a
     * consumer can list all options even when none are chosen.
     */
    data class State(
        val careerStartedAt: String = "",
        val jobStatus: JobStatus = JobStatus.Free,
        val wageFrom: String = "",
        val isWageVisible: Boolean = false,
        val nickname: String? = null,
        val teamRole: List<Pair<Dota2TeamRole, Boolean>> = Dota2TeamRole.values().map { it to false },
        val highestRank: RankEntity? = null,
        val league: LeagueEntity? = null,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>> =
            TournamentExperience.values().map { it to false },
        val achievement: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
        val awayTournamentExperience: Boolean = false,
        val captainExperience: Boolean = false,
        val coachExperience: Boolean = false,
        val bootcampExperience: Boolean = false,
        val awayTournaments: Boolean = false,
        val trainingInBootcamp: Boolean = false,
        val relocation: Boolean = false,
        val isCareerCreated: Boolean = false,
        val error: Throwable? = null
    )

    object OtherDota2CareerActor : Actor<State, Wish, Effect> {
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.UpdateCareer -> wish.run {
                    // observeOn makes the resulting effect reach the reducer on the main thread,
                    // whichever thread the wish came from.
                    updateCareer(sportsmanInfo, career, settings)
                    .observeOn(AndroidSchedulers.mainThread())
                }
            }

        // Does no loading: it only emits exactly one CareerLoaded carrying the given arguments and
        // then completes, so it produces no error effect.
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: Dota2CareerEntity?,
            settings: UserSettingsEntity?
        ): Observable<out Effect> =
            Observable.just(Effect.CareerLoaded(
                sportsmanInfo = sportsmanInfo,
                career = career,
                settings = settings
            ))
    }

    object OtherDota2CareerReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.CareerLoaded -> effect.run {
                    // Every career field is replaced rather than merged, so a later CareerLoaded
                    // with a null career resets all of them to defaults and sets isCareerCreated
                    // to false. isWageVisible is true only when settings is present and
                    // isWageHidden is exactly false; null settings or a null flag both give false.
                    // wageFrom becomes the wage's string form, or "" when there is no wage.
                    state.copy(
                        careerStartedAt = sportsmanInfo.careerStartedAt ?: "",
                        jobStatus = sportsmanInfo.jobStatus ?: JobStatus.Free,
                        wageFrom = sportsmanInfo.wage?.toString() ?: "",
                        isWageVisible = settings?.isWageHidden == false,
                        nickname = career?.nickname,
                        teamRole = career?.teamRole ?: Dota2TeamRole.values().map { it to false },
                        highestRank = career?.highestRank,
                        league = career?.league,
                        tournamentExperience = career?.tournamentExperience ?: TournamentExperience.values().map { it to false },
                        achievement = career?.achievement ?: Achievement.values().map { it to false },
                        awayTournamentExperience = career?.awayTournamentExperience ?: false,
                        captainExperience = career?.captainExperience ?: false,
                        coachExperience = career?.coachExperience ?: false,
                        bootcampExperience = career?.bootcampExperience ?: false,
                        awayTournaments = career?.awayTournaments ?: false,
                        trainingInBootcamp = career?.trainingInBootcamp ?: false,
                        relocation = career?.relocation ?: false,
                        isCareerCreated = career != null
                    )
                }

                is Effect.ErrorOccurred -> state.copy(error = effect.error)

                // Sets only error back to null and keeps all loaded career fields.
                Effect.ErrorCleared -> state.copy(error = null)
            }
    }
}
