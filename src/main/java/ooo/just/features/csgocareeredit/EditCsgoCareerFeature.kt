/*
 * Runs an editable form for a player's career and sportsman profile as an MVICore feature. Wishes
 * go to the actor, which turns each one into a stream of effects. The reducer folds each effect
 * into an immutable State, the news publisher turns a few wishes and effects into one-off News,
 * and the post-processor turns field-change effects back into save wishes. At start the
 * bootstrapper asks for the connection status and loads the profile and career held in the initial
 * state into the form fields. Validation failures travel as FormError through the actor's error
 * handler, which puts the listed ValidationErrors into State; other failures are recorded and
 * shown for a set time.
 */
package ooo.just.features.csgocareeredit

import com.badoo.mvicore.element.Actor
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
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveCsgoCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.csgocareeredit.EditCsgoCareerFeature.Effect
import ooo.just.features.csgocareeredit.EditCsgoCareerFeature.Effect.*
import ooo.just.features.csgocareeredit.EditCsgoCareerFeature.News
import ooo.just.features.csgocareeredit.EditCsgoCareerFeature.State
import ooo.just.features.csgocareeredit.EditCsgoCareerFeature.Wish
import ooo.just.features.csgocareeredit.EditCsgoCareerFeature.Wish.*

class EditCsgoCareerFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveCsgoCareer: SaveCsgoCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) :
    BaseFeature<Wish, Wish, Effect, State, News>(
        initialState = initialState,
        bootstrapper = EditCsgoBootstrapper,
        wishToAction = { it },
        actor = EditCsgoCareerActor(
            saveSportsmanInfo = saveSportsmanInfo,
            saveCsgoCareer = saveCsgoCareer,
            getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
        ),
        reducer = EditCsgoCareerReducer,
        newsPublisher = EditCsgoCareerNewsPublisher,
        postProcessor = EditCsgoCareerPostProcessor
    ) {
    // Maps each wish to effects. Apart from the connection check and the two saves, every branch
    // emits exactly one effect built from the wish. Its two relays are the actor's only state, and
    // they let a new save cut an older save of the same kind.
    class EditCsgoCareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveCsgoCareer: SaveCsgoCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        // Emits when a new sportsman save starts so that a sportsman save still in flight is dropped.
        private val interrupter = PublishRelay.create<Unit>()

        // Emits when a new career save starts so that a career save still in flight is dropped.
        private val careerInterrupter = PublishRelay.create<Unit>()

        /**
         * The state passed in is the State at the moment the wish is handled. For SaveCareer and
         * SaveSportsmanInfo sent by the post-processor, it already includes the edit that
         * triggered them. Because when is used as an expression over the sealed Wish, a new Wish
         * subclass will not compile until it gets a branch here.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                // The bootstrapper sends this first, and its result becomes
                // InternetConnectionStatus effects.
                GetInternetConnectionStatus -> getInternetConnectionStatus()
                is ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)
                HideCareerStartedAt -> hideCareerStartedAt()
                ChooseCareerStartedAt -> careerStartedAtClicked()
                CancelJobStatusChoosing -> jobStatusCanceled()
                ChooseJobStatus -> jobStatusClicked()
                is ChangeJobStatus -> jobStatusChanged(wish.jobStatus)
                is ChangeWageFrom -> changeWage(wish.wage)
                // Normally follows CareerStartedAtChanged, JobStatusChanged or WageChanged through
                // the post-processor, so the state here holds the new value.
                SaveSportsmanInfo -> saveSportsman(state)
                is UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)
                // NavigateBack and ChooseLeague produce one NoEffect each. The news publisher is
                // called once per effect, so this gives it exactly one chance to see the wish and
                // publish BackClicked or ChooseLeaguesClicked.
                NavigateBack -> noEffect()
                is ChangeNickname -> changeNickname(wish.nickname)
                ChooseLeague -> noEffect()
                is ChangeLeague -> changeLeague(wish.league)
                // CloseLeagues yields NoEffect and maps to no News, so it changes nothing visible.
                CloseLeagues -> noEffect()
                ChooseTeamRole -> makeTeamRolesVisible()
                HideTeamRoles -> hideTeamRoles()
                is ChangeTeamRole -> changeTeamRole(wish.teamRole)
                ChooseRank -> openRanks()
                is ChangeRank -> changeRank(wish.rank)
                ChooseTournamentExperience -> makeTournamentExperiencesVisible()
                HideTournamentExperiences -> hideTournamentExperiences()
                ChooseAchievement -> makeAchievementsVisible()
                HideAchievement -> hideAchievements()
                is ChangeAchievement -> changeAchievement(wish.achievement)
                is ChangeTournamentExperience -> changeTournamentExperience(wish.tournamentExperience)
                is ChangeAwayTournamentExperience -> changeAwayTournamentExperience(wish.awayTournamentExperience)
                is ChangeCaptainExperience -> changeCaptainExperience(wish.captainExperience)
                is ChangeCoachExperience -> changeCoachExperience(wish.coachExperience)
                is ChangeBootcampExperience -> changeBootcampExperience(wish.bootcampExperience)
                is ChangeAwayTournaments -> changeAwayTournaments(wish.awayTournaments)
                is ChangeTrainingInBootcamp -> changeTrainingInBootcamp(wish.trainingInBootcamp)
                is ChangeRelocation -> changeRelocation(wish.relocation)
                ShowHaveYouExplanation -> showHaveYouExplanation()
                HideHaveYouExplanation -> hideHaveYouExplanation()
                ShowReadyToExplanation -> showReadyToExplanation()
                HideReadyToExplanation -> hideReadyToExplanation()
                // Normally follows a career-field effect through the post-processor, so checkForm
                // sees the State with that edit applied.
                SaveCareer -> saveCareer(state)
            }.onErrorResumeNext(Function<Throwable, Observable<Effect>> { error ->
                // Form errors are shown to the user; anything else is reported and cleared after a delay.
                val errorEffect = error is FormError
                // Only failures that are not FormError are recorded in Crashlytics, after
                // ErrorParser turns them into the exception to record; validation failures are not
                // recorded.
                if (error !is FormError) {
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                }
                // The replacement stream emits the error effect at once, then one more effect
                // after TIME_TO_SHOW_ERROR seconds, then completes. For a FormError that late
                // effect is NoEffect, so the listed errors stay in State until a career-field edit
                // empties them. For other errors, ClearErrors sets error back to null. The timer
                // runs on RxJava's computation scheduler by default, which is why observeOn
                // follows.
                Observable
                    .timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map { if (error is FormError) Effect.NoEffect else ClearErrors }
                    .startWith(
                        if (errorEffect) {
                            // Example: a two-letter nickname with a rank set and no team role
                            // selected gives InvalidFormWithMessage([NicknameTooShort,
                            // MissingTeamRole]). The reducer stores that list and sets
                            // allFieldsRequiredVisible to true.
                            InvalidFormWithMessage(error.errors)
                        } else {
                            // The raw throwable goes into State.error until the delayed
                            // ClearErrors removes it.
                            ErrorEditingCareer(error)
                        }
                    )
            }).observeOn(AndroidSchedulers.mainThread())
        }

        private fun careerStartedAtClicked(): Observable<Effect> =
            Observable.just(CareerStartedAtShown)


        private fun hideCareerStartedAt(): Observable<Effect> =
            Observable.just(CareerStartedAtHided)

        /**
         * The date string passes through unchecked. The reducer also closes the date picker, and
         * the post-processor then starts a sportsman save.
         */
        private fun changeCareerStartedAt(date: String): Observable<Effect> =
            Observable.just(CareerStartedAtChanged(date))

        private fun saveSportsman(state: State): Observable<Effect> {
            // Signalling before the new chain is built cuts any save still running. This save's
            // own takeUntil subscribes later, so it is not cut by its own signal. saveCareer uses
            // its own relay, so a sportsman save never drops a career save in flight, nor the
            // reverse.
            interrupter.accept(Unit)
            // Validation runs first, so a failing form ends in FormError and the use case is never
            // called. On success the save completes as a single SportsmanInfoUpdated, which leaves
            // State unchanged. Experience falls back to Amateur when State has none, while
            // discipline is passed even when it is null.
            return checkSportsmanInfoForm(state)
                .flatMapObservable { form ->
                    saveSportsmanInfo.invoke(
                        SportsmanProfileEntity(
                            experience = state.experience ?: Experience.Amateur,
                            discipline = state.discipline,
                            careerStartedAt = form.careerStartedAt,
                            jobStatus = form.jobStatus,
                            wage = form.wageFrom
                        )
                    ).andThen(Observable.just(SportsmanInfoUpdated))
                        .takeUntil(interrupter)
                }
        }



        /**
         * The reducer closes the job-status picker on this effect, and the post-processor follows
         * it with SaveSportsmanInfo.
         */
        private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> =
            Observable.just(JobStatusChanged(jobStatus))

        private fun jobStatusClicked(): Observable<Effect> =
            Observable.just(JobStatusClicked)

        private fun jobStatusCanceled(): Observable<Effect> =
            Observable.just(JobStatusCanceled)


        /**
         * Turns the raw wage text into either a WageChanged effect or a FormError. Traces: ""
         * gives WageChanged(null), which clears the wage; "1500" gives WageChanged(1500). "0",
         * "-5", "12a" and "3000000000", which is past the Int range, all give
         * FormError([InvalidWage]), because toIntOrNull yields either null or a value not above
         * zero.
         */
        private fun changeWage(wage: String): Observable<Effect> {
            if (wage.isEmpty()) {
                return Observable.just(ooo.just.features.csgocareeredit.EditCsgoCareerFeature.Effect.WageChanged(null))
            }
            // A non-number counts as 0 here, so this one check rejects both unparsable and
            // non-positive text.
            if ((wage.toIntOrNull() ?: 0) <= 0) {
                // On this path State.wageFrom keeps its last value and no sportsman save starts,
                // since the post-processor only reacts to WageChanged. The actor's error handler
                // shows the message.
                return Observable.error {
                    FormError(listOf(ValidationError.InvalidWage))
                }
            }
            return if (wage.toIntOrNull() != null) {
                Observable.just(WageChanged(wage.toInt()))
            } else {
                Observable.error {
                    ooo.just.common.platform.form.FormError(listOf(ValidationError.InvalidWage))
                }
            }
        }

        /**
         * Builds a Single that either fails with a FormError listing every missing field or
         * succeeds with the checked values. Only careerStartedAt and jobStatus are required, and a
         * null wage passes. Example: when both are missing, the result is
         * FormError([MissingCareerStartedAt, MissingJobStatus]) in that order.
         */
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> {
            // The lambda reads the State captured when saveSportsman was called, not any later
            // State.
            return Single.create { emitter ->
                if (state.careerStartedAt == null || state.jobStatus == null) {
                    val validationErrors = mutableListOf<ValidationError>()
                    if (state.careerStartedAt == null) {
                        validationErrors += ValidationError.MissingCareerStartedAt
                    }
                    if (state.jobStatus == null) {
                        validationErrors += ValidationError.MissingJobStatus
                    }
                    if (!emitter.isDisposed) {
                        emitter.onError(FormError(validationErrors))
                    }
                } else {
                    if (!emitter.isDisposed) {
                        // careerStartedAt and jobStatus are smart-cast to non-null here, because
                        // this branch runs only after the null checks on those same val
                        // properties.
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
        }

        /**
         * Only records the text; checkForm decides on the next career save whether it is long
         * enough.
         */
        private fun changeNickname(nickname: String): Observable<Effect> =
            Observable.just(NicknameChanged(nickname))

        /**
         * The visibility toggles for team roles, tournament experience and achievements only flip
         * flags in State. They trigger no save and no News.
         */
        private fun makeTeamRolesVisible(): Observable<Effect> =
            Observable.just(TeamRolesBecameVisible)

        private fun hideTeamRoles(): Observable<Effect> =
            Observable.just(TeamRolesHidden)

        /**
         * Each wish carries the whole list of role/selected pairs, which replaces State.teamRole
         * as a unit. checkForm needs at least one pair marked true.
         */
        private fun changeTeamRole(teamRole: List<Pair<CsgoTeamRole, Boolean>>): Observable<Effect> =
            Observable.just(TeamRoleChanged(teamRole))

        /**
         * ChooseRankOpened leaves State untouched; the news publisher turns it into
         * ChooseRankClicked.
         */
        private fun openRanks(): Observable<Effect> =
            Observable.just(ChooseRankOpened)

        private fun changeRank(rank: RankEntity): Observable<Effect> =
            Observable.just(RankChanged(rank))

        private fun changeLeague(league: LeagueEntity): Observable<Effect> =
            Observable.just(LeagueChanged(league))

        private fun makeTournamentExperiencesVisible(): Observable<Effect> =
            Observable.just(TournamentExperiencesBecameVisible)

        private fun hideTournamentExperiences(): Observable<Effect> =
            Observable.just(TournamentExperiencesHidden)

        private fun changeTournamentExperience(
            tournamentExperience: List<Pair<TournamentExperience, Boolean>>
        ): Observable<Effect> =
            Observable.just(TournamentExperienceChanged(tournamentExperience))

        private fun makeAchievementsVisible(): Observable<Effect> =
            Observable.just(AchievementsBecameVisible)

        private fun hideAchievements(): Observable<Effect> =
            Observable.just(AchievementsHidden)

        /**
         * Like team roles, the achievement pairs replace State.achievement as a whole. Unlike team
         * roles, none has to be selected for the form to pass.
         */
        private fun changeAchievement(achievement: List<Pair<Achievement, Boolean>>): Observable<Effect> =
            Observable.just(AchievementChanged(achievement))

        /**
         * Each boolean setter emits one change effect. The reducer stores it and empties errors,
         * and the post-processor follows it with SaveCareer.
         */
        private fun changeAwayTournaments(awayTournaments: Boolean): Observable<Effect> =
            Observable.just(AwayTournamentsChanged(awayTournaments))

        private fun changeAwayTournamentExperience(awayTournamentExperience: Boolean): Observable<Effect> =
            Observable.just(AwayTournamentExperienceChanged(awayTournamentExperience))

        private fun changeCaptainExperience(captainExperience: Boolean): Observable<Effect> =
            Observable.just(CaptainExperienceChanged(captainExperience))

        private fun changeCoachExperience(coachExperience: Boolean): Observable<Effect> =
            Observable.just(CoachExperienceChanged(coachExperience))

        private fun changeBootcampExperience(bootcampExperience: Boolean): Observable<Effect> =
            Observable.just(BootcampExperienceChanged(bootcampExperience))

        private fun changeTrainingInBootcamp(trainingInBootcamp: Boolean): Observable<Effect> =
            Observable.just(TrainingInBootcampChanged(trainingInBootcamp))

        private fun changeRelocation(relocation: Boolean): Observable<Effect> =
            Observable.just(RelocationChanged(relocation))

        /**
         * The explanation panels only toggle visibility flags and start no save.
         */
        private fun showHaveYouExplanation(): Observable<Effect> =
            Observable.just(HaveYouExplanationShown)

        private fun hideHaveYouExplanation(): Observable<Effect> =
            Observable.just(HaveYouExplanationHidden)

        private fun showReadyToExplanation(): Observable<Effect> =
            Observable.just(ReadyToExplanationShown)

        private fun hideReadyToExplanation(): Observable<Effect> =
            Observable.just(ReadyToExplanationHidden)

        /**
         * Used for wishes whose only result is News; the reducer returns State unchanged for
         * NoEffect.
         */
        private fun noEffect(): Observable<Effect> =
            Observable.just(NoEffect)

        /**
         * Builds CareerLoaded from the profile and career held in State, which for the
         * bootstrapper's call are those from the initial state. The effect arrives at least 200 ms
         * after the wish. The delay runs on the computation scheduler, and invoke's observeOn
         * moves the effect back to the main thread.
         */
        private fun updateCareer(sportsmanInfo: SportsmanProfileEntity, career: CsgoCareerEntity?): Observable<Effect> =
            Observable.just<Effect>(CareerLoaded(sportsmanInfo, career)).delay(200, TimeUnit.MILLISECONDS)

        private fun saveCareer(state: State): Observable<Effect> {
            // This uses its own interrupter, so each career save cancels only a career save still
            // in flight. The post-processor fires a save after every edit, so rapid edits
            // leave only the last save to finish.
            careerInterrupter.accept(Unit)
            // A validation failure ends the chain in FormError before the use case runs. On
            // success the entity is built from State fields, including the optional league.
            // Completion maps to NoEffect, so a finished career save changes no State.
            return checkForm(state)
                .flatMapObservable { form ->
                    saveCsgoCareer.invoke(
                        CsgoCareerEntity(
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
                    ).andThen(Observable.just(Effect.NoEffect))
                        .takeUntil(careerInterrupter)
                }
        }

        /**
         * Requires a nickname of at least NICKNAME_MIN_LENGTH characters, at least one selected
         * team role and a highest rank; league and every other field are optional. The outer test
         * only decides whether to fail, and the inner tests then list each failure, so several
         * errors can come at once.
         */
        private fun checkForm(state: State): Single<CheckedForm> {
            return Single.create { emitter ->
                if (state.nickname.isNullOrEmpty()
                    || (state.nickname?.length ?: 0) < NICKNAME_MIN_LENGTH
                    || state.teamRole.all { !it.second }
                    || state.highestRank == null
                ) {
                    val validationErrors = mutableListOf<ValidationError>()
                    // A null or empty nickname adds both MissingNickname and NicknameTooShort,
                    // because its length counts as 0. A nickname of "ab" adds only
                    // NicknameTooShort, and "abc" passes.
                    if (state.nickname.isNullOrEmpty()) {
                        validationErrors += ValidationError.MissingNickname
                    }
                    if ((state.nickname ?: "").length < NICKNAME_MIN_LENGTH) {
                        validationErrors += ValidationError.NicknameTooShort
                    }
                    // all returns true on an empty list, so a team role list with no entries also
                    // counts as missing.
                    if (state.teamRole.all { !it.second }) {
                        validationErrors += ValidationError.MissingTeamRole
                    }
                    if (state.highestRank == null) {
                        validationErrors += ValidationError.MissingRank
                    }
                    if (!emitter.isDisposed) {
                        emitter.onError(FormError(validationErrors))
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(
                            CheckedForm(
                                nickname = state.nickname,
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
        }

        /**
         * Each status from the use case becomes one effect: Connected maps to true, and every
         * other ConnectionStatus maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke()
                .map { InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // Runs when the feature starts and passes these two wishes as actions, in this order.
    object EditCsgoBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> =
            Observable.just(
                GetInternetConnectionStatus,
                UpdateCareer
            )
    }

    // Runs after each reduction and returns a wish to feed back into the feature, or null for
    // none. This is what saves the form on every edit: career-field effects lead to SaveCareer,
    // while start date, job status and wage effects lead to SaveSportsmanInfo. CareerLoaded,
    // visibility toggles, errors and the save results all map to null, so loading data or
    // finishing a save never starts another save.
    object EditCsgoCareerPostProcessor : (Wish, Effect, State) -> Wish? {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? {
            return when (effect) {
                is NicknameChanged,
                is LeagueChanged,
                is TeamRoleChanged,
                is RankChanged,
                is TournamentExperienceChanged,
                is AchievementChanged,
                is AwayTournamentExperienceChanged,
                is CaptainExperienceChanged,
                is CoachExperienceChanged,
                is BootcampExperienceChanged,
                is AwayTournamentsChanged,
                is TrainingInBootcampChanged,
                is RelocationChanged -> SaveCareer
                is CareerStartedAtChanged,
                is JobStatusChanged,
                is WageChanged,
                -> SaveSportsmanInfo
                else -> null
            }
        }
    }

    // Publishes by effect for the rank picker and by wish for back and league choice. Each of
    // those wishes yields one effect, so each publishes one News.
    object EditCsgoCareerNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when {
                effect == ChooseRankOpened -> News.ChooseRankClicked
                // Every field edit sets isNeedToUpdateData and CareerLoaded leaves it alone. So this
                // reports true once anything has been edited.
                wish == NavigateBack -> News.BackClicked(state.isNeedToUpdateData)
                wish == ChooseLeague -> News.ChooseLeaguesClicked
                else -> null
            }
        }
    }

    // A pure function from State and effect to the next State. Career-field effects set
    // isNeedToUpdateData and empty errors. Start date, job status and wage effects set
    // isNeedToUpdateData but leave errors as they are. The when is exhaustive over the sealed
    // Effect, so a new effect needs a branch here.
    object EditCsgoCareerReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is ErrorEditingCareer -> state.copy(
                    error = effect.error
                )
                // Clears only the throwable; validation errors in errors stay.
                ClearErrors -> state.copy(
                    error = null
                )
                is NicknameChanged -> state.copy(
                    nickname = effect.nickname,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                is LeagueChanged -> state.copy(
                    league = effect.league,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                TeamRolesBecameVisible -> state.copy(
                    teamRolesVisible = true
                )
                is TeamRoleChanged -> state.copy(
                    teamRole = effect.teamRole,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                TeamRolesHidden -> state.copy(
                    teamRolesVisible = false
                )
                ChooseRankOpened -> state
                is RankChanged -> state.copy(
                    highestRank = effect.rank,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                TournamentExperiencesBecameVisible -> state.copy(
                    tournamentExperienceVisible = true
                )
                TournamentExperiencesHidden -> state.copy(
                    tournamentExperienceVisible = false
                )
                is TournamentExperienceChanged -> state.copy(
                    tournamentExperience = effect.tournamentExperience,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                is AwayTournamentExperienceChanged -> state.copy(
                    awayTournamentExperience = effect.awayTournamentExperience,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                AchievementsBecameVisible -> state.copy(
                    achievementsVisible = true
                )
                AchievementsHidden -> state.copy(
                    achievementsVisible = false
                )
                is AchievementChanged -> state.copy(
                    achievement = effect.achievement,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                is CaptainExperienceChanged -> state.copy(
                    captainExperience = effect.captainExperience,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                is CoachExperienceChanged -> state.copy(
                    coachExperience = effect.coachExperience,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                is BootcampExperienceChanged -> state.copy(
                    bootcampExperience = effect.bootcampExperience,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                is AwayTournamentsChanged -> state.copy(
                    awayTournaments = effect.awayTournaments,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                is TrainingInBootcampChanged -> state.copy(
                    trainingInBootcamp = effect.trainingInBootcamp,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                is RelocationChanged -> state.copy(
                    relocation = effect.relocation,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                HaveYouExplanationShown -> state.copy(
                    haveYouExplanationVisible = true
                )
                HaveYouExplanationHidden -> state.copy(
                    haveYouExplanationVisible = false
                )
                ReadyToExplanationShown -> state.copy(
                    readyToExplanationVisible = true
                )
                ReadyToExplanationHidden -> state.copy(
                    readyToExplanationVisible = false
                )
                is InvalidForm -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = false
                )
                is InvalidFormWithMessage -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = true
                )
                // NoEffect follows a finished career save, the delayed tail of a FormError and the
                // news-only wishes; in every case State stays as it is.
                NoEffect -> state
                is CareerLoaded -> state.copy(
                    careerStartedAt = effect.sportsmanInfo.careerStartedAt,
                    jobStatus = effect.sportsmanInfo.jobStatus,
                    wageFrom = effect.sportsmanInfo.wage,
                    experience = effect.sportsmanInfo.experience,
                    discipline = effect.sportsmanInfo.discipline,
                    nickname = effect.career?.nickname,
                    teamRole = effect.career?.teamRole ?: CsgoTeamRole.values().map { it to false },
                    highestRank = effect.career?.highestRank,
                    league = effect.career?.league,
                    tournamentExperience = effect.career?.tournamentExperience ?: TournamentExperience.values()
                        .map { it to false },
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
                // Showing or cancelling the date or job-status picker only flips its flag.
                // Choosing a value, handled in the branches below, also closes the picker.
                CareerStartedAtShown -> state.copy(
                    careerStartedAtSelectionVisible = true
                )
                CareerStartedAtHided -> state.copy(
                    careerStartedAtSelectionVisible = false
                )
                JobStatusClicked -> state.copy(
                    jobStatusSelectionVisible = true
                )
                JobStatusCanceled -> state.copy(
                    jobStatusSelectionVisible = false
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
                // A finished sportsman save changes nothing, so isNeedToUpdateData stays true
                // after saving.
                SportsmanInfoUpdated -> state
                is InternetConnectionStatus -> state.copy(
                    isConnectToInternet = effect.isConnectToInternet
                )
            }
        }

    }

    // One-off events for the host, published by the news publisher rather than stored in State.
    sealed class News {
        object ChooseRankClicked : News()
        object ChooseLeaguesClicked : News()
        /**
         * Carries State.isNeedToUpdateData at the moment back was pressed.
         */
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
    }

    // Every input the feature accepts. wishToAction passes each wish straight through as its
    // action, so the bootstrapper and the post-processor also produce Wishes.
    sealed class Wish {
        object GetInternetConnectionStatus : Wish()
        object CancelJobStatusChoosing : Wish()
        object ChooseJobStatus : Wish()
        object ChooseCareerStartedAt : Wish()
        object HideCareerStartedAt : Wish()
        object SaveSportsmanInfo : Wish()
        object UpdateCareer : Wish()
        object ShowHaveYouExplanation : Wish()
        object HideHaveYouExplanation : Wish()
        object ShowReadyToExplanation : Wish()
        object HideReadyToExplanation : Wish()
        object NavigateBack : Wish()
        object ChooseTeamRole : Wish()
        object CloseLeagues : Wish()
        object ChooseLeague : Wish()
        object ChooseRank : Wish()
        object ChooseTournamentExperience : Wish()
        object HideTournamentExperiences : Wish()
        object ChooseAchievement : Wish()
        object HideAchievement : Wish()
        object HideTeamRoles : Wish()
        object SaveCareer : Wish()
        class ChangeNickname(val nickname: String) : Wish()
        class ChangeCareerStartedAt(val date: String) : Wish()
        class ChangeJobStatus(val jobStatus: JobStatus) : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        class ChangeTeamRole(val teamRole: List<Pair<CsgoTeamRole, Boolean>>) : Wish()
        class ChangeRank(val rank: RankEntity) : Wish()
        class ChangeTournamentExperience(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : Wish()
        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()
        class ChangeAchievement(val achievement: List<Pair<Achievement, Boolean>>) : Wish()
        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()
        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()
        /**
         * Raw text from the wage field, parsed by changeWage.
         */
        class ChangeWageFrom(val wage: String) : Wish()
    }

    sealed class Effect {
        object NoEffect : Effect()
        /**
         * True only when the use case reported Connected.
         */
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        class ErrorEditingCareer(val error: Throwable?) : Effect()
        object ClearErrors : Effect()

        object CareerStartedAtHided : Effect()
        object CareerStartedAtShown : Effect()
        object JobStatusCanceled : Effect()
        object JobStatusClicked : Effect()
        object SportsmanInfoUpdated : Effect()
        class CareerStartedAtChanged(val date: String) : Effect()
        class JobStatusChanged(val jobStatus: JobStatus) : Effect()
        /**
         * Null means the wage field was emptied.
         */
        class WageChanged(val wage: Int?) : Effect()
        /**
         * InvalidForm and InvalidFormWithMessage both store the errors list; they differ only in
         * the allFieldsRequiredVisible value they set.
         */
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()

        /**
         * The reducer copies every form field from this effect. When career is null, each
         * multi-choice field becomes an all-false list over its enum and each flag becomes false.
         * isCareerCreated is set from whether career exists, and neither isNeedToUpdateData nor
         * errors is touched.
         */
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: CsgoCareerEntity?
        ) : Effect()

        class NicknameChanged(val nickname: String?) : Effect()

        class LeagueChanged(val league: LeagueEntity) : Effect()

        object TeamRolesBecameVisible : Effect()

        object TeamRolesHidden : Effect()

        class TeamRoleChanged(val teamRole: List<Pair<CsgoTeamRole, Boolean>>) : Effect()

        object ChooseRankOpened : Effect()

        class RankChanged(val rank: RankEntity) : Effect()

        object TournamentExperiencesBecameVisible : Effect()

        object TournamentExperiencesHidden : Effect()

        class TournamentExperienceChanged(
            val tournamentExperience: List<Pair<TournamentExperience, Boolean>>
        ) : Effect()

        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()

        object AchievementsBecameVisible : Effect()

        object AchievementsHidden : Effect()

        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : Effect()

        class CaptainExperienceChanged(val captainExperience: Boolean) : Effect()

        class CoachExperienceChanged(val coachExperience: Boolean) : Effect()

        class BootcampExperienceChanged(val bootcampExperience: Boolean) : Effect()

        class AwayTournamentsChanged(val awayTournaments: Boolean) : Effect()

        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : Effect()

        class RelocationChanged(val relocation: Boolean) : Effect()

        object HaveYouExplanationShown : Effect()

        object HaveYouExplanationHidden : Effect()

        object ReadyToExplanationShown : Effect()

        object ReadyToExplanationHidden : Effect()
    }

    // An immutable snapshot of the whole form, changed only by the reducer through copy. The
    // multi-choice fields start as every enum value paired with false, so an unselected list still
    // has one entry per value. sportsmanProfile and career hold the data to load, and the form
    // fields start empty until CareerLoaded fills them. errors holds validation results and error
    // holds an unexpected failure. isConnectToInternet reads true until the first status arrives.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: CsgoCareerEntity? = null,
        val careerStartedAt: String? = null,
        val jobStatus: JobStatus? = null,
        val wageFrom: Int? = null,
        val experience: Experience? = null,
        val discipline: JustDisciplineEntity? = null,
        val nickname: String? = null,
        val teamRole: List<Pair<CsgoTeamRole, Boolean>> = CsgoTeamRole.values().map { it to false },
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
        val teamRolesVisible: Boolean = false,
        val achievementsVisible: Boolean = false,
        val tournamentExperienceVisible: Boolean = false,
        val haveYouExplanationVisible: Boolean = false,
        val readyToExplanationVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val careerStartedAtSelectionVisible: Boolean = false,
        val jobStatusSelectionVisible: Boolean = false,
        val isCareerCreated: Boolean = false,
        val isNeedToUpdateData: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Career values after checkForm has passed, with nickname and highestRank typed as non-null.
    data class CheckedForm(
        val nickname: String,
        val teamRole: List<Pair<CsgoTeamRole, Boolean>>,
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

    // Sportsman values after checkSportsmanInfoForm has passed: the start date and job status are
    // non-null, while the wage may still be null.
    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: Int?
    )

    // Carries every validation error from one check. The actor's error handler tests for this type
    // to choose between showing a form message and recording a failure.
    class FormError(
        val errors: List<ValidationError>
    ) : Exception()

    // These values extend Exception but are only placed in a FormError's list here, never thrown
    // on their own.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object NicknameTooShort : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingRank : ValidationError()
        object MissingCareerStartedAt : ValidationError()
        object MissingJobStatus : ValidationError()
        object MissingWageFrom : ValidationError()
        // Used for wage text that is not a positive Int.
        object InvalidWage : ValidationError()
    }

    private companion object {
        /**
         * Minimum nickname length in characters, checked by checkForm.
         */
        const val NICKNAME_MIN_LENGTH = 3
    }
}
