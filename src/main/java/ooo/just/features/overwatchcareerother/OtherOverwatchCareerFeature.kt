/*
 * Shows another player's Overwatch career as a read-only MVICore feature. The caller sends an
 * UpdateCareer wish holding a profile, career and settings it has already fetched. The actor turns
 * it into one CareerLoaded effect, and the reducer copies that into flat State fields, using
 * defaults wherever the career or settings are absent. The reducer also handles error effects that
 * set or reset the error field. Nothing here loads or saves data, so any entity shown must come in
 * through a wish.
 */
package ooo.just.features.overwatchcareerother

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.OverwatchCareerEntity

/**
 * Starts from a default State, so until the first UpdateCareer is reduced, every selectable option
 * is unselected and isCareerCreated is false.
 */
class OtherOverwatchCareerFeature :
        ActorReducerFeature<OtherOverwatchCareerFeature.Wish, OtherOverwatchCareerFeature.Effect,
                OtherOverwatchCareerFeature.State, OtherOverwatchCareerFeature.Wish>(
        initialState = State(),
        actor = OtherOverwatchCareerActor,
        reducer = OtherOverwatchCareerReducer
) {

    /**
     * Each list field pairs every constant of its enum with a selected flag. For example,
     * Platform.values() mapped to (platform, false) means no platform is chosen. Text fields
     * default to "" rather than null, while nickname, highestMmr, highestRank and league stay null
     * when unknown.
     */
    data class State(
            val careerStartedAt: String = "",
            val jobStatus: JobStatus = JobStatus.Free,
            val wageFrom: String = "",
            val isWageVisible: Boolean = false,
            val nickname: String? = null,
            val highestMmr: Int? = null,
            val teamRole: List<Pair<OverwatchTeamRole, Boolean>> =
                    OverwatchTeamRole.values().map { x -> x to false },
            val highestRank: RankEntity? = null,
            val league: LeagueEntity? = null,
            val platforms: List<Pair<Platform, Boolean>> =
                    Platform.values().map { x -> x to false },
            val tournamentExperience: List<Pair<TournamentExperience, Boolean>> =
                    TournamentExperience.values().map { x -> x to false },
            val achievement: List<Pair<Achievement, Boolean>> =
                    Achievement.values().map { x -> x to false },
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

    sealed class Wish {
        // A null career means the player has no career, and the reducer then resets all career
        // fields to defaults. A null settings makes the wage hidden.
        class UpdateCareer(
                val sportsmanInfo: SportsmanProfileEntity,
                val career: OverwatchCareerEntity?,
                val settings: UserSettingsEntity?
        ) : Wish()
    }

    sealed class Effect {
        /**
         * Passes the wish's three values through unchanged, so the mapping into State happens only
         * in the reducer.
         */
        class CareerLoaded(
                val sportsmanInfo: SportsmanProfileEntity,
                val career: OverwatchCareerEntity?,
                val settings: UserSettingsEntity?
        ) : Effect()

        /**
         * Stores the throwable in State.error and leaves all other fields as they are.
         */
        class ErrorOccurred(val error: Throwable) : Effect()
        /**
         * Resets State.error to null; it is an object because it carries no data.
         */
        object ErrorCleared : Effect()
    }

    object OtherOverwatchCareerReducer : Reducer<State, Effect> {
        /**
         * Every CareerLoaded overwrites all career fields rather than merging them, so a later
         * wish with a null career clears values from an earlier one; error is left untouched. For
         * example, a wage of 1500 gives wageFrom "1500", and a null wage gives "". The wage is
         * visible only when settings is present and isWageHidden is false.
         */
        override fun invoke(state: State, effect: Effect): State =
                when (effect) {
                    is Effect.CareerLoaded -> state.copy(
                            careerStartedAt = effect.sportsmanInfo.careerStartedAt ?: "",
                            jobStatus = effect.sportsmanInfo.jobStatus ?: JobStatus.Free,
                            wageFrom = effect.sportsmanInfo.wage.let { if (it == null) "" else it.toString() },
                            isWageVisible = (effect.settings != null && !effect.settings.isWageHidden),
                            nickname = effect.career?.nickname,
                            highestMmr = effect.career?.highestMmr,
                            teamRole = effect.career?.teamRole
                                    ?: OverwatchTeamRole.values().map { x -> x to false },
                            highestRank = effect.career?.highestRank,
                            league = effect.career?.league,
                            platforms = effect.career?.platforms
                                    ?: Platform.values().map { x -> x to false },
                            tournamentExperience = effect.career?.tournamentExperience
                                    ?: TournamentExperience.values().map { x -> x to false },
                            achievement = effect.career?.achievement
                                    ?: Achievement.values().map { x -> x to false },
                            awayTournamentExperience = effect.career?.awayTournamentExperience
                                    ?: false,
                            captainExperience = effect.career?.captainExperience
                                    ?: false,
                            coachExperience = effect.career?.coachExperience
                                    ?: false,
                            bootcampExperience = effect.career?.bootcampExperience
                                    ?: false,
                            awayTournaments = effect.career?.awayTournaments
                                    ?: false,
                            trainingInBootcamp = effect.career?.trainingInBootcamp
                                    ?: false,
                            relocation = effect.career?.relocation
                                    ?: false,
                            isCareerCreated = (effect.career != null)
                    )

                    is Effect.ErrorOccurred -> state.copy(error = effect.error)
                    is Effect.ErrorCleared -> state.copy(error = null)
                }
    }

    /**
     * Has no side effects or I/O; it only wraps the wish data in an effect.
     */
    object OtherOverwatchCareerActor : Actor<State, Wish, Effect> {
        /**
         * UpdateCareer is the only wish, and its effect is delivered on the Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
                when (wish) {
                    is Wish.UpdateCareer -> updateCareer(wish.sportsmanInfo, wish.career, wish.settings)
                            .observeOn(AndroidSchedulers.mainThread())
                }

        /**
         * Observable.just emits the single CareerLoaded once and then completes, so this path
         * never produces ErrorOccurred.
         */
        private fun updateCareer(
                sportsmanInfo: SportsmanProfileEntity,
                career: OverwatchCareerEntity?,
                settings: UserSettingsEntity?
        ): Observable<Effect> =
                Observable.just(
                        Effect.CareerLoaded(
                                sportsmanInfo,
                                career,
                                settings
                        )
                )
    }
}
