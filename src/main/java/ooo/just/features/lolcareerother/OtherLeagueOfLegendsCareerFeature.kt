/*
 * Holds the state for a League of Legends career screen showing another user's data, built as an
 * MVICore feature. An UpdateCareer wish carries a profile, career and settings that were fetched
 * earlier. The actor wraps them unchanged in one CareerLoaded effect, with no I/O, and delivers it
 * on the Android main thread. The reducer copies those values into State and fills in defaults for
 * anything missing. The reducer also handles two error effects that only set or clear the error
 * field.
 */
package ooo.just.features.lolcareerother

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity

/**
 * Actor and reducer are stateless singleton objects, so instances of this feature share them. Each
 * new feature starts from the default State until its first UpdateCareer.
 */
class OtherLeagueOfLegendsCareerFeature :
    ActorReducerFeature<OtherLeagueOfLegendsCareerFeature.Wish, OtherLeagueOfLegendsCareerFeature.Effect, OtherLeagueOfLegendsCareerFeature.State, OtherLeagueOfLegendsCareerFeature.Wish>(
        initialState = OtherLeagueOfLegendsCareerFeature.State(),
        actor = OtherLeagueOfLegendsCareerFeature.OtherLeagueCareerActor,
        reducer = OtherLeagueOfLegendsCareerFeature.OtherLeagueCareerReducer
    ) {

    /**
     * Defaults describe an empty career: empty strings, Free job status, and each checklist
     * holding every enum value paired with false in values() order. This lets the screen list all
     * options before data arrives.
     */
    data class State(
        val careerStartedAt: String = "",
        val jobStatus: JobStatus = JobStatus.Free,
        val wageFrom: String = "",
        val isWageVisible: Boolean = false,
        val nickname: String? = null,
        val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>> =
            LeagueOfLegendsTeamRole.values().map { Pair(it, false) },
        val highestRank: RankEntity? = null,
        val league: LeagueEntity? = null,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>> =
            TournamentExperience.values().map { Pair(it, false) },
        val achievement: List<Pair<Achievement, Boolean>> =
            Achievement.values().map { Pair(it, false) },
        val awayTournaments: Boolean = false,
        val awayTournamentExperience: Boolean = false,
        val captainExperience: Boolean = false,
        val coachExperience: Boolean = false,
        val bootcampExperience: Boolean = false,
        val trainingInBootcamp: Boolean = false,
        val relocation: Boolean = false,
        val isCareerCreated: Boolean = false,
        val error: Throwable? = null
    )

    sealed class Wish {
        // Career and settings may be null. The reducer treats a null career as not yet created and
        // a null settings object as a hidden wage.
        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: LeagueOfLegendsCareerEntity?,
            val settings: UserSettingsEntity?
        ) : Wish()
    }

    sealed class Effect {
        /**
         * Mirrors the UpdateCareer fields one to one, so the reducer sees exactly what the wish
         * carried.
         */
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: LeagueOfLegendsCareerEntity?,
            val settings: UserSettingsEntity?
        ) : Effect()

        /**
         * Resets only the error field and leaves all loaded career data untouched.
         */
        object ErrorCleared : Effect()

        /**
         * Stores the throwable in State without changing any other field.
         */
        class ErrorOccurred(val error: Throwable) : Effect()
    }

    object OtherLeagueCareerActor : (State, Wish) -> Observable<out Effect> {

        /**
         * The when is exhaustive over the sealed Wish, so adding a Wish subclass will not compile
         * until it is handled here.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.UpdateCareer -> updateCareer(
                sportsmanInfo = wish.sportsmanInfo,
                career = wish.career,
                settings = wish.settings,
            ).observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Observable.just emits one CareerLoaded on subscription and then completes. It has no
         * failure path, so it never produces an error effect.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: LeagueOfLegendsCareerEntity?,
            settings: UserSettingsEntity?
        ): Observable<Effect> = Observable.just(Effect.CareerLoaded(sportsmanInfo, career, settings))
    }

    /**
     * CareerLoaded replaces every career field but keeps any existing error. For example, a wage
     * of 5000 becomes wageFrom "5000", while a null wage gives "". A null career leaves nickname,
     * highestRank and league null and sets isCareerCreated to false.
     */
    object OtherLeagueCareerReducer : (State, Effect) -> State {
        /**
         * isWageVisible is true only when settings exist and isWageHidden is exactly false, so
         * null settings or a null flag keep the wage hidden. When career is null, each checklist
         * resets to every enum value marked false, matching the State defaults.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.ErrorCleared -> state.copy(error = null)
            is Effect.ErrorOccurred -> state.copy(error = effect.error)

            is Effect.CareerLoaded -> state.copy(
                careerStartedAt = effect.sportsmanInfo.careerStartedAt ?: "",
                jobStatus = effect.sportsmanInfo.jobStatus ?: JobStatus.Free,
                wageFrom = effect.sportsmanInfo.wage?.toString() ?: "",
                isWageVisible = effect.settings?.isWageHidden == false,
                nickname = effect.career?.nickname,
                teamRole = effect.career?.teamRole
                    ?: LeagueOfLegendsTeamRole.values().map { Pair(it, false) },
                highestRank = effect.career?.highestRank,
                league = effect.career?.league,
                tournamentExperience = effect.career?.tournamentExperience
                    ?: TournamentExperience.values().map { Pair(it, false) },
                achievement = effect.career?.achievement
                    ?: Achievement.values().map { Pair(it, false) },
                awayTournaments = effect.career?.awayTournaments ?: false,
                awayTournamentExperience = effect.career?.awayTournamentExperience ?: false,
                captainExperience = effect.career?.captainExperience ?: false,
                coachExperience = effect.career?.coachExperience ?: false,
                bootcampExperience = effect.career?.bootcampExperience ?: false,
                trainingInBootcamp = effect.career?.trainingInBootcamp ?: false,
                relocation = effect.career?.relocation ?: false,

                isCareerCreated = effect.career != null
            )
        }
    }
}
