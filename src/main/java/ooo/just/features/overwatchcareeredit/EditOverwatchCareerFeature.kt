/*
 * Runs the edit screen for an Overwatch career and the related sportsman profile as an MVICore
 * feature. At start the bootstrapper asks for the connection status and for a load of the profile
 * and career held in the initial State. After that, each wish goes to the actor, and the reducer
 * folds the actor's effects into State. After each effect the post processor turns a stored field
 * change into a SaveCareer or SaveSportsmanInfo wish, so each edit triggers a save attempt.
 * Validation runs only inside those saves, and its failures come back as effects that set errors
 * in State. The news publisher reports rank choice, league choice and back navigation to the
 * screen's host.
 */
package ooo.just.features.overwatchcareeredit

import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.ConnectionStatus.Connected
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Experience.Amateur
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.OverwatchCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveOverwatchCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.overwatchcareeredit.EditOverwatchCareerFeature.Effect
import ooo.just.features.overwatchcareeredit.EditOverwatchCareerFeature.Effect.*
import ooo.just.features.overwatchcareeredit.EditOverwatchCareerFeature.News
import ooo.just.features.overwatchcareeredit.EditOverwatchCareerFeature.State
import ooo.just.features.overwatchcareeredit.EditOverwatchCareerFeature.Wish
import ooo.just.features.overwatchcareeredit.EditOverwatchCareerFeature.News.*
import ooo.just.features.overwatchcareeredit.EditOverwatchCareerFeature.ValidationError.*
import ooo.just.features.overwatchcareeredit.EditOverwatchCareerFeature.Wish.*

class EditOverwatchCareerFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveOverwatchCareer: SaveOverwatchCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = EditOverwatchBootstrapper,
    actor = EditOverwatchCareerActor(saveSportsmanInfo, saveOverwatchCareer, getInternetConnectionStatusUseCase),
    reducer = EditOverwatchCareerReducer,
    newsPublisher = EditOverwatchCareerNewsPublisher,
    postProcessor = EditOverwatchCareerPostProcessor,
    wishToAction = { it }
) {

    // Emits the two start-up wishes in this order: the connection check first, then UpdateCareer,
    // which copies the profile and career held in the initial State into the form fields.
    object EditOverwatchBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> {
            return Observable.just(
                GetInternetConnectionStatus,
                UpdateCareer
            )
        }
    }

    // Turns each wish into a stream of effects. Most wishes map at once to a single matching
    // effect. Real work happens only for parsing the number fields, the two saves with their
    // validation, the delayed initial load and the connection check. The two relays below are the
    // only state the actor keeps between calls.
    class EditOverwatchCareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveOverwatchCareer: SaveOverwatchCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {
        /**
         * Used by saveCareer: each career save signals it before starting, and every pending
         * career save stops on the signal. A new career save therefore drops the result of any
         * earlier one still running, and takeUntil disposes that earlier chain.
         */
        private val interrupter = PublishRelay.create<Unit>()
        // The same for saveSportsman, so that a save of one kind never drops one of the other kind
        private val sportsmanInterrupter = PublishRelay.create<Unit>()
        /**
         * Dispatches on the wish type, then sends every result through one shared error path.
         * onErrorResumeNext is applied to each wish's own stream, so a failed wish ends only that
         * stream and later wishes still run. observeOn delivers every effect on the Android main
         * thread. This matters for the delayed streams from updateCareer and the error timer,
         * because delay and timer emit on RxJava's computation scheduler.
         */
        override fun invoke(
            state: State,
            wish: Wish
        ): Observable<out Effect> =

            when (wish) {
                is UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)
                is ChangeNickname -> changeNickname(wish.nickname)
                is ChangeHighestMmr -> changeHighestMmr(wish.highestMmr)
                is ChooseLeague -> noEffect()
                is NavigateBack -> noEffect()
                is ChangeLeague -> changeLeague(wish.league)
                is ChooseTeamRole -> makeTeamRolesVisible()
                is HideTeamRoles -> hideTeamRoles()
                is ChangeTeamRole -> changeTeamRole(wish.teamRole)
                is ChooseRank -> openRanks()
                is ChangeRank -> changeRank(wish.rank)
                is ChooseTournamentExperience -> makeTournamentExperiencesVisible()
                is HideTournamentExperiences -> hideTournamentExperiences()
                is ChooseAchievement -> makeAchievementsVisible()
                is HideAchievement -> hideAchievements()
                is ChangeAchievement -> changeAchievement(wish.achievement)
                is ChangeTournamentExperience -> changeTournamentExperience(wish.tournamentExperience)
                is ChangeAwayTournamentExperience -> changeAwayTournamentExperience(wish.awayTournamentExperience)
                is ChangeCaptainExperience -> changeCaptainExperience(wish.captainExperience)
                is ChangeCoachExperience -> changeCoachExperience(wish.coachExperience)
                is ChangeBootcampExperience -> changeBootcampExperience(wish.bootcampExperience)
                is ChangeAwayTournaments -> changeAwayTournaments(wish.awayTournaments)
                is ChangeTrainingInBootcamp -> changeTrainingInBootcamp(wish.trainingInBootcamp)
                is ChangeRelocation -> changeRelocation(wish.relocation)
                is ChoosePlatforms -> makePlatformsVisible()
                is HidePlatforms -> hidePlatforms()
                is ChangePlatforms -> changePlatforms(wish.platforms)
                is ShowHaveYouExplanation -> showHaveYouExplanation()
                is HideHaveYouExplanation -> hideHaveYouExplanation()
                is ShowReadyToExplanation -> showReadyToExplanation()
                is HideReadyToExplanation -> hideReadyToExplanation()
                is SaveCareer -> saveCareer(state)
                is CloseLeagues -> noEffect()
                is ChooseJobStatus -> jobStatusClicked()
                is ChangeJobStatus -> jobStatusChanged(wish.jobStatus)
                is CancelJobStatusChoosing -> jobStatusCanceled()
                is SaveSportsmanInfo -> saveSportsman(state)
                is ChangeWageFrom -> changeWage(wish.wage)
                is ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)
                is HideCareerStartedAt -> hideCareerStartedAt()
                is ChooseCareerStartedAt -> careerStartedAtClicked()
                is GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext(Function { error: Throwable ->

                // Form errors are shown to the user; other errors are reported and cleared after a delay
                val isInvalidFormError = error is FormError
                // Only failures other than FormError are recorded in Crashlytics, in the form
                // ErrorParser.parseError gives them; validation failures are not recorded.
                FirebaseCrashlyticsManager.run {
                    if (!isInvalidFormError) {
                        recordException(ErrorParser.parseError(error))
                    }
                }

                // Each failure yields two effects: startWith emits the immediate one, and the
                // timer adds a second one after TIME_TO_SHOW_ERROR seconds. For a FormError the
                // second effect is NoEffect, so the validation errors stay in State until a field
                // change clears them. For any other error it is ClearErrors, which resets
                // State.error so the message lasts only for that span.
                Observable
                    .timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map {
                        if (error is FormError) {
                            NoEffect
                        } else {
                            ClearErrors
                        }
                    }
                    .startWith(
                        if (isInvalidFormError) {
                            // InvalidFormWithMessage puts the list into State.errors and turns on
                            // allFieldsRequiredVisible; ErrorEditingCareer stores the whole
                            // throwable in State.error.
                            InvalidFormWithMessage(error.errors)
                        } else {
                            ErrorEditingCareer(error)
                        }
                    )
            }).observeOn(AndroidSchedulers.mainThread())

        /**
         * Wraps the profile and the career held in State into CareerLoaded, from which the reducer
         * fills the form fields. The effect arrives 200 ms later on the computation scheduler, and
         * invoke moves it back to the main thread.
         */
        private fun updateCareer(sportsmanInfo: SportsmanProfileEntity, career: OverwatchCareerEntity?): Observable<Effect> {
            return Observable.just<Effect>(CareerLoaded(sportsmanInfo, career))
                .delay(200, TimeUnit.MILLISECONDS)
        }

        private fun careerStartedAtClicked(): Observable<Effect> {
            return Observable.just(CareerStartedAtShown)
        }

        private fun hideCareerStartedAt(): Observable<Effect> {
            return Observable.just(CareerStartedAtHided)
        }

        /**
         * The date string is stored as given; nothing here parses it or checks its format.
         */
        private fun changeCareerStartedAt(date: String): Observable<Effect> {
            return Observable.just(CareerStartedAtChanged(date))
        }

        /**
         * Validates the profile fields of the State passed with the wish and, if they pass, saves
         * the profile and then emits SportsmanInfoUpdated. The post processor issues
         * SaveSportsmanInfo after the reducer has run, so this State already holds the change that
         * triggered the save.
         */
        private fun saveSportsman(state: State): Observable<Effect> {
            // Signals before the new chain exists, so only earlier sportsman saves stop.
            // PublishRelay does not replay, and the chain returned below subscribes later, so it
            // does not see its own signal.
            sportsmanInterrupter.accept(Unit)
            // A failed check ends the stream with FormError before any save starts, and invoke
            // turns that into InvalidFormWithMessage.
            return checkSportsmanInfoForm(state)
                .flatMapObservable { sportsmanInfo ->

                    val careerStartedAt = sportsmanInfo.careerStartedAt
                    val jobStatus = sportsmanInfo.jobStatus
                    val wageFrom = sportsmanInfo.wageFrom

                    // experience falls back to Amateur when State has none, while discipline is
                    // passed as stored, even when null. The trailing arguments are constants, not
                    // values taken from State. takeUntil sits after andThen, so a newer save
                    // disposes both the running save and the SportsmanInfoUpdated still waiting on
                    // it.
                    saveSportsmanInfo(
                        SportsmanProfileEntity(
                            state.experience ?: Amateur,
                            state.discipline,
                            careerStartedAt,
                            jobStatus,
                            wageFrom,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false
                        )
                    ).andThen(Observable.just(SportsmanInfoUpdated))
                        .takeUntil(sportsmanInterrupter)
                }
        }

        private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> {
            return Observable.just(JobStatusChanged(jobStatus))
        }

        /**
         * Only opens the job status selector; the reducer closes it again on JobStatusChanged or
         * JobStatusCanceled.
         */
        private fun jobStatusClicked(): Observable<Effect> {
            return Observable.just(JobStatusClicked)
        }

        private fun jobStatusCanceled(): Observable<Effect> {
            return Observable.just(JobStatusCanceled)
        }

        // Wage errors use this feature's FormError, so they are handled as validation errors
        private fun changeWage(wage: String): Observable<Effect> {
            // The cases are tried in order. "" gives WageChanged(null), which clears the wage.
            // "abc", "0", "-5" and a value past the Int range such as "3000000000" all stop at the
            // second case, because toIntOrNull yields null (taken as 0) or a number not above 0,
            // and they fail with InvalidWage. "1500" reaches the third case and gives
            // WageChanged(1500).
            return when {
                wage.isEmpty() -> Observable.just(WageChanged(null))
                (wage.toIntOrNull() ?: 0) <= 0 -> Observable.error {
                    FormError(listOf(InvalidWage))
                }
                wage.toIntOrNull() != null -> Observable.just(WageChanged(wage.toInt()))
                else -> Observable.error {
                    FormError(listOf(InvalidWage))
                }
            }
        }

        /**
         * Checks only that a start date and a job status are set; the wage may be null and is
         * passed through. Every missing field goes into one FormError. For example, a missing date
         * alone gives [MissingCareerStartedAt], and both missing give [MissingCareerStartedAt,
         * MissingJobStatus].
         */
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> {
            return Single.create { emitter ->
                val careerStartedAt = state.careerStartedAt
                val jobStatus = state.jobStatus

                if (careerStartedAt == null || jobStatus == null) {
                    val errors = mutableListOf<ValidationError>()

                    if (careerStartedAt == null) {
                        errors.add(MissingCareerStartedAt)
                    }

                    if (jobStatus == null) {
                        errors.add(MissingJobStatus)
                    }

                    emitter.onError(
                        FormError(errors)
                    )
                } else {
                    // The null checks above let both fields be passed as non-null into
                    // CheckedSportsmanInfoForm.
                    emitter.onSuccess(
                        CheckedSportsmanInfoForm(
                            careerStartedAt = careerStartedAt,
                            jobStatus = jobStatus,
                            wageFrom = state.wageFrom
                        )
                    )
                }
            }
        }

        /**
         * No checks happen here: any string, empty included, becomes the nickname. Its length is
         * judged only by checkForm, when the save that the post processor then issues runs.
         */
        private fun changeNickname(nickname: String): Observable<Effect> {
            return Observable.just(NicknameChanged(nickname))
        }

        /**
         * "" clears the value to null, "2500" gives 2500 and "-10" gives -10; unlike changeWage,
         * any integer is accepted here. Text that is not an Int, such as "25a" or "3000000000",
         * fails with InvalidHighestMmr, and no HighestMmrChanged is emitted, so the stored value
         * stays as it was.
         */
        private fun changeHighestMmr(highestMmr: String): Observable<Effect> {
            return when {
                highestMmr.isEmpty() -> Observable.just(HighestMmrChanged(null))
                highestMmr.toIntOrNull() != null -> Observable.just(HighestMmrChanged(highestMmr.toInt()))
                else -> Observable.error {
                    FormError(listOf(InvalidHighestMmr))
                }
            }
        }

        private fun makeTeamRolesVisible(): Observable<Effect> {
            return Observable.just(TeamRolesBecameVisible)
        }

        private fun hideTeamRoles(): Observable<Effect> {
            return Observable.just(TeamRolesHidden)
        }

        /**
         * The caller supplies the whole list of role and selected-flag pairs, and it replaces the
         * stored list as it stands. The tournament experience, achievement and platform changes
         * below work the same way.
         */
        private fun changeTeamRole(teamRole: List<Pair<OverwatchTeamRole, Boolean>>): Observable<Effect> {
            return Observable.just(TeamRoleChanged(teamRole))
        }

        /**
         * The reducer leaves State unchanged for ChooseRankOpened; the news publisher turns it
         * into ChooseRankClicked.
         */
        private fun openRanks(): Observable<Effect> {
            return Observable.just(ChooseRankOpened)
        }

        private fun changeRank(rank: RankEntity): Observable<Effect> {
            return Observable.just(RankChanged(rank))
        }

        /**
         * The chosen league arrives here as a full LeagueEntity. The ChooseLeague wish itself
         * yields only NoEffect and news.
         */
        private fun changeLeague(league: LeagueEntity): Observable<Effect> {
            return Observable.just(LeagueChanged(league))
        }

        private fun makeTournamentExperiencesVisible(): Observable<Effect> {
            return Observable.just(TournamentExperiencesBecameVisible)
        }

        private fun hideTournamentExperiences(): Observable<Effect> {
            return Observable.just(TournamentExperiencesHidden)
        }

        private fun changeTournamentExperience(tournamentExperience: List<Pair<TournamentExperience, Boolean>>): Observable<Effect> {
            return Observable.just(TournamentExperienceChanged(tournamentExperience))
        }


        private fun makeAchievementsVisible(): Observable<Effect> {
            return Observable.just(AchievementsBecameVisible)
        }

        private fun hideAchievements(): Observable<Effect> {
            return Observable.just(AchievementsHidden)
        }

        private fun changeAchievement(achievement: List<Pair<Achievement, Boolean>>): Observable<Effect> {
            return Observable.just(AchievementChanged(achievement))
        }

        private fun changeAwayTournaments(awayTournaments: Boolean): Observable<Effect> {
            return Observable.just(AwayTournamentsChanged(awayTournaments))
        }

        private fun changeAwayTournamentExperience(awayTournamentExperience: Boolean): Observable<Effect> {
            return Observable.just(AwayTournamentExperienceChanged(awayTournamentExperience))
        }

        private fun changeCaptainExperience(captainExperience: Boolean): Observable<Effect> {
            return Observable.just(CaptainExperienceChanged(captainExperience))
        }

        private fun changeCoachExperience(coachExperience: Boolean): Observable<Effect> {
            return Observable.just(CoachExperienceChanged(coachExperience))
        }

        private fun changeBootcampExperience(bootcampExperience: Boolean): Observable<Effect> {
            return Observable.just(BootcampExperienceChanged(bootcampExperience))
        }

        private fun changeTrainingInBootcamp(trainingInBootcamp: Boolean): Observable<Effect> {
            return Observable.just(TrainingInBootcampChanged(trainingInBootcamp))
        }

        private fun changeRelocation(relocation: Boolean): Observable<Effect> {
            return Observable.just(RelocationChanged(relocation))
        }

        private fun makePlatformsVisible(): Observable<Effect> {
            return Observable.just(PlatformsBecameVisible)
        }

        private fun hidePlatforms(): Observable<Effect> {
            return Observable.just(PlatformsHidden)
        }

        private fun changePlatforms(platforms: List<Pair<Platform, Boolean>>): Observable<Effect> {
            return Observable.just(PlatformsChanged(platforms))
        }

        private fun showHaveYouExplanation(): Observable<Effect> {
            return Observable.just(HaveYouExplanationShown)
        }

        private fun hideHaveYouExplanation(): Observable<Effect> {
            return Observable.just(HaveYouExplanationHidden)
        }

        private fun showReadyToExplanation(): Observable<Effect> {
            return Observable.just(ReadyToExplanationShown)
        }

        private fun hideReadyToExplanation(): Observable<Effect> {
            return Observable.just(ReadyToExplanationHidden)
        }

        /**
         * Serves the wishes that change nothing in State but still need an effect to pass through,
         * because news is published per effect; ChooseLeague and NavigateBack get their news this
         * way.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(NoEffect)
        }

        /**
         * Validates the career fields and, if they pass, saves an OverwatchCareerEntity built from
         * the current State, then emits NoEffect. The post processor issues SaveCareer after each
         * career field change, so during quick edits several saves can start; the interrupter
         * signal keeps only the newest one running.
         */
        private fun saveCareer(state: State): Observable<Effect> {
            // Fired before the new chain is built and subscribed, so it stops only earlier career
            // saves, not this one.
            interrupter.accept(Unit)
            // A failed check surfaces as FormError and no save is attempted. Each later edit runs
            // the whole check again.
            return checkForm(state)
                .flatMapObservable { form ->

                    saveOverwatchCareer(
                        OverwatchCareerEntity(
                            nickname = state.nickname,
                            highestMmr = state.highestMmr,
                            teamRole = state.teamRole,
                            highestRank = state.highestRank,
                            tournamentExperience = state.tournamentExperience,
                            achievement = state.achievement,
                            platforms = state.platforms,
                            awayTournamentExperience = state.awayTournamentExperience,
                            captainExperience = state.captainExperience,
                            coachExperience = state.coachExperience,
                            bootcampExperience = state.bootcampExperience,
                            awayTournaments = state.awayTournaments,
                            trainingInBootcamp = state.trainingInBootcamp,
                            relocation = state.relocation,
                            league = state.league
                        )
                    ).andThen(Observable.just<Effect>(NoEffect))
                        .takeUntil(interrupter)
                }
        }

        /**
         * The form passes only with a nickname of at least NICKNAME_MIN_LENGTH characters, a
         * highest MMR, a chosen rank, and at least one selected team role and one selected
         * platform. League, tournament experience, achievements and the Boolean flags are not
         * checked.
         */
        private fun checkForm(state: State): Single<CheckedForm> {
            return Single.create { emitter ->
                val nickname = state.nickname
                val highestMmr = state.highestMmr
                val highestRank = state.highestRank
                // A role counts only when its flag is true, so the default list with every flag
                // false fails; the same holds for platforms.
                val hasAnyTeamRole = state.teamRole.any { it.second } == true
                val hasAnyPlatform = state.platforms.any { it.second } == true

                if (nickname.isNullOrEmpty() || nickname.length < NICKNAME_MIN_LENGTH ||
                    highestMmr == null ||
                    !hasAnyTeamRole ||
                    hasAnyPlatform.not() ||
                    highestRank == null
                ) {
                    // Errors are added in a fixed order: nickname, MMR, team role, rank, platform.
                    // A null or empty nickname adds both MissingNickname and NicknameTooShort,
                    // since its length is taken as 0. "ab" adds only NicknameTooShort.
                    val errors = mutableListOf<ValidationError>()

                    if (nickname.isNullOrEmpty()) {
                        errors.add(MissingNickname)
                    }

                    if (nickname.orEmpty().length < NICKNAME_MIN_LENGTH) {
                        errors.add(NicknameTooShort)
                    }

                    if (highestMmr == null) {
                        errors.add(MissingHighestMmr)
                    }

                    if (hasAnyTeamRole.not()) {
                        errors.add(MissingTeamRole)
                    }

                    if (highestRank == null) {
                        errors.add(MissingRank)
                    }

                    if (hasAnyPlatform.not()) {
                        errors.add(MissingPlatform)
                    }

                    emitter.onError(
                        FormError(errors)
                    )
                } else {
                    // Past the check, nickname, highestMmr and highestRank are known to be
                    // non-null, as CheckedForm requires.
                    emitter.onSuccess(
                        CheckedForm(
                            nickname,
                            highestMmr,
                            state.teamRole,
                            highestRank,
                            state.league,
                            state.platforms,
                            state.tournamentExperience,
                            state.achievement,
                            state.awayTournamentExperience,
                            state.captainExperience,
                            state.coachExperience,
                            state.bootcampExperience,
                            state.awayTournaments,
                            state.trainingInBootcamp,
                            state.relocation
                        )
                    )
                }
            }
        }

        /**
         * Each status the use case emits becomes one InternetConnectionStatus effect. It is true
         * only for Connected, and any other status counts as offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {

            return getInternetConnectionStatusUseCase()
                .map { connectionStatus ->
                    InternetConnectionStatus(
                        isConnectToInternet = connectionStatus == Connected
                    )
                }
        }
    }

    // A pure mapping from an effect to the new State. The career field change effects store the
    // value, clear the validation errors and set isNeedToUpdateData. Visibility effects touch only
    // their own flag. No branch sets isNeedToUpdateData back to false, so once set it stays true.
    object EditOverwatchCareerReducer : (State, Effect) -> State {
        /**
         * CareerLoaded fills every form field: profile fields come from sportsmanInfo (its wage
         * becomes wageFrom) and career fields from career. With a null career, each selection list
         * falls back to every enum value paired with false, and the flags and isCareerCreated
         * become false. CareerLoaded leaves isNeedToUpdateData alone, so loading does not count as
         * an edit. The three profile field effects close their selectors but keep errors, and
         * ClearErrors resets only error, not the errors list.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is NoEffect -> state
            is NicknameChanged -> state.copy(
                nickname = effect.nickname,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is HighestMmrChanged -> state.copy(
                highestMmr = effect.highestMmr,
                errors = emptyList(),
                isNeedToUpdateData = true
            )

            is LeagueChanged -> state.copy(
                league = effect.league,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
            is TeamRolesHidden -> state.copy(teamRolesVisible = false)
            is TeamRoleChanged -> state.copy(
                teamRole = effect.teamRole,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is ChooseRankOpened -> state
            is RankChanged -> state.copy(
                highestRank = effect.rank,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is TournamentExperiencesBecameVisible -> state.copy(tournamentExperienceVisible = true)
            is TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
            is TournamentExperienceChanged -> state.copy(
                tournamentExperience = effect.tournamentExperience,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is AwayTournamentExperienceChanged -> state.copy(
                awayTournamentExperience = effect.awayTournamentExperience,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is AchievementsBecameVisible -> state.copy(achievementsVisible = true)
            is AchievementsHidden -> state.copy(achievementsVisible = false)
            is AchievementChanged -> state.copy(
                achievement = effect.achievement,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is PlatformsBecameVisible -> state.copy(platformsVisible = true)
            is PlatformsHidden -> state.copy(platformsVisible = false)
            is PlatformsChanged -> state.copy(
                platforms = effect.platforms,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is CaptainExperienceChanged -> state.copy(
                captainExperience = effect.captainExperience,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is CoachExperienceChanged -> state.copy(
                coachExperience = effect.coachExperience,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is BootcampExperienceChanged -> state.copy(
                bootcampExperience = effect.bootcampExperience,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is AwayTournamentsChanged -> state.copy(
                awayTournaments = effect.awayTournaments,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is TrainingInBootcampChanged -> state.copy(
                trainingInBootcamp = effect.trainingInBootcamp,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is RelocationChanged -> state.copy(
                relocation = effect.relocation,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is HaveYouExplanationShown -> state.copy(haveYouExplanationVisible = true)
            is HaveYouExplanationHidden -> state.copy(haveYouExplanationVisible = false)
            is ReadyToExplanationShown -> state.copy(readyToExplanationVisible = true)
            is ReadyToExplanationHidden -> state.copy(readyToExplanationVisible = false)
            is InvalidForm -> state.copy(
                errors = effect.errors,
                allFieldsRequiredVisible = false
            )

            is InvalidFormWithMessage -> state.copy(
                errors = effect.errors,
                allFieldsRequiredVisible = true
            )
            is CareerLoaded -> state.copy(
                careerStartedAt = effect.sportsmanInfo.careerStartedAt,
                jobStatus = effect.sportsmanInfo.jobStatus,
                wageFrom = effect.sportsmanInfo.wage,
                experience = effect.sportsmanInfo.experience,
                discipline = effect.sportsmanInfo.discipline,

                nickname = effect.career?.nickname,
                highestMmr = effect.career?.highestMmr,
                teamRole = effect.career?.teamRole ?: OverwatchTeamRole.values().map { it to false },
                highestRank = effect.career?.highestRank,
                league = effect.career?.league,
                platforms = effect.career?.platforms ?: Platform.values().map { it to false },
                tournamentExperience = effect.career?.tournamentExperience ?: TournamentExperience.values().map { it to false },
                achievement = effect.career?.achievement ?: Achievement.values().map { it to false },
                awayTournamentExperience = effect.career?.awayTournamentExperience ?: false,
                captainExperience = effect.career?.captainExperience ?: false,
                coachExperience = effect.career?.coachExperience ?: false,
                bootcampExperience = effect.career?.bootcampExperience ?: false,
                awayTournaments = effect.career?.awayTournaments ?: false,
                trainingInBootcamp = effect.career?.trainingInBootcamp ?: false,
                relocation = effect.career?.relocation ?: false,
                isCareerCreated = effect.career != null
            )
            is CareerStartedAtChanged -> state.copy(
                careerStartedAt = effect.date,
                careerStartedAtSelectionVisible = false,
                isNeedToUpdateData = true
            )

            is JobStatusChanged -> state.copy(
                jobStatus = effect.jobStatus,
                jobStatusSelectionVisible = false,
                isNeedToUpdateData = true
            )

            is WageChanged -> state.copy(
                wageFrom = effect.wage,
                isNeedToUpdateData = true
            )
            is CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)
            is CareerStartedAtHided -> state.copy(careerStartedAtSelectionVisible = false)
            is SportsmanInfoUpdated -> state
            is JobStatusClicked -> state.copy(jobStatusSelectionVisible = true)
            is JobStatusCanceled -> state.copy(jobStatusSelectionVisible = false)
            is ErrorEditingCareer -> state.copy(error = effect.error)
            is ClearErrors -> state.copy(error = null)
            is InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    // Maps effects to one-off events for the screen's host. ChooseRankOpened gives
    // ChooseRankClicked; for any other effect the wish decides. ChooseLeague and NavigateBack each
    // arrive here through the single NoEffect the actor returns for them. BackClicked carries
    // isNeedToUpdateData from State, so the receiver learns whether an edit has happened.
    object EditOverwatchCareerNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (effect) {
            is ChooseRankOpened -> ChooseRankClicked
            else -> {
                when (wish) {
                    is ChooseLeague -> ChooseLeaguesClicked
                    is NavigateBack -> BackClicked(state.isNeedToUpdateData)
                    else -> null
                }
            }
        }
    }

    // Chains a save after each stored edit. Career field effects yield SaveCareer, and the start
    // date, job status and wage effects yield SaveSportsmanInfo. The returned wish is processed
    // after the reducer has applied the effect, so the save sees the new value. Error, load and
    // visibility effects fall to the else branch and trigger no save.
    object EditOverwatchCareerPostProcessor : (Wish, Effect, State) -> Wish? {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = when (effect) {
            is LeagueChanged -> SaveCareer
            is TeamRoleChanged -> SaveCareer
            is RankChanged -> SaveCareer
            is NicknameChanged -> SaveCareer
            is HighestMmrChanged -> SaveCareer
            is PlatformsChanged -> SaveCareer
            is CaptainExperienceChanged -> SaveCareer
            is CoachExperienceChanged -> SaveCareer
            is BootcampExperienceChanged -> SaveCareer
            is AwayTournamentExperienceChanged -> SaveCareer
            is TournamentExperienceChanged -> SaveCareer
            is AchievementChanged -> SaveCareer
            is RelocationChanged -> SaveCareer
            is TrainingInBootcampChanged -> SaveCareer
            is AwayTournamentsChanged -> SaveCareer
            is CareerStartedAtChanged -> SaveSportsmanInfo
            is JobStatusChanged -> SaveSportsmanInfo
            is WageChanged -> SaveSportsmanInfo
            else -> null
        }
    }

    // Holds both the inputs and the live form. No reducer branch changes sportsmanProfile or
    // career; only UpdateCareer reads them, while the saves and checks use the form fields below.
    // Each selection list pairs every value of its enum with a selected flag, all false by
    // default. errors holds validation failures and error holds any other failure.
    // isConnectToInternet stays true until a status effect says otherwise.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: OverwatchCareerEntity? = null,
        val careerStartedAt: String? = null,
        val jobStatus: JobStatus? = null,
        val wageFrom: Int? = null,
        val experience: Experience? = null,
        val discipline: JustDisciplineEntity? = null,
        val nickname: String? = null,
        val highestMmr: Int? = null,
        val teamRole: List<Pair<OverwatchTeamRole, Boolean>> = OverwatchTeamRole.values().map {
            it to false
        },
        val highestRank: RankEntity? = null,
        val league: LeagueEntity? = null,
        val platforms: List<Pair<Platform, Boolean>> = Platform.values().map {
            it to false
        },
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map {
            it to false
        },
        val achievement: List<Pair<Achievement, Boolean>> = Achievement.values().map {
            it to false
        },
        val awayTournamentExperience: Boolean = false,
        val captainExperience: Boolean = false,
        val coachExperience: Boolean = false,
        val bootcampExperience: Boolean = false,
        val awayTournaments: Boolean = false,
        val trainingInBootcamp: Boolean = false,
        val relocation: Boolean = false,
        val platformsVisible: Boolean = false,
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

    // One-off events for the screen's host; the news publisher decides when each one is sent.
    sealed class News {
        // isNeedToUpdateData tells the receiver whether any stored field was edited.
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
        object ChooseRankClicked : News()
        object ChooseLeaguesClicked : News()
    }

    // Inputs to the feature, coming from the view, the bootstrapper and the post processor.
    // ChangeHighestMmr and ChangeWageFrom carry the raw text, which the actor parses.
    sealed class Wish {
        object GetInternetConnectionStatus : Wish()
        object UpdateCareer : Wish()
        class ChangeNickname(val nickname: String) : Wish()
        class ChangeHighestMmr(val highestMmr: String) : Wish()

        object ChooseLeague : Wish()
        object CloseLeagues : Wish()
        object NavigateBack : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        object ChooseRank : Wish()
        object ChooseTournamentExperience : Wish()
        object HideTournamentExperiences : Wish()
        object ChooseAchievement : Wish()
        object HideAchievement : Wish()
        object ChoosePlatforms : Wish()
        object HidePlatforms : Wish()
        object ShowHaveYouExplanation : Wish()
        object HideHaveYouExplanation : Wish()
        object ShowReadyToExplanation : Wish()
        object HideReadyToExplanation : Wish()
        /**
         * Issued by the post processor after career edits; it carries no data because the actor
         * reads everything from State.
         */
        object SaveCareer : Wish()
        object ChooseJobStatus : Wish()
        object CancelJobStatusChoosing : Wish()
        /**
         * Issued by the post processor after start date, job status or wage edits; it carries no
         * data because the actor reads the fields from State.
         */
        object SaveSportsmanInfo : Wish()
        object ChooseCareerStartedAt : Wish()
        object HideCareerStartedAt : Wish()

        class ChangeJobStatus(val jobStatus: JobStatus) : Wish()
        class ChangeWageFrom(val wage: String) : Wish()
        class ChangeCareerStartedAt(val date: String) : Wish()
        class ChangeTeamRole(val teamRole: List<Pair<OverwatchTeamRole, Boolean>>) : Wish()
        class ChangeRank(val rank: RankEntity) : Wish()
        class ChangeTournamentExperience(
            val tournamentExperience: List<Pair<TournamentExperience, Boolean>>
        ) : Wish()

        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()
        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()
        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()
        class ChangeAchievement(
            val achievement: List<Pair<Achievement, Boolean>>
        ) : Wish()
        class ChangePlatforms(val platforms: List<Pair<Platform, Boolean>>) : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
    }

    // Results of the actor, each consumed by the reducer.
    sealed class Effect {
        object NoEffect : Effect()
        object ClearErrors : Effect()
        /**
         * True only when the use case reported Connected.
         */
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        /**
         * The reducer sets errors and turns allFieldsRequiredVisible off for this effect.
         */
        class InvalidForm(val errors: List<ValidationError>) : Effect()

        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        /**
         * career is null when State holds no career. The reducer then uses defaults and sets
         * isCareerCreated to false.
         */
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: OverwatchCareerEntity?
        ) : Effect()

        object CareerStartedAtShown : Effect()
        object CareerStartedAtHided : Effect()
        /**
         * Leaves State unchanged; it marks a finished profile save.
         */
        object SportsmanInfoUpdated : Effect()
        object JobStatusClicked : Effect()
        object JobStatusCanceled : Effect()
        object TeamRolesBecameVisible : Effect()
        object TeamRolesHidden : Effect()
        object ChooseRankOpened : Effect()
        object TournamentExperiencesBecameVisible : Effect()
        object AchievementsBecameVisible : Effect()
        object PlatformsBecameVisible : Effect()
        object TournamentExperiencesHidden : Effect()
        object AchievementsHidden : Effect()
        object PlatformsHidden : Effect()
        object HaveYouExplanationShown : Effect()
        object HaveYouExplanationHidden : Effect()
        object ReadyToExplanationShown : Effect()
        object ReadyToExplanationHidden : Effect()
        class NicknameChanged(val nickname: String?) : Effect()
        class HighestMmrChanged(val highestMmr: Int?) : Effect()
        class TeamRoleChanged(val teamRole: List<Pair<OverwatchTeamRole, Boolean>>) : Effect()
        class RankChanged(val rank: RankEntity) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        class TournamentExperienceChanged(
            val tournamentExperience: List<Pair<TournamentExperience, Boolean>>
        ) : Effect()

        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()
        class CaptainExperienceChanged(val captainExperience: Boolean) : Effect()
        class CoachExperienceChanged(val coachExperience: Boolean) : Effect()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : Effect()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : Effect()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : Effect()
        class RelocationChanged(val relocation: Boolean) : Effect()
        class CareerStartedAtChanged(val date: String) : Effect()
        class AchievementChanged(
            val achievement: List<Pair<Achievement, Boolean>>
        ) : Effect()

        class PlatformsChanged(val platforms: List<Pair<Platform, Boolean>>) : Effect()
        class JobStatusChanged(val jobStatus: JobStatus) : Effect()
        /**
         * Null means the wage field was emptied.
         */
        class WageChanged(val wage: Int?) : Effect()
        class ErrorEditingCareer(val error: Throwable?) : Effect()
    }

    // Non-null form of the fields that checkForm requires, returned when the check passes; league
    // stays optional.
    data class CheckedForm(
        val nickname: String,
        val highestMmr: Int,
        val teamRole: List<Pair<OverwatchTeamRole, Boolean>>,
        val highestRank: RankEntity,
        val league: LeagueEntity? = null,
        val platforms: List<Pair<Platform, Boolean>>,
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

    // Non-null start date and job status after checkSportsmanInfoForm passes; the wage may still
    // be null.
    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: Int?
    )

    // Each kind is a single object. They extend Exception, but in this feature they are only
    // collected into FormError lists.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object NicknameTooShort : ValidationError()
        object MissingHighestMmr : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingRank : ValidationError()
        object MissingPlatform : ValidationError()
        object MissingWageFrom : ValidationError()
        object MissingCareerStartedAt : ValidationError()
        object MissingJobStatus : ValidationError()
        object InvalidHighestMmr : ValidationError()
        object InvalidWage : ValidationError()
    }

    // The one error type that invoke treats as a validation failure: its list goes into
    // State.errors, and it is not recorded in Crashlytics.
    class FormError constructor(
        val errors: List<ValidationError>
    ) : java.lang.Exception()

    // With 3 as the minimum, "ab" fails checkForm with NicknameTooShort while "abc" passes.
    private companion object {
        const val NICKNAME_MIN_LENGTH = 3
    }
}
