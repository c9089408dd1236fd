/*
 * Holds the screen state for a sportsman's career in a discipline that has no dedicated career
 * entity, using MVICore's actor-reducer pattern. An UpdateCareer wish carries the profile, an
 * optional career and optional settings. The actor wraps them unchanged in a CareerLoaded effect
 * delivered on the Android main thread. The reducer then copies them into State, turning numbers
 * into strings and nulls into defaults. State stays at its defaults until the first wish arrives.
 */
package ooo.just.features.careerother

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.Pair

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity

/**
 * The News type is Nothing, so this feature only exposes state and never publishes one-off events.
 */
class CareerOtherFeature :
    ActorReducerFeature<CareerOtherFeature.Wish, CareerOtherFeature.Effect, CareerOtherFeature.State, Nothing>(
        initialState = State(),
        actor = CareerOtherActor(),
        reducer = CareerOtherReducer
    ) {

    /**
     * The only wish is a full refresh: every call replaces the whole career section of State
     * rather than patching single fields.
     */
    sealed class Wish {
        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: UnsupportedDisciplineCareerEntity?,
            val settings: UserSettingsEntity?
        ) : Wish()
    }

    sealed class Effect {
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: UnsupportedDisciplineCareerEntity?,
            val settings: UserSettingsEntity?
        ) : Effect()
    }

    /**
     * Numeric values are kept as strings, and null means the value is absent. The two list
     * defaults pair every enum value with false, so the lists cover all options even before any
     * data is loaded.
     */
    data class State(
        val discipline: JustDisciplineEntity? = null,
        val careerStartedAt: String = "",
        val jobStatus: JobStatus = JobStatus.Free,
        val wageFrom: String? = null,
        val isWageVisible: Boolean = false,
        val nickname: String? = null,
        val server: String? = null,
        val height: String? = null,
        val weight: String? = null,
        val matchesPlayed: String? = null,
        val minutesOnField: String? = null,
        val passes: String? = null,
        val goals: String? = null,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map { it to false },
        val achievement: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
        val awayTournamentExperience: Boolean = false,
        val captainExperience: Boolean = false,
        val coachExperience: Boolean = false,
        val bootcampExperience: Boolean = false,
        val awayTournaments: Boolean = false,
        val trainingInBootcamp: Boolean = false,
        val relocation: Boolean = false
    )

    class CareerOtherActor : Actor<State, Wish, Effect> {

        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            // The when is exhaustive over the sealed Wish, so a new Wish subtype will not compile
            // until it gets a branch here. observeOn moves delivery of the effect to the main
            // thread, so reduction happens there.
            return when (wish) {
                is Wish.UpdateCareer -> updateCareer(
                    wish.sportsmanInfo,
                    wish.career,
                    wish.settings
                ).observeOn(AndroidSchedulers.mainThread())
            }
        }

        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: UnsupportedDisciplineCareerEntity?,
            settings: UserSettingsEntity?
        ): Observable<Effect> {
            // Emits exactly one effect and completes, with no loading or error effect, so State
            // changes once per wish.
            return Observable.just(
                Effect.CareerLoaded(
                    sportsmanInfo,
                    career,
                    settings
                )
            )
        }
    }

    object CareerOtherReducer : Reducer<State, Effect> {

        override fun invoke(state: State, effect: Effect): State {
            // Every field is overwritten, so a null career clears earlier career values rather
            // than keeping them. For example, height 180 becomes "180", and a null career sets
            // both lists back to all-false. The Boolean fields use == true, so a null career gives
            // false. isWageVisible is true only when settings exist and isWageHidden is false, so
            // null settings hide the wage.
            return when (effect) {
                is Effect.CareerLoaded -> state.copy(
                    discipline = effect.sportsmanInfo.discipline,
                    careerStartedAt = effect.sportsmanInfo.careerStartedAt.orEmpty(),
                    jobStatus = effect.sportsmanInfo.jobStatus ?: JobStatus.Free,
                    wageFrom = effect.sportsmanInfo.wage?.toString(),
                    isWageVisible = effect.settings?.isWageHidden == false,
                    nickname = effect.career?.nickname,
                    server = effect.career?.server,
                    height = effect.career?.height?.toString(),
                    weight = effect.career?.weight?.toString(),
                    matchesPlayed = effect.career?.matchesPlayed?.toString(),
                    minutesOnField = effect.career?.minutesOnTheField?.toString(),
                    passes = effect.career?.passes?.toString(),
                    goals = effect.career?.goals?.toString(),
                    tournamentExperience = effect.career?.tournamentExperience
                        ?: TournamentExperience.entries.map { it to false },
                    achievement = effect.career?.achievement ?: Achievement.entries.map { it to false },
                    awayTournamentExperience = effect.career?.awayTournamentExperience == true,
                    captainExperience = effect.career?.captainExperience == true,
                    coachExperience = effect.career?.coachExperience == true,
                    bootcampExperience = effect.career?.bootcampExperience == true,
                    awayTournaments = effect.career?.awayTournaments == true,
                    trainingInBootcamp = effect.career?.trainingInBootcamp == true,
                    relocation = effect.career?.relocation == true
                )
            }
        }
    }
}
