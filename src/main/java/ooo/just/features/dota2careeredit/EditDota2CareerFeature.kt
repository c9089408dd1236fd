/*
 * Drives a screen that edits a sportsman's Dota 2 career together with their general profile,
 * built on MVICore's BaseFeature with each Wish passed straight through as the action. At start
 * the bootstrapper asks for the connection status and then for the profile and career held in the
 * initial state, which the reducer copies into editable fields. Each field edit is reduced into
 * State, after which the post-processor queues a save wish. The actor then validates the current
 * state and writes either the career or the sportsman info through its use case. Validation and
 * save failures become timed error effects inside the actor, and three wishes surface as News for
 * the host.
 */
package ooo.just.features.dota2careeredit

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.Dota2CareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveDota2CareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.dota2careeredit.EditDota2CareerFeature.Effect
import ooo.just.features.dota2careeredit.EditDota2CareerFeature.News
import ooo.just.features.dota2careeredit.EditDota2CareerFeature.State
import ooo.just.features.dota2careeredit.EditDota2CareerFeature.Wish
import java.util.concurrent.TimeUnit

/**
 * The constructor only wires the MVICore elements together; the three use cases are handed to the
 * actor, which is the only place they are called.
 */
class EditDota2CareerFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveDota2Career: SaveDota2CareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = EditDota2Bootstrapper,
    wishToAction = { wish -> wish },
    actor = EditDota2CareerActor(saveSportsmanInfo, saveDota2Career, getInternetConnectionStatusUseCase),
    reducer = EditDota2CareerReducer,
    newsPublisher = EditDota2CareerNewsPublisher,
    postProcessor = EditDota2CareerPostProcessor
) {

    // Inputs from the view, from the bootstrapper and from the post-processor. Because
    // wishToAction is the identity, the actor and news publisher receive these exact objects, so
    // object wishes can be compared with ==. Multi-choice Change wishes carry the whole selection
    // list, not a single toggled item.
    sealed class Wish {
        object GetInternetConnectionStatus : Wish()
        object UpdateCareer : Wish()

        class ChangeNickname(val nickname: String) : Wish()
        object NavigateBack : Wish()
        object ChooseLeague : Wish()
        object CloseLeagues : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()

        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        class ChangeTeamRole(val teamRole: List<Pair<Dota2TeamRole, Boolean>>) : Wish()

        object ChooseRank : Wish()
        class ChangeRank(val rank: RankEntity) : Wish()

        object ChooseTournamentExperience : Wish()
        object HideTournamentExperiences : Wish()
        object ChooseAchievement : Wish()
        object HideAchievement : Wish()

        class ChangeTournamentExperience(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : Wish()
        class ChangeAchievement(val achievement: List<Pair<Achievement, Boolean>>) : Wish()

        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()
        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()

        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()

        object SaveCareer : Wish()

        object ShowHaveYouExplanation : Wish()
        object HideHaveYouExplanation : Wish()

        object ShowReadyToExplanation : Wish()
        object HideReadyToExplanation : Wish()

        object ChooseCareerStartedAt : Wish()
        object HideCareerStartedAt : Wish()
        class ChangeCareerStartedAt(val date: String) : Wish()

        object ChooseJobStatus : Wish()
        class ChangeJobStatus(val jobStatus: JobStatus) : Wish()
        object CancelJobStatusChoosing : Wish()

        class ChangeWageFrom(val wage: String) : Wish()

        object SaveSportsmanInfo : Wish()
    }

    // One-off events for the host. BackClicked carries isNeedToUpdateData, which reports whether
    // any edit effect has set that flag in State.
    sealed class News {
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
        object ChooseRankClicked : News()
        object ChooseLeaguesClicked : News()
    }

    // Holds the sportsman profile fields and the career fields as one editable form. Each
    // multi-choice field is a list with every enum value paired with a selected flag, all false by
    // default, so a selection is a flag in a fixed-length list. sportsmanProfile and career are
    // only read by UpdateCareer; the separate fields are what the saves read. errors holds
    // validation results, error holds the last non-form failure, and the Visible flags drive
    // pickers and explanation panels.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: Dota2CareerEntity? = null,

        // sportsman fields
        val careerStartedAt: String? = null,
        val jobStatus: JobStatus? = null,
        val wageFrom: Int? = null,

        val experience: Experience? = null,
        val discipline: JustDisciplineEntity? = null,
        val nickname: String? = null,
        val teamRole: List<Pair<Dota2TeamRole, Boolean>> = Dota2TeamRole.values().toList().map { it to false },
        val highestRank: RankEntity? = null,
        val league: LeagueEntity? = null,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().toList()
            .map { it to false },
        val achievement: List<Pair<Achievement, Boolean>> = Achievement.values().toList().map { it to false },
        val awayTournamentExperience: Boolean = false,
        val captainExperience: Boolean = false,
        val coachExperience: Boolean = false,
        val bootcampExperience: Boolean = false,
        val awayTournaments: Boolean = false,
        val trainingInBootcamp: Boolean = false,
        val relocation: Boolean = false,
        val teamRolesVisible: Boolean = false,
        val achievementsVisible: Boolean = false,
        val tournamentExperienceVisible: Boolean = false,
        val haveYouExplanationVisible: Boolean = false,
        val readyToExplanationVisible: Boolean = false,
        val careerStartedAtSelectionVisible: Boolean = false,
        val jobStatusSelectionVisible: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val allFieldsRequiredVisible: Boolean = false,
        val isCareerCreated: Boolean = false,
        val isNeedToUpdateData: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Results emitted by the actor. Each one is reduced into State and then offered to the
    // post-processor and the news publisher. NoEffect leaves State unchanged but still lets the
    // news publisher see the wish that produced it.
    sealed class Effect {
        class ErrorEditingCareer(val error: Throwable?) : Effect()
        object HaveYouExplanationShown : Effect()
        object HaveYouExplanationHidden : Effect()
        object ReadyToExplanationShown : Effect()
        object ReadyToExplanationHidden : Effect()
        object TeamRolesBecameVisible : Effect()
        class TeamRoleChanged(val teamRole: List<Pair<Dota2TeamRole, Boolean>>) : Effect()
        object TeamRolesHidden : Effect()
        object ChooseRankOpened : Effect()
        class RankChanged(val rank: RankEntity) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        object TournamentExperiencesBecameVisible : Effect()
        class TournamentExperienceChanged(
            val tournamentExperience: List<Pair<TournamentExperience, Boolean>>
        ) : Effect()

        object TournamentExperiencesHidden : Effect()

        object AchievementsBecameVisible : Effect()
        object AchievementsHidden : Effect()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : Effect()
        class CaptainExperienceChanged(val captainExperience: Boolean) : Effect()
        class CoachExperienceChanged(val coachExperience: Boolean) : Effect()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : Effect()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : Effect()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : Effect()
        class NicknameChanged(val nickname: String?) : Effect()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()
        class RelocationChanged(val relocation: Boolean) : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        object ClearErrors : Effect()

        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: Dota2CareerEntity?
        ) : Effect()

        object CareerStartedAtShown : Effect()
        object CareerStartedAtHided : Effect()
        class CareerStartedAtChanged(val date: String) : Effect()

        object JobStatusClicked : Effect()
        class JobStatusChanged(val jobStatus: JobStatus) : Effect()
        object JobStatusCanceled : Effect()

        class WageChanged(val wage: Int?) : Effect()

        object SportsmanInfoUpdated : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        object NoEffect : Effect()
    }

    // Field-level validation results. They extend Exception, but here they are only collected into
    // the list carried by FormError, never thrown on their own.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingRank : ValidationError()
        object NicknameTooShort : ValidationError()

        object MissingWageFrom : ValidationError()
        object MissingJobStatus : ValidationError()
        object MissingCareerStartedAt : ValidationError()
        object InvalidWage : ValidationError()
    }

    object EditDota2CareerReducer : Reducer<State, Effect> {
        /**
         * Every field-change effect stores its value and sets isNeedToUpdateData. Most of them
         * also clear errors, but the career start date, job status and wage effects leave errors
         * as they are; the start date and job status effects also close their picker. Visibility
         * effects only flip their flag and never set isNeedToUpdateData, so opening and closing
         * pickers does not count as an edit.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.NicknameChanged -> state.copy(
                    nickname = effect.nickname,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )
                is Effect.LeagueChanged -> state.copy(
                    league = effect.league,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )
                Effect.TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
                Effect.TeamRolesHidden -> state.copy(teamRolesVisible = false)
                is Effect.TeamRoleChanged -> state.copy(
                    teamRole = effect.teamRole,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )
                // The rank picker is opened by the host through ChooseRankClicked news, so State
                // needs no change here.
                Effect.ChooseRankOpened -> state
                is Effect.RankChanged -> state.copy(
                    highestRank = effect.rank,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )
                is Effect.TournamentExperienceChanged -> state.copy(
                    tournamentExperience = effect.tournamentExperience,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )
                is Effect.AwayTournamentExperienceChanged -> state.copy(
                    awayTournamentExperience = effect.awayTournamentExperience,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )
                is Effect.CareerStartedAtChanged -> state.copy(
                    careerStartedAt = effect.date,
                    careerStartedAtSelectionVisible = false,
                    isNeedToUpdateData = true
                )
                is Effect.JobStatusChanged -> state.copy(
                    jobStatus = effect.jobStatus,
                    jobStatusSelectionVisible = false,
                    isNeedToUpdateData = true
                )
                is Effect.WageChanged -> state.copy(wageFrom = effect.wage, isNeedToUpdateData = true)

                Effect.TournamentExperiencesBecameVisible -> state.copy(tournamentExperienceVisible = true)
                Effect.TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
                Effect.AchievementsBecameVisible -> state.copy(achievementsVisible = true)
                Effect.AchievementsHidden -> state.copy(achievementsVisible = false)

                is Effect.AchievementChanged -> state.copy(
                    achievement = effect.achievement,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )
                is Effect.CaptainExperienceChanged -> state.copy(
                    captainExperience = effect.captainExperience,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )

                is Effect.CoachExperienceChanged -> state.copy(
                    coachExperience = effect.coachExperience,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )
                is Effect.BootcampExperienceChanged -> state.copy(
                    bootcampExperience = effect.bootcampExperience,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )
                is Effect.AwayTournamentsChanged -> state.copy(
                    awayTournaments = effect.awayTournaments,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )
                is Effect.TrainingInBootcampChanged -> state.copy(
                    trainingInBootcamp = effect.trainingInBootcamp,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )
                is Effect.RelocationChanged -> state.copy(
                    relocation = effect.relocation,
                    errors = emptyList(),
                    isNeedToUpdateData = true
                )

                // Explanation panels only toggle visibility, just like the pickers above.
                Effect.HaveYouExplanationShown -> state.copy(haveYouExplanationVisible = true)
                Effect.HaveYouExplanationHidden -> state.copy(haveYouExplanationVisible = false)
                Effect.ReadyToExplanationShown -> state.copy(readyToExplanationVisible = true)
                Effect.ReadyToExplanationHidden -> state.copy(readyToExplanationVisible = false)
                is Effect.InvalidForm -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = false,
                    isNeedToUpdateData = true
                )
                is Effect.InvalidFormWithMessage -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = true
                )
                is Effect.CareerLoaded -> {

                    // Sportsman fields always come from the profile, even when no career exists
                    // yet.
                    val careerStartedAt = effect.sportsmanInfo.careerStartedAt
                    val jobStatus = effect.sportsmanInfo.jobStatus
                    val wage = effect.sportsmanInfo.wage

                    val experience = effect.sportsmanInfo.experience
                    val discipline = effect.sportsmanInfo.discipline
                    val career = effect.career

                    // With no career, every career field falls back to the same defaults State
                    // declares. Because copy sets each field explicitly, a reload over an edited
                    // form replaces the edits rather than keeping them.
                    val nickname = career?.nickname
                    // Example: with a null career, teamRole becomes every Dota2TeamRole paired
                    // with false, which checkForm treats as no role chosen.
                    val teamRole = career?.teamRole ?: Dota2TeamRole.values().toList().map { it to false }
                    val league = career?.league
                    val highestRank = career?.highestRank
                    val tournamentExperience = career?.tournamentExperience ?: TournamentExperience.values().toList()
                        .map { it to false }
                    val achievement = career?.achievement ?: Achievement.values().toList().map { it to false }
                    val awayTournamentExperience = career?.awayTournamentExperience ?: false
                    val captainExperience = career?.captainExperience ?: false
                    val coachExperience = career?.coachExperience ?: false
                    val bootcampExperience = career?.bootcampExperience ?: false
                    val awayTournaments = career?.awayTournaments ?: false
                    val trainingInBootcamp = career?.trainingInBootcamp ?: false
                    val relocation = career?.relocation ?: false

                    // isCareerCreated records whether a career was loaded, while
                    // isNeedToUpdateData is left alone, so loading does not count as an edit. The
                    // post-processor does not match CareerLoaded, so a load never triggers a save.
                    state.copy(
                        // sportsman fields
                        careerStartedAt = careerStartedAt,
                        jobStatus = jobStatus,
                        wageFrom = wage,

                        experience = experience,
                        discipline = discipline,
                        nickname = nickname,
                        teamRole = teamRole,
                        highestRank = highestRank,
                        league = league,
                        tournamentExperience = tournamentExperience,
                        achievement = achievement,
                        awayTournamentExperience = awayTournamentExperience,
                        captainExperience = captainExperience,
                        coachExperience = coachExperience,
                        bootcampExperience = bootcampExperience,
                        awayTournaments = awayTournaments,
                        trainingInBootcamp = trainingInBootcamp,
                        relocation = relocation,
                        isCareerCreated = effect.career != null
                    )
                }
                Effect.CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)
                Effect.CareerStartedAtHided -> state.copy(careerStartedAtSelectionVisible = false)
                Effect.JobStatusClicked -> state.copy(jobStatusSelectionVisible = true)
                Effect.JobStatusCanceled -> state.copy(jobStatusSelectionVisible = false)
                // A finished sportsman save needs no state change; the effect only marks that the
                // save's stream completed.
                Effect.SportsmanInfoUpdated -> state
                is Effect.ErrorEditingCareer -> state.copy(error = effect.error)
                // Resets only the error field set by ErrorEditingCareer; the validation errors
                // list is untouched.
                Effect.ClearErrors -> state.copy(error = null)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
                // Also reached for NavigateBack, ChooseLeague and CloseLeagues, and after each
                // career save and form error timeout.
                Effect.NoEffect -> state
            }
    }

    object EditDota2CareerPostProcessor : PostProcessor<Wish, Effect, State> {
        /**
         * Returns the wish to run after an effect has been reduced. Career field changes queue
         * SaveCareer and profile field changes queue SaveSportsmanInfo, so every edit is saved
         * straight away rather than on a submit. Example: ChangeRank(r) yields RankChanged(r), the
         * reducer sets highestRank to r, and SaveCareer then validates and saves a state that
         * already holds r. Every other effect, including errors and visibility changes, returns
         * null and queues nothing.
         */
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? {
            return when (effect) {
                is Effect.NicknameChanged,
                is Effect.CaptainExperienceChanged,
                is Effect.CoachExperienceChanged,
                is Effect.BootcampExperienceChanged,
                is Effect.AwayTournamentExperienceChanged,
                is Effect.TournamentExperienceChanged,
                is Effect.AchievementChanged,
                is Effect.RelocationChanged,
                is Effect.TrainingInBootcampChanged,
                is Effect.RankChanged,
                is Effect.AwayTournamentsChanged,
                is Effect.LeagueChanged,
                is Effect.TeamRoleChanged -> Wish.SaveCareer

                is Effect.CareerStartedAtChanged,
                is Effect.WageChanged,
                is Effect.JobStatusChanged -> Wish.SaveSportsmanInfo

                else -> null
            }
        }
    }


    // Maps each wish to a stream of effects. Most branches emit one effect with no I/O; only the
    // initial load, the connection status call and the two save paths do real work.
    class EditDota2CareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveDota2Career: SaveDota2CareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {
        /**
         * saveCareer uses this relay and saveSportsman uses sportsmanInterrupter. Each fires its own
         * relay before building its stream, so a save still running from the same method is cut off
         * by its takeUntil. Every field change triggers a save, so a burst of quick edits leaves
         * only the last save of each kind to finish.
         */
        private val interrupter = PublishRelay.create<Unit>()
        private val sportsmanInterrupter = PublishRelay.create<Unit>()

        /**
         * Every branch stream, including failures from validation, changeWage or the use cases,
         * passes through the shared error handler below. The handler replaces the failed stream,
         * so later wishes are still processed.
         */
        override fun invoke(state: State, action: Wish): Observable<out Effect> =
            when (action) {
                // The reducer never changes sportsmanProfile or career, so each UpdateCareer loads
                // the values that came in with initialState.
                Wish.UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)
                is Wish.ChangeNickname -> changeNickname(action.nickname)
                // NavigateBack and ChooseLeague emit NoEffect only so that the news publisher runs
                // for them; the News item carries the real outcome.
                Wish.NavigateBack -> noEffect()
                Wish.ChooseLeague -> noEffect()
                is Wish.ChangeLeague -> changeLeague(action.league)
                Wish.ChooseTeamRole -> makeTeamRolesVisible()
                Wish.HideTeamRoles -> hideTeamRoles()
                is Wish.ChangeTeamRole -> changeTeamRole(action.teamRole)
                // ChooseRank changes no state; its effect exists so that the news publisher emits
                // ChooseRankClicked.
                Wish.ChooseRank -> openRanks()
                is Wish.ChangeRank -> changeRank(action.rank)
                Wish.ChooseTournamentExperience -> makeTournamentExperiencesVisible()
                Wish.HideTournamentExperiences -> hideTournamentExperiences()
                Wish.ChooseAchievement -> makeAchievementsVisible()
                Wish.HideAchievement -> hideAchievements()
                is Wish.ChangeAchievement -> changeAchievement(action.achievement)

                is Wish.ChangeTournamentExperience -> changeTournamentExperience(action.tournamentExperience)
                is Wish.ChangeAwayTournamentExperience -> changeAwayTournamentExperience(action.awayTournamentExperience)
                is Wish.ChangeCaptainExperience -> changeCaptainExperience(action.captainExperience)
                is Wish.ChangeCoachExperience -> changeCoachExperience(action.coachExperience)
                is Wish.ChangeBootcampExperience -> changeBootcampExperience(action.bootcampExperience)
                is Wish.ChangeAwayTournaments -> changeAwayTournaments(action.awayTournaments)
                is Wish.ChangeTrainingInBootcamp -> changeTrainingInBootcamp(action.trainingInBootcamp)
                is Wish.ChangeRelocation -> changeRelocation(action.relocation)
                Wish.ShowHaveYouExplanation -> showHaveYouExplanation()
                Wish.HideHaveYouExplanation -> hideHaveYouExplanation()
                Wish.ShowReadyToExplanation -> showReadyToExplanation()
                Wish.HideReadyToExplanation -> hideReadyToExplanation()
                // Reached through the post-processor after a career field edit, with the state
                // that already holds that edit.
                Wish.SaveCareer -> saveCareer(state)
                // CloseLeagues has no effect of its own and no matching News, so it changes
                // nothing.
                Wish.CloseLeagues -> noEffect()
                Wish.ChooseJobStatus -> jobStatusClicked()
                is Wish.ChangeJobStatus -> jobStatusChanged(action.jobStatus)
                Wish.CancelJobStatusChoosing -> jobStatusCanceled()
                // Reached through the post-processor after a start date, job status or wage
                // change.
                Wish.SaveSportsmanInfo -> saveSportsman(state)
                is Wish.ChangeWageFrom -> changeWage(action.wage)
                is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(action.date)
                Wish.HideCareerStartedAt -> hideCareerStartedAt()
                Wish.ChooseCareerStartedAt -> careerStartedAtClicked()
                // Sent first by the bootstrapper, before UpdateCareer.
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext(Function<Throwable, ObservableSource<out Effect>> { error ->
                val isFormError = error is FormError
                // Only this feature's nested FormError, which the form checks and changeWage throw,
                // counts as a form error here. The check is by class, so any other exception type is parsed
                // and recorded to Crashlytics before it is shown.
                if (isFormError.not()) FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                // Worked cases: a FormError emits InvalidFormWithMessage at once and NoEffect
                // after TIME_TO_SHOW_ERROR seconds, so the field errors stay until a field-change
                // effect clears them. Any other error emits ErrorEditingCareer at once and
                // ClearErrors after the same delay, which removes it again. The timer emits on
                // RxJava's computation scheduler by default, and the observeOn below returns
                // effects to the main thread.
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map {
                        if (error is FormError) Effect.NoEffect else Effect.ClearErrors
                    }
                    .startWith(
                        if (isFormError) Effect.InvalidFormWithMessage(error.errors)
                        else Effect.ErrorEditingCareer(error)
                    )
            }).observeOn(AndroidSchedulers.mainThread())

        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: Dota2CareerEntity?
        ): Observable<Effect> {
            // CareerLoaded arrives about 200 ms after the wish. delay emits on the computation
            // scheduler by default, and the observeOn in invoke brings it back to the main thread.
            return Observable.just<Effect>(Effect.CareerLoaded(sportsmanInfo, career)).delay(200, TimeUnit.MILLISECONDS)
        }

        private fun careerStartedAtClicked(): Observable<Effect> {
            return Observable.just(Effect.CareerStartedAtShown)
        }

        private fun hideCareerStartedAt(): Observable<Effect> {
            return Observable.just(Effect.CareerStartedAtHided)
        }

        private fun changeCareerStartedAt(date: String): Observable<Effect> {
            return Observable.just(Effect.CareerStartedAtChanged(date))
        }

        /**
         * Checks that a start date and a job status are set, then saves the profile and emits
         * SportsmanInfoUpdated when the save completes. A missing field fails the Single with
         * FormError, which invoke turns into InvalidFormWithMessage, and no save is made.
         */
        private fun saveSportsman(state: State): Observable<Effect> {
            sportsmanInterrupter.accept(Unit)

            return checkSportsmanInfoForm(state)
                .flatMapObservable { form ->
                    val careerStartedAt = form.careerStartedAt
                    // Values come from the checked form, so careerStartedAt and jobStatus are
                    // non-null here while wage may still be null.
                    val jobStatus = form.jobStatus
                    val wage = form.wageFrom

                    // Experience falls back to Amateur when the profile had none. Discipline is
                    // passed on as-is and may be null.
                    saveSportsmanInfo(
                        SportsmanProfileEntity(
                            experience = state.experience ?: Experience.Amateur,
                            discipline = state.discipline,
                            careerStartedAt = careerStartedAt,
                            jobStatus = jobStatus,
                            wage = wage
                        )
                    )
                        .andThen(Observable.just(Effect.SportsmanInfoUpdated))
                        .takeUntil(sportsmanInterrupter)
                }
        }

        private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> {
            return Observable.just(Effect.JobStatusChanged(jobStatus))
        }

        private fun jobStatusClicked(): Observable<Effect> {
            return Observable.just(Effect.JobStatusClicked)
        }

        private fun jobStatusCanceled(): Observable<Effect> {
            return Observable.just(Effect.JobStatusCanceled)
        }

        // Wage and sportsman info errors use this feature's FormError
        private fun changeWage(wage: String): Observable<Effect> {
            // Worked cases: "" gives WageChanged(null), which clears the wage, and "1500" gives
            // WageChanged(1500). "0", "-20" and "abc" fail with InvalidWage, and so does
            // "99999999999", which overflows Int so toIntOrNull returns null and counts as 0. A
            // failure goes through invoke's handler, so wageFrom keeps its previous value and no
            // save is queued.
            return when {
                wage.isEmpty() -> Observable.just(Effect.WageChanged(null))
                (wage.toIntOrNull() ?: 0) <= 0 -> Observable.error {
                    FormError(listOf(ValidationError.InvalidWage))
                }
                wage.toIntOrNull() != null -> Observable.just(Effect.WageChanged(wage.toInt()))
                else -> Observable.error {
                    FormError(listOf(ValidationError.InvalidWage))
                }
            }
        }

        /**
         * Checks the two required profile fields and reports every missing one in a single
         * FormError. Wage is optional and is passed on even when null.
         */
        private fun checkSportsmanInfoForm(
            state: State
        ): Single<CheckedSportsmanInfoForm> {
            return Single.create { emitter ->
                if (state.careerStartedAt == null || state.jobStatus == null) {
                    // Errors are added in a fixed order, start date before job status. Example:
                    // both null gives MissingCareerStartedAt followed by MissingJobStatus.
                    val errors = mutableListOf<ValidationError>()

                    if (state.careerStartedAt == null)
                        errors.add(ValidationError.MissingCareerStartedAt)

                    if (state.jobStatus == null)
                        errors.add(ValidationError.MissingJobStatus)

                    // Failing the Single stops flatMapObservable, so saveSportsmanInfo is never
                    // called.
                    emitter.onError(FormError(errors))
                } else {
                    // The null checks above let the stable state values smart-cast to the non-null
                    // types CheckedSportsmanInfoForm needs.
                    emitter.onSuccess(
                        CheckedSportsmanInfoForm(
                            careerStartedAt = state.careerStartedAt,
                            jobStatus = state.jobStatus,
                            wageFrom = state.wageFrom
                        )
                    )
                }
            }
        }

        private fun changeNickname(nickname: String): Observable<Effect> {
            return Observable.just(Effect.NicknameChanged(nickname))
        }

        private fun makeTeamRolesVisible(): Observable<Effect> {
            return Observable.just(Effect.TeamRolesBecameVisible)
        }

        private fun hideTeamRoles(): Observable<Effect> {
            return Observable.just(Effect.TeamRolesHidden)
        }

        private fun changeTeamRole(teamRole: List<Pair<Dota2TeamRole, Boolean>>): Observable<Effect> {
            return Observable.just(Effect.TeamRoleChanged(teamRole))
        }

        private fun openRanks(): Observable<Effect> {
            return Observable.just(Effect.ChooseRankOpened)
        }

        private fun changeRank(rank: RankEntity): Observable<Effect> {
            return Observable.just(Effect.RankChanged(rank))
        }

        private fun changeLeague(league: LeagueEntity): Observable<Effect> {
            return Observable.just(Effect.LeagueChanged(league))
        }

        private fun makeTournamentExperiencesVisible(): Observable<Effect> {
            return Observable.just(Effect.TournamentExperiencesBecameVisible)
        }

        private fun hideTournamentExperiences(): Observable<Effect> {
            return Observable.just(Effect.TournamentExperiencesHidden)
        }

        private fun changeTournamentExperience(tournamentExperience: List<Pair<TournamentExperience, Boolean>>): Observable<Effect> {
            return Observable.just(Effect.TournamentExperienceChanged(tournamentExperience))
        }

        private fun makeAchievementsVisible(): Observable<Effect> {
            return Observable.just(Effect.AchievementsBecameVisible)
        }

        private fun hideAchievements(): Observable<Effect> {
            return Observable.just(Effect.AchievementsHidden)
        }

        private fun changeAchievement(achievement: List<Pair<Achievement, Boolean>>): Observable<Effect> {
            return Observable.just(Effect.AchievementChanged(achievement))
        }

        private fun changeAwayTournaments(awayTournaments: Boolean): Observable<Effect> {
            return Observable.just(Effect.AwayTournamentsChanged(awayTournaments))
        }

        private fun changeAwayTournamentExperience(awayTournamentExperience: Boolean): Observable<Effect> {
            return Observable.just(Effect.AwayTournamentExperienceChanged(awayTournamentExperience))
        }

        private fun changeCaptainExperience(captainExperience: Boolean): Observable<Effect> {
            return Observable.just(Effect.CaptainExperienceChanged(captainExperience))
        }

        private fun changeCoachExperience(coachExperience: Boolean): Observable<Effect> {
            return Observable.just(Effect.CoachExperienceChanged(coachExperience))
        }

        private fun changeBootcampExperience(bootcampExperience: Boolean): Observable<Effect> {
            return Observable.just(Effect.BootcampExperienceChanged(bootcampExperience))
        }

        private fun changeTrainingInBootcamp(trainingInBootcamp: Boolean): Observable<Effect> {
            return Observable.just(Effect.TrainingInBootcampChanged(trainingInBootcamp))
        }

        private fun changeRelocation(relocation: Boolean): Observable<Effect> {
            return Observable.just(Effect.RelocationChanged(relocation))
        }


        private fun showHaveYouExplanation(): Observable<Effect> {
            return Observable.just(Effect.HaveYouExplanationShown)
        }

        private fun hideHaveYouExplanation(): Observable<Effect> {
            return Observable.just(Effect.HaveYouExplanationHidden)
        }

        private fun showReadyToExplanation(): Observable<Effect> {
            return Observable.just(Effect.ReadyToExplanationShown)
        }

        private fun hideReadyToExplanation(): Observable<Effect> {
            return Observable.just(Effect.ReadyToExplanationHidden)
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Validates the career form and, if it passes, saves a Dota2CareerEntity and emits
         * NoEffect when the save completes. Every career edit runs this, so an edit made while
         * another required field is still empty shows InvalidFormWithMessage instead of saving.
         */
        private fun saveCareer(state: State): Observable<Effect> {
            interrupter.accept(Unit)

            return checkForm(state)
                .flatMapObservable {
                    // The entity is built from the state fields; the CheckedForm value only
                    // decides whether the save happens.
                    saveDota2Career(
                        Dota2CareerEntity(
                            nickname = state.nickname,
                            teamRole = state.teamRole,
                            highestRank = state.highestRank,
                            tournamentExperience = state.tournamentExperience,
                            achievement = state.achievement,
                            awayTournamentExperience = state.awayTournamentExperience,
                            captainExperience = state.captainExperience,
                            coachExperience = state.coachExperience,
                            bootcampExperience = state.bootcampExperience,
                            awayTournaments = state.awayTournaments,
                            trainingInBootcamp = state.trainingInBootcamp,
                            relocation = state.relocation,
                            league = state.league
                        )
                    )
                        .andThen(Observable.just(Effect.NoEffect))
                        .takeUntil(interrupter)
                }
        }

        /**
         * Needs a nickname of at least NICKNAME_MIN_LENGTH characters, at least one selected team
         * role and a highest rank. League and every other career field are optional.
         */
        private fun checkForm(state: State): Single<CheckedForm> {
            return Single.create { emitter ->
                val nickname = state.nickname
                val teamRole = state.teamRole

                // This condition is the union of the individual checks below, so the error list is
                // never empty when this branch runs.
                if (nickname.isNullOrEmpty() || nickname.length < NICKNAME_MIN_LENGTH || !teamRole.map { it.second }
                        .any { it } || state.highestRank == null) {
                    val errors = mutableListOf<ValidationError>()

                    // Example: a null nickname adds both MissingNickname and NicknameTooShort,
                    // because orEmpty gives a length of 0; "ab" adds only NicknameTooShort; "abc"
                    // passes both checks.
                    if (nickname.isNullOrEmpty()) errors.add(ValidationError.MissingNickname)
                    if (nickname.orEmpty().length < NICKNAME_MIN_LENGTH) errors.add(ValidationError.NicknameTooShort)
                    // A team role counts as chosen when any pair's flag is true, so the all-false
                    // default list fails.
                    if (teamRole.map { it.second }.any { it }.not()) errors.add(ValidationError.MissingTeamRole)
                    if (state.highestRank == null) errors.add(ValidationError.MissingRank)

                    // Failing the Single stops flatMapObservable, so saveDota2Career is never
                    // called and invoke's handler shows the errors.
                    emitter.onError(FormError(errors))
                } else {
                    emitter.onSuccess(
                        CheckedForm(
                            nickname = nickname,
                            teamRole = state.teamRole,
                            highestRank = state.highestRank,
                            league = state.league,
                            tournamentExperience = state.tournamentExperience,
                            achievement = state.achievement,
                            awayTournamentExperience = state.awayTournamentExperience,
                            captainExperience = state.captainExperience,
                            coachExperience = state.coachExperience,
                            bootcampExperience = state.bootcampExperience,
                            awayTournaments = state.awayTournaments,
                            trainingInBootcamp = state.trainingInBootcamp,
                            relocation = state.relocation
                        )
                    )
                }
            }
        }

        /**
         * Each status the use case emits becomes one effect, with Connected mapped to true and any
         * other status mapped to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke().map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // Profile fields after checkSportsmanInfoForm, with the two required fields non-null.
    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: Int?
    )

    // Career fields that passed checkForm, with nickname and highestRank non-null.
    data class CheckedForm(
        val nickname: String,
        val teamRole: List<Pair<Dota2TeamRole, Boolean>>,
        val highestRank: RankEntity,
        val league: LeagueEntity? = null,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        val achievement: List<Pair<Achievement, Boolean>>,
        val awayTournamentExperience: Boolean,
        val captainExperience: Boolean,
        val coachExperience: Boolean,
        val bootcampExperience: Boolean,
        val awayTournaments: Boolean,
        val trainingInBootcamp: Boolean,
        val relocation: Boolean
    )

    object EditDota2Bootstrapper : Bootstrapper<Wish> {
        override fun invoke(): Observable<Wish> {
            // Both wishes pass through the actor like user input, in this order: the connection
            // check first, then the career load.
            return Observable.just(Wish.GetInternetConnectionStatus, Wish.UpdateCareer)
        }
    }

    object EditDota2CareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        /**
         * The branches are checked in order, so at most one News item comes from each effect.
         * ChooseRankOpened is matched by the effect, while NavigateBack and ChooseLeague are
         * matched by the wish that produced the NoEffect.
         */
        override fun invoke(action: Wish, effect: Effect, state: State): News? =
            when {
                effect == Effect.ChooseRankOpened -> News.ChooseRankClicked
                // state here is the state after the effect was reduced, so isNeedToUpdateData
                // reflects every edit made so far.
                action == Wish.NavigateBack -> News.BackClicked(state.isNeedToUpdateData)
                action == Wish.ChooseLeague -> News.ChooseLeaguesClicked
                else -> null
            }
    }

    // Carries every validation failure found in one check. invoke's handler recognises it by type,
    // shows its errors and leaves it out of Crashlytics.
    class FormError(val errors: List<ValidationError>) : Exception()

    private companion object {
        /**
         * Minimum nickname length used by checkForm; a shorter nickname fails with
         * NicknameTooShort.
         */
        const val NICKNAME_MIN_LENGTH = 3
    }
}
