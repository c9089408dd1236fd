/*
 * Runs the edit screen for a League of Legends career and its sportsman profile as an MVICore
 * feature. Each Wish is passed on unchanged as the action to the actor, which turns it into a
 * stream of Effects. The reducer folds each Effect into an immutable State, the post-processor
 * turns field edits into save wishes, and the news publisher emits one-off News for navigation. At
 * start the bootstrapper asks for connection status and then loads the career held in the initial
 * state. Saves go through use cases only after their fields in State pass validation, and any
 * failure becomes a timed pair of error effects.
 */
package ooo.just.features.lolcareeredit

import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveLeagueOfLegendsCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import java.util.concurrent.TimeUnit

/**
 * Wires the five stages into BaseFeature. Because wishToAction is the identity, Wish serves as
 * both the wish and the action type, so a Wish returned by the post-processor goes straight back
 * into the actor.
 */
class EditLeagueOfLegendsCareerFeature(
    initialState: EditLeagueOfLegendsCareerFeature.State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveLeagueOfLegendsCareer: SaveLeagueOfLegendsCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<EditLeagueOfLegendsCareerFeature.Wish, EditLeagueOfLegendsCareerFeature.Wish, EditLeagueOfLegendsCareerFeature.Effect, EditLeagueOfLegendsCareerFeature.State, EditLeagueOfLegendsCareerFeature.News>(
    initialState = initialState,
    bootstrapper = EditLeagueOfLegendsCareerFeature.EditLeagueOfLegendsBootstrapper,
    wishToAction = { it },
    actor = EditLeagueOfLegendsCareerFeature.EditLeagueOfLegendsCareerActor(
        saveSportsmanInfo,
        saveLeagueOfLegendsCareer,
        getInternetConnectionStatusUseCase
    ),
    reducer = EditLeagueOfLegendsCareerFeature.EditLeagueOfLegendsCareerReducer,
    postProcessor = EditLeagueOfLegendsCareerFeature.EditLeagueOfLegendsCareerPostProcessor,
    newsPublisher = EditLeagueOfLegendsCareerFeature.EditLeagueOfLegendsCareerNewsPublisher
) {

    // Holds the career fields that saveCareer sends and the profile fields that saveSportsman
    // sends, plus visibility flags for pickers and explanations. The reducer never changes
    // sportsmanProfile, so UpdateCareer always reloads from the value passed in at construction.
    // Each list field holds one pair per enum value with a selected flag. The defaults mark every
    // value unselected, and CareerLoaded restores those same defaults when there is no career.
    // isNeedToUpdateData becomes true on any field edit and is reported through BackClicked.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: LeagueOfLegendsCareerEntity? = null,
        val careerStartedAt: String? = null,
        val jobStatus: JobStatus? = null,
        val wageFrom: Int? = null,
        val experience: Experience? = null,
        val discipline: JustDisciplineEntity? = null,
        val isCareerCreated: Boolean = false,
        val nickname: String? = null,
        val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>> = LeagueOfLegendsTeamRole.values().map { it to false },
        val highestRank: RankEntity? = null,
        val league: LeagueEntity? = null,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map { it to false },
        val achievement: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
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
        val allFieldsRequiredVisible: Boolean = false,
        val careerStartedAtSelectionVisible: Boolean = false,
        val jobStatusSelectionVisible: Boolean = false,
        val isNeedToUpdateData: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    // Inputs come from the screen, the bootstrapper and the post-processor. Change wishes carry
    // the full new value rather than a delta, so the list wishes must pass the whole list of
    // pairs, including the unselected ones.
    sealed class Wish {
        // Reads only what State already holds, its sportsmanProfile and career, and re-emits them
        // as CareerLoaded. It is sent once by the bootstrapper.
        object UpdateCareer : Wish()
        // Changes no state. Its only use is to make the news publisher emit BackClicked.
        object NavigateBack : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        // Leads to NoEffect, which changes nothing. The news publisher then sees this wish and
        // emits ChooseLeaguesClicked.
        object ChooseLeague : Wish()
        class ChangeNickname(val nickname: String) : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        class ChangeTeamRole(val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>) : Wish()
        object ChooseRank : Wish()
        class ChangeRank(val rank: RankEntity) : Wish()
        object ChooseTournamentExperience : Wish()
        object HideTournamentExperiences : Wish()
        class ChangeTournamentExperience(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) :
            Wish()

        // Each of these boolean wishes sets its flag to the given value rather than toggling it.
        // The post-processor then autosaves the career through SaveCareer.
        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()
        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()
        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()
        object ChooseAchievement : Wish()
        object HideAchievement : Wish()
        class ChangeAchievement(val achievement: List<Pair<Achievement, Boolean>>) : Wish()
        // The explanation wishes only flip visibility flags and never trigger a save.
        object ShowHaveYouExplanation : Wish()
        object HideHaveYouExplanation : Wish()
        object ShowReadyToExplanation : Wish()
        object HideReadyToExplanation : Wish()
        // The post-processor sends this after every career field edit, so the screen can also send
        // it directly to force a save.
        object SaveCareer : Wish()
        object CloseLeagues : Wish()
        // The post-processor sends this after a change to the start date, job status or wage.
        object SaveSportsmanInfo : Wish()
        object ChooseJobStatus : Wish()
        class ChangeJobStatus(val jobStatus: JobStatus) : Wish()
        // Closes the job status picker and leaves jobStatus as it was.
        object CancelJobStatusChoosing : Wish()
        object HideCareerStartedAt : Wish()
        object ChooseCareerStartedAt : Wish()
        // Carries the raw text of the field. changeWage parses and checks it, and a bad value
        // never reaches State.
        class ChangeWageFrom(val wage: String) : Wish()
        // The date text is stored and saved exactly as given. Validation only checks that it is
        // present.
        class ChangeCareerStartedAt(val date: String) : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // One-off events for the host to act on: opening the rank or league picker, or leaving the
    // screen.
    sealed class News {
        object ChooseRankClicked : News()
        object ChooseLeaguesClicked : News()
        /**
         * Tells the receiver whether any field was edited since the feature started, so it can
         * decide whether to refresh its data.
         */
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
    }

    // These subclass Exception so they can travel inside FormError. Each one is a singleton
    // object, so a list of errors can be checked by identity.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object NicknameTooShort : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingRank : ValidationError()
        object MissingWageFrom : ValidationError()
        object InvalidWage : ValidationError()
        object MissingCareerStartedAt : ValidationError()
        object MissingJobStatus : ValidationError()
    }

    // Carries every validation failure at once. The actor's error handler treats it apart from
    // other errors: it is not sent to Crashlytics, it shows as InvalidFormWithMessage, and the
    // follow-up effect is NoEffect rather than ClearErrors.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Produced by checkForm once its checks pass, so nickname and highestRank are non-null here.
    data class CheckedForm(
        val nickname: String,
        val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>,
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
        val relocation: Boolean,
    )

    // careerStartedAt and jobStatus are required, but wageFrom may stay null, so an empty wage
    // still passes validation.
    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: Int?,
    )

    // Outputs of the actor. The reducer maps each one to a single state change. NoEffect and
    // ChooseRankOpened leave State as it is and exist so the news publisher has an effect to react
    // to.
    sealed class Effect {
        class NicknameChanged(val nickname: String?) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        object TeamRolesBecameVisible : Effect()
        object TeamRolesHidden : Effect()
        class TeamRoleChanged(val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>) : Effect()
        object ChooseRankOpened : Effect()
        class RankChanged(val rank: RankEntity) : Effect()
        object TournamentExperiencesBecameVisible : Effect()
        object TournamentExperiencesHidden : Effect()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) :
            Effect()

        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()
        class CaptainExperienceChanged(val captainExperience: Boolean) : Effect()
        class CoachExperienceChanged(val coachExperience: Boolean) : Effect()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : Effect()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : Effect()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : Effect()
        class RelocationChanged(val relocation: Boolean) : Effect()
        object AchievementsBecameVisible : Effect()
        object AchievementsHidden : Effect()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : Effect()
        object HaveYouExplanationShown : Effect()
        object HaveYouExplanationHidden : Effect()
        object ReadyToExplanationShown : Effect()
        object ReadyToExplanationHidden : Effect()
        object ErrorCareerNotCreated : Effect()
        /**
         * Unlike InvalidFormWithMessage, this effect sets allFieldsRequiredVisible to false while
         * still storing the errors.
         */
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        object NoEffect : Effect()
        /**
         * career may be null. The reducer then resets every career field to its default and sets
         * isCareerCreated to false.
         */
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: LeagueOfLegendsCareerEntity?
        ) : Effect()

        class CareerStartedAtChanged(val date: String) : Effect()
        class JobStatusChanged(val jobStatus: JobStatus) : Effect()
        /**
         * Null when the wage field was cleared, which validation allows.
         */
        class WageChanged(val wage: Int?) : Effect()
        object CareerStartedAtShown : Effect()
        object CareerStartedAtHided : Effect()
        object JobStatusClicked : Effect()
        object JobStatusCanceled : Effect()
        /**
         * Stored in State.error, which is separate from the errors list used for validation.
         * ClearErrors resets it after TIME_TO_SHOW_ERROR seconds.
         */
        class ErrorEditingCareer(val error: Throwable?) : Effect()
        object ClearErrors : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // Emits two wishes at start, in this order: the connection status request, then UpdateCareer,
    // which fills the form from the initial state.
    object EditLeagueOfLegendsBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> {
            return Observable.just(
                Wish.GetInternetConnectionStatus,
                Wish.UpdateCareer
            )
        }
    }

    // Maps each Wish to an Observable of Effects. Most branches emit one effect at once.
    // UpdateCareer is delayed, the two saves call use cases, and connection status follows its use
    // case. One shared handler turns errors from any branch into effects, and every effect is
    // delivered on the Android main thread.
    class EditLeagueOfLegendsCareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveLeagueOfLegendsCareer: SaveLeagueOfLegendsCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {
        /**
         * saveCareer uses interrupter and saveSportsman uses sportsmanInterrupter. Each save fires
         * its relay before building its own chain, and the chain ends with takeUntil on that relay.
         * So a newer save of the same kind disposes any save of that kind still in flight. The new
         * chain only subscribes after the signal has been sent, so it does not cancel itself.
         */
        private val interrupter = PublishRelay.create<Unit>()

        private val sportsmanInterrupter = PublishRelay.create<Unit>()

        /**
         * The when is used as an expression over a sealed class, so it must cover every Wish. A
         * new Wish will not compile until it gets a branch here.
         */
        override fun invoke(
            state: State,
            wish: Wish,
        ): Observable<out Effect> = when (wish) {
            is Wish.UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)
            is Wish.NavigateBack -> noEffect()
            is Wish.ChangeLeague -> changeLeague(wish.league)
            is Wish.ChooseLeague -> noEffect()
            is Wish.ChangeNickname -> changeNickname(wish.nickname)
            is Wish.ChooseTeamRole -> makeTeamRolesVisible()
            is Wish.HideTeamRoles -> hideTeamRoles()
            is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
            is Wish.ChooseRank -> openRanks()
            is Wish.ChangeRank -> changeRank(wish.rank)
            is Wish.ChooseTournamentExperience -> makeTournamentExperiencesVisible()
            is Wish.HideTournamentExperiences -> hideTournamentExperiences()
            is Wish.ChooseAchievement -> makeAchievementsVisible()
            is Wish.HideAchievement -> hideAchievements()
            is Wish.ChangeAchievement -> changeAchievement(wish.achievement)
            is Wish.ChangeTournamentExperience -> changeTournamentExperience(wish.tournamentExperience)
            is Wish.ChangeAwayTournamentExperience -> changeAwayTournamentExperience(wish.awayTournamentExperience)
            is Wish.ChangeCaptainExperience -> changeCaptainExperience(wish.captainExperience)
            is Wish.ChangeCoachExperience -> changeCoachExperience(wish.coachExperience)
            is Wish.ChangeBootcampExperience -> changeBootcampExperience(wish.bootcampExperience)
            is Wish.ChangeAwayTournaments -> changeAwayTournaments(wish.awayTournaments)
            is Wish.ChangeTrainingInBootcamp -> changeTrainingInBootcamp(wish.trainingInBootcamp)
            is Wish.ChangeRelocation -> changeRelocation(wish.relocation)
            is Wish.ShowHaveYouExplanation -> showHaveYouExplanation()
            is Wish.HideHaveYouExplanation -> hideHaveYouExplanation()
            is Wish.ShowReadyToExplanation -> showReadyToExplanation()
            is Wish.HideReadyToExplanation -> hideReadyToExplanation()
            is Wish.SaveCareer -> saveCareer(state)
            is Wish.CloseLeagues -> noEffect()
            is Wish.SaveSportsmanInfo -> saveSportsman(state)
            is Wish.ChooseJobStatus -> jobStatusClicked()
            is Wish.ChangeJobStatus -> jobStatusChanged(wish.jobStatus)
            is Wish.CancelJobStatusChoosing -> jobStatusCanceled()
            is Wish.HideCareerStartedAt -> hideCareerStartedAt()
            is Wish.ChooseCareerStartedAt -> careerStartedAtClicked()
            is Wish.ChangeWageFrom -> changeWage(wish.wage)
            is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)
            is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onErrorResumeNext(Function<Throwable, Observable<Effect>> { error ->
            if (error !is FormError) {
                // Only non-form errors are recorded, and what is recorded is whatever
                // ErrorParser.parseError returns for the error.
                FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
            }

            // Replaces the failed stream so the feature keeps running. startWith emits the error
            // effect at once, and after TIME_TO_SHOW_ERROR seconds the timer emits one follow-up
            // and completes. For any other error, ErrorEditingCareer sets State.error and
            // ClearErrors later sets it back to null. For FormError the follow-up is NoEffect, so
            // the stored validation errors stay until a later career edit empties them.
            Observable
                .timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                .map {
                    if (error is FormError) {
                        Effect.NoEffect
                    } else {
                        Effect.ClearErrors
                    }
                }
                .startWith(
                    if (error is FormError) {
                        Effect.InvalidFormWithMessage(error.errors)
                    } else {
                        Effect.ErrorEditingCareer(error)
                    }
                )
        }).observeOn(AndroidSchedulers.mainThread())


        private fun changeCareerStartedAt(date: String): Observable<Effect> =
            Observable.just(Effect.CareerStartedAtChanged(date))

        /**
         * Empty text clears the wage to null. Any other text fails with FormError(InvalidWage)
         * unless it parses to a positive Int. For example, "abc" and "99999999999" both give null
         * from toIntOrNull, which defaults to 0 and fails, and "-5" fails as well, while "1500"
         * becomes WageChanged(1500). A failure produces no WageChanged, so wageFrom stays
         * unchanged and no SaveSportsmanInfo follows.
         */
        private fun changeWage(wage: String): Observable<Effect> = when {
            wage.isEmpty() -> Observable.just(Effect.WageChanged(null))
            (wage.toIntOrNull() ?: 0) <= 0 -> Observable.error {
                FormError(listOf(ValidationError.InvalidWage))
            }
            wage.toIntOrNull() != null -> Observable.just(Effect.WageChanged(wage.toInt()))
            else -> Observable.error {
                FormError(listOf(ValidationError.InvalidWage))
            }
        }

        private fun careerStartedAtClicked(): Observable<Effect> = Observable.just(Effect.CareerStartedAtShown)

        private fun hideCareerStartedAt(): Observable<Effect> = Observable.just(Effect.CareerStartedAtHided)

        private fun jobStatusCanceled(): Observable<Effect> = Observable.just(Effect.JobStatusCanceled)

        private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> =
            Observable.just(Effect.JobStatusChanged(jobStatus))

        private fun jobStatusClicked(): Observable<Effect> = Observable.just(Effect.JobStatusClicked)

        /**
         * Succeeds only when careerStartedAt and jobStatus are both set. Otherwise it fails with a
         * FormError that lists each missing field; with both null the list is
         * [MissingCareerStartedAt, MissingJobStatus]. The post-processor's wish is handled after
         * the reducer has applied the triggering effect, so this state already includes that edit.
         */
        private fun checkSportsmanInfoForm(
            state: State
        ): Single<CheckedSportsmanInfoForm> =
            Single.create { emitter ->
                val careerStartedAt = state.careerStartedAt
                val jobStatus = state.jobStatus

                // The checks use the local copies so that the compiler treats them as non-null
                // inside the success branch.
                if (careerStartedAt != null && jobStatus != null) {
                    emitter.onSuccess(
                        CheckedSportsmanInfoForm(
                            careerStartedAt = careerStartedAt,
                            jobStatus = jobStatus,
                            wageFrom = state.wageFrom,
                        )
                    )
                } else {
                    // Each check is independent, so every missing field is reported rather than
                    // only the first.
                    val errors = mutableListOf<ValidationError>()

                    if (state.careerStartedAt == null) {
                        errors += ValidationError.MissingCareerStartedAt
                    }

                    if (state.jobStatus == null) {
                        errors += ValidationError.MissingJobStatus
                    }

                    emitter.onError(FormError(errors))
                }
            }

        /**
         * Builds a SportsmanProfileEntity from State, using Experience.Amateur when experience is
         * unset, along with the validated start date, job status and optional wage. Once the save
         * completes, andThen emits NoEffect, so a successful save leaves State unchanged. A
         * validation or save failure goes to the shared error handler in invoke.
         */
        private fun saveSportsman(
            state: State
        ): Observable<Effect> {
            // This cancels any pending sportsman save before validating, as saveCareer does for
            // career saves.
            sportsmanInterrupter.accept(Unit)

            return checkSportsmanInfoForm(state).flatMapObservable {
                saveSportsmanInfo.invoke(
                    SportsmanProfileEntity(
                        experience = state.experience ?: Experience.Amateur,
                        discipline = state.discipline,
                        careerStartedAt = it.careerStartedAt,
                        jobStatus = it.jobStatus,
                        wage = it.wageFrom
                    )
                ).andThen(Observable.just(Effect.NoEffect))
                    .takeUntil(sportsmanInterrupter)
            }
        }

        /**
         * Emits CareerLoaded after 200 milliseconds. delay runs on RxJava's computation scheduler
         * by default, and the observeOn in invoke brings the effect back to the main thread.
         */
        private fun updateCareer(sportsmanInfo: SportsmanProfileEntity, career: LeagueOfLegendsCareerEntity?): Observable<Effect> = Observable.just<Effect>(
            Effect.CareerLoaded(sportsmanInfo, career)
        ).delay(200, TimeUnit.MILLISECONDS)

        private fun changeNickname(nickname: String): Observable<Effect> =
            Observable.just(Effect.NicknameChanged(nickname))

        private fun makeTeamRolesVisible(): Observable<Effect> = Observable.just(Effect.TeamRolesBecameVisible)

        private fun hideTeamRoles(): Observable<Effect> = Observable.just(Effect.TeamRolesHidden)

        private fun changeTeamRole(teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>): Observable<Effect> =
            Observable.just(Effect.TeamRoleChanged(teamRole))

        /**
         * The effect changes no state. It only makes the news publisher emit ChooseRankClicked.
         */
        private fun openRanks(): Observable<Effect> = Observable.just(Effect.ChooseRankOpened)

        private fun changeRank(rank: RankEntity): Observable<Effect> =
            Observable.just(Effect.RankChanged(rank))

        private fun changeLeague(league: LeagueEntity): Observable<Effect> =
            Observable.just(Effect.LeagueChanged(league))

        private fun makeTournamentExperiencesVisible(): Observable<Effect> =
            Observable.just(Effect.TournamentExperiencesBecameVisible)

        private fun hideTournamentExperiences(): Observable<Effect> =
            Observable.just(Effect.TournamentExperiencesHidden)

        private fun changeTournamentExperience(tournamentExperience: List<Pair<TournamentExperience, Boolean>>): Observable<Effect> =
            Observable.just(Effect.TournamentExperienceChanged(tournamentExperience))

        private fun makeAchievementsVisible(): Observable<Effect> =
            Observable.just(Effect.AchievementsBecameVisible)

        private fun hideAchievements(): Observable<Effect> =
            Observable.just(Effect.AchievementsHidden)

        private fun changeAchievement(achievement: List<Pair<Achievement, Boolean>>): Observable<Effect> =
            Observable.just(Effect.AchievementChanged(achievement))

        private fun changeAwayTournaments(awayTournaments: Boolean): Observable<Effect> =
            Observable.just(Effect.AwayTournamentsChanged(awayTournaments))

        private fun changeAwayTournamentExperience(awayTournamentExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.AwayTournamentExperienceChanged(awayTournamentExperience))

        private fun changeCaptainExperience(captainExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.CaptainExperienceChanged(captainExperience))

        private fun changeCoachExperience(coachExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.CoachExperienceChanged(coachExperience))

        private fun changeBootcampExperience(bootcampExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.BootcampExperienceChanged(bootcampExperience))

        private fun changeTrainingInBootcamp(trainingInBootcamp: Boolean): Observable<Effect> =
            Observable.just(Effect.TrainingInBootcampChanged(trainingInBootcamp))

        private fun changeRelocation(relocation: Boolean): Observable<Effect> =
            Observable.just(Effect.RelocationChanged(relocation))

        private fun showHaveYouExplanation(): Observable<Effect> =
            Observable.just(Effect.HaveYouExplanationShown)

        private fun hideHaveYouExplanation(): Observable<Effect> =
            Observable.just(Effect.HaveYouExplanationHidden)

        private fun showReadyToExplanation(): Observable<Effect> =
            Observable.just(Effect.ReadyToExplanationShown)

        private fun hideReadyToExplanation(): Observable<Effect> =
            Observable.just(Effect.ReadyToExplanationHidden)

        /**
         * Used for wishes that need no state change. The news publisher still runs for this
         * effect, which is how ChooseLeague and NavigateBack produce their News.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * The entity sent to the use case is built from State; the CheckedForm value only signals
         * that validation passed. Once the save completes it emits NoEffect, which leaves State as
         * it is. League and the optional fields are sent even when empty.
         */
        private fun saveCareer(
            state: State,
        ): Observable<Effect> {
            interrupter.accept(Unit)

            return checkForm(state).flatMapObservable {
                saveLeagueOfLegendsCareer.invoke(
                    LeagueOfLegendsCareerEntity(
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
                        league = state.league,
                    )
                ).andThen(Observable.just(Effect.NoEffect))
                    .takeUntil(interrupter)
            }
        }

        /**
         * Passes when the nickname has at least NICKNAME_MIN_LENGTH characters, at least one team
         * role pair is marked true, and highestRank is set; no other field is checked. On failure
         * every failed rule is listed. For example, a null or empty nickname gives both
         * MissingNickname and NicknameTooShort, while "ab" gives only NicknameTooShort.
         */
        private fun checkForm(state: State): Single<CheckedForm> = Single.create { emitter ->
            val nickname = state.nickname

            if (
                !nickname.isNullOrEmpty()
                && nickname.length >= NICKNAME_MIN_LENGTH
                && state.teamRole.any { it.second }
                && state.highestRank != null
            ) {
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
                        relocation = state.relocation,
                    )
                )
            } else {
                val errors = mutableListOf<ValidationError>()

                if (nickname.isNullOrEmpty()) {
                    errors += ValidationError.MissingNickname
                }

                // A null nickname counts as length 0 here, so it also fails this length rule.
                if ((state.nickname ?: "").length < NICKNAME_MIN_LENGTH) {
                    errors += ValidationError.NicknameTooShort
                }

                if (state.teamRole.none { it.second }) {
                    errors += ValidationError.MissingTeamRole
                }

                if (state.highestRank == null) {
                    errors += ValidationError.MissingRank
                }

                emitter.onError(FormError(errors = errors))
            }
        }

        /**
         * Maps each ConnectionStatus from the use case to a Boolean that is true only for
         * Connected. Every value the use case emits becomes one InternetConnectionStatus effect,
         * so if it emits repeatedly, State follows each change.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase.invoke()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }
    }

    // A pure mapping from an effect to a new State through copy. Career field edits set
    // isNeedToUpdateData and clear the errors list. Edits to the start date, job status and wage
    // set isNeedToUpdateData but keep the errors, and the start date and job status edits also
    // close their pickers. Visibility effects only toggle their flag.
    object EditLeagueOfLegendsCareerReducer : (State, Effect) -> State {
        /**
         * CareerLoaded takes the profile fields from sportsmanInfo and the career fields from
         * career. When career is null, nickname, league and highestRank become null, the lists go
         * back to all-unselected, the flags become false, and isCareerCreated is false, matching
         * the State defaults.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.NicknameChanged -> state.copy(
                nickname = effect.nickname,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.LeagueChanged -> state.copy(
                league = effect.league,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
            is Effect.TeamRolesHidden -> state.copy(teamRolesVisible = false)
            is Effect.TeamRoleChanged -> state.copy(
                teamRole = effect.teamRole,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.ChooseRankOpened -> state
            is Effect.RankChanged -> state.copy(
                highestRank = effect.rank,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.TournamentExperiencesBecameVisible -> state.copy(tournamentExperienceVisible = true)
            is Effect.TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
            is Effect.TournamentExperienceChanged -> state.copy(
                tournamentExperience = effect.tournamentExperience,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.AwayTournamentExperienceChanged -> state.copy(
                awayTournamentExperience = effect.awayTournamentExperience,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.AchievementsBecameVisible -> state.copy(achievementsVisible = true)
            is Effect.AchievementsHidden -> state.copy(achievementsVisible = false)
            is Effect.AchievementChanged -> state.copy(
                achievement = effect.achievement,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.CaptainExperienceChanged -> state.copy(
                captainExperience = effect.captainExperience,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.CoachExperienceChanged -> state.copy(
                coachExperience = effect.coachExperience,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.BootcampExperienceChanged -> state.copy(
                bootcampExperience = effect.bootcampExperience,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.AwayTournamentsChanged -> state.copy(
                awayTournaments = effect.awayTournaments,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.TrainingInBootcampChanged -> state.copy(
                trainingInBootcamp = effect.trainingInBootcamp,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.RelocationChanged -> state.copy(
                relocation = effect.relocation,
                isNeedToUpdateData = true,
                errors = emptyList()
            )
            is Effect.HaveYouExplanationShown -> state.copy(haveYouExplanationVisible = true)
            is Effect.HaveYouExplanationHidden -> state.copy(haveYouExplanationVisible = false)
            is Effect.ReadyToExplanationShown -> state.copy(readyToExplanationVisible = true)
            is Effect.ReadyToExplanationHidden -> state.copy(readyToExplanationVisible = false)
            is Effect.ErrorCareerNotCreated -> state.copy(isCareerCreated = true)
            is Effect.InvalidForm -> state.copy(
                allFieldsRequiredVisible = false,
                errors = effect.errors
            )
            is Effect.InvalidFormWithMessage -> state.copy(
                allFieldsRequiredVisible = true,
                errors = effect.errors
            )
            is Effect.NoEffect -> state
            is Effect.CareerLoaded -> state.copy(
                careerStartedAt = effect.sportsmanInfo.careerStartedAt,
                jobStatus = effect.sportsmanInfo.jobStatus,
                wageFrom = effect.sportsmanInfo.wage,
                experience = effect.sportsmanInfo.experience,
                discipline = effect.sportsmanInfo.discipline,
                isCareerCreated = effect.career != null,
                nickname = effect.career?.nickname,
                league = effect.career?.league,
                teamRole = effect.career?.teamRole
                    ?: LeagueOfLegendsTeamRole.values().map { it to false },
                highestRank = effect.career?.highestRank,
                tournamentExperience = effect.career?.tournamentExperience
                    ?: TournamentExperience.values().map { it to false },
                achievement = effect.career?.achievement
                    ?: Achievement.values().map { it to false },
                awayTournamentExperience = effect.career?.awayTournamentExperience ?: false,
                captainExperience = effect.career?.captainExperience ?: false,
                coachExperience = effect.career?.coachExperience ?: false,
                awayTournaments = effect.career?.awayTournaments ?: false,
                bootcampExperience = effect.career?.bootcampExperience ?: false,
                trainingInBootcamp = effect.career?.trainingInBootcamp ?: false,
                relocation = effect.career?.relocation ?: false,
            )
            is Effect.JobStatusChanged -> state.copy(
                jobStatus = effect.jobStatus,
                jobStatusSelectionVisible = false,
                isNeedToUpdateData = true,
            )
            is Effect.CareerStartedAtChanged -> state.copy(
                careerStartedAt = effect.date,
                careerStartedAtSelectionVisible = false,
                isNeedToUpdateData = true,
            )
            is Effect.WageChanged -> state.copy(
                wageFrom = effect.wage,
                isNeedToUpdateData = true,
            )
            is Effect.CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)
            is Effect.CareerStartedAtHided -> state.copy(careerStartedAtSelectionVisible = false)
            is Effect.JobStatusClicked -> state.copy(jobStatusSelectionVisible = true)
            is Effect.JobStatusCanceled -> state.copy(jobStatusSelectionVisible = false)
            is Effect.ErrorEditingCareer -> state.copy(error = effect.error)
            is Effect.ClearErrors -> state.copy(error = null)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    // Every change to a career field feeds back a SaveCareer wish, which autosaves the career
    // after each edit. With the interrupter, quick successive edits keep only the latest save
    // running. Job status, career start date and wage changes feed back SaveSportsmanInfo instead.
    object EditLeagueOfLegendsCareerPostProcessor : (Wish, Effect, State) -> Wish? {
        /**
         * The effects that end a save, NoEffect or the error effects, map to null, so a finished
         * save never starts another save.
         */
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = when (effect) {
            is Effect.NicknameChanged,
            is Effect.LeagueChanged,
            is Effect.TeamRoleChanged,
            is Effect.RankChanged,
            is Effect.TournamentExperienceChanged,
            is Effect.AwayTournamentExperienceChanged,
            is Effect.CoachExperienceChanged,
            is Effect.CaptainExperienceChanged,
            is Effect.BootcampExperienceChanged,
            is Effect.AwayTournamentsChanged,
            is Effect.TrainingInBootcampChanged,
            is Effect.RelocationChanged,
            is Effect.AchievementChanged -> Wish.SaveCareer
            is Effect.CareerStartedAtChanged,
            is Effect.JobStatusChanged,
            is Effect.WageChanged -> Wish.SaveSportsmanInfo
            else -> null
        }
    }

    // The effect is checked first, so ChooseRankOpened always wins; otherwise the wish that
    // produced the effect decides.
    object EditLeagueOfLegendsCareerNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                effect is Effect.ChooseRankOpened -> News.ChooseRankClicked
                // The comparison works by equality because ChooseLeague and NavigateBack are
                // singleton objects.
                wish == Wish.ChooseLeague -> News.ChooseLeaguesClicked
                // state here is the one after the reducer ran, and NoEffect leaves it unchanged,
                // so the flag reflects the edits made earlier.
                wish == Wish.NavigateBack -> News.BackClicked(state.isNeedToUpdateData)
                else -> null
            }
    }

    // Holds the minimum nickname length used by checkForm: with 3, the nickname "abc" passes and
    // "ab" fails.
    private companion object {
        @Deprecated(message = "Переместить в эти маленькие объекты")
        const val NICKNAME_MIN_LENGTH = 3
    }
}
