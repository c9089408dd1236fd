/*
 * An MVICore feature that turns a sportsman profile, an optional Valorant career and optional user
 * settings into one flat screen state. A single UpdateCareer wish is passed through unchanged as
 * the action. The actor wraps its three inputs into a CareerLoaded effect delivered on the Android
 * main thread. The reducer then overwrites every State field from that effect, using a default
 * wherever a value is missing, so the result never depends on the earlier state.
 */
package ooo.just.features.valorantcareerother

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.ValorantCareerEntity

/**
 * Wish serves as the wish, action and news type, which is why wishToAction can be the identity
 * function.
 */
class ValorantCareerOtherFeature : BaseFeature<ValorantCareerOtherFeature.Wish, ValorantCareerOtherFeature.Wish, ValorantCareerOtherFeature.Effect, ValorantCareerOtherFeature.State, ValorantCareerOtherFeature.Wish>(
    initialState = State(),
    wishToAction = { it },
    actor = ValorantCareerOtherActor(),
    reducer = ValorantCareerOtherReducer
) {
    // Each list pairs every enum value with a selection flag, and all flags start as false, so a
    // new state shows every option unselected. The string fields use empty text for values that
    // are absent.
    data class State(
        val careerStartedAt: String = "",
        val jobStatus: JobStatus = JobStatus.Free,
        val wageFrom: String = "",
        val isWageVisible: Boolean = false,

        val nickname: String? = null,
        val characters: List<Pair<ValorantCharacter, Boolean>> =
            ValorantCharacter.values().map { it to false },
        val teamRole: List<Pair<ValorantTeamRole, Boolean>> =
            ValorantTeamRole.values().map { it to false },
        val highestRank: RankEntity? = null,
        val league: LeagueEntity? = null,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>> =
            TournamentExperience.values().map { it to false },
        val achievement: List<Pair<Achievement, Boolean>> =
            Achievement.values().map { it to false },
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
        // A null career means no career exists yet. A null settings object leaves the wage hidden
        // in the state.
        class UpdateCareer(val sportsmanInfo: SportsmanProfileEntity,
                           val career: ValorantCareerEntity?,
                           val settings: UserSettingsEntity?): Wish()
    }

    sealed class Effect {
        class CareerLoaded(val sportsmanInfo: SportsmanProfileEntity,
                           val career: ValorantCareerEntity?,
                           val settings: UserSettingsEntity?): Effect()
    }

    class ValorantCareerOtherActor: Actor<State, Wish, Effect> {
        /**
         * The actor ignores the current state. observeOn moves delivery of the effect onto the
         * main thread, so the reducer runs there.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.UpdateCareer -> getCareerEffectFromInfo(wish.sportsmanInfo, wish.career, wish.settings).observeOn(
                    AndroidSchedulers.mainThread())
            }
        }

        /**
         * Observable.just emits exactly one effect carrying the same three references it was
         * given.
         */
        private fun getCareerEffectFromInfo(
            sportsmanInfo: SportsmanProfileEntity,
            career: ValorantCareerEntity?,
            settings: UserSettingsEntity?
        ) : Observable<Effect> {
            return Observable.just(Effect.CareerLoaded(
                sportsmanInfo,
                career,
                settings
            ))
        }
    }

    // This is a stateless object, and its output is built only from the effect.
    object ValorantCareerOtherReducer: Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.CareerLoaded -> {
                    // Every field is assigned here. A null career therefore resets career data to
                    // the same defaults State uses, rather than keeping earlier values. For
                    // example, isWageHidden = true gives isWageVisible = false, while false gives
                    // true, and null settings or a null flag give false. A wage of 5000 becomes
                    // "5000". isCareerCreated is true whenever a career object is present, even if
                    // all of its fields are null.
                    state.copy(
                        careerStartedAt = effect.sportsmanInfo.careerStartedAt ?: "",
                        jobStatus = effect.sportsmanInfo.jobStatus ?: JobStatus.Free,
                        wageFrom = effect.sportsmanInfo.wage?.toString() ?: "",
                        isWageVisible = effect.settings?.isWageHidden?.let {!it} ?: false,
                        nickname = effect.career?.nickname ?: null,
                        characters = effect.career?.mostPlayedCharacters
                            ?: ValorantCharacter.values().map { it to false },
                        teamRole = effect.career?.teamRole
                            ?: ValorantTeamRole.values().map { it to false },
                        league = effect.career?.league ?: null,
                        highestRank = effect.career?.highestRank ?: null,
                        tournamentExperience = effect.career?.tournamentExperience
                            ?: TournamentExperience.values().map { it to false },
                        achievement = effect.career?.achievement
                            ?: Achievement.values().map { it to false },
                        awayTournamentExperience = effect.career?.awayTournamentExperience
                            ?: false,
                        captainExperience = effect.career?.captainExperience ?: false,
                        coachExperience = effect.career?.coachExperience ?: false,
                        bootcampExperience = effect.career?.bootcampExperience ?: false,
                        awayTournaments = effect.career?.awayTournaments ?: false,
                        trainingInBootcamp = effect.career?.trainingInBootcamp ?: false,
                        relocation = effect.career?.relocation ?: false,
                        isCareerCreated = (effect.career != null),
                    )
                }
            }
        }
    }
}
