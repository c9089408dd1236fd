/*
 * Runs a form for creating a Csgo player career on the MVICore actor–reducer pattern. Each Wish
 * goes to CsgoCareerActor, which turns it into a stream of Effects; CsgoCareerReducer folds each
 * Effect into an immutable State, and CsgoCareerNewsPublisher turns chosen wish/effect pairs into
 * one-off News for navigation. Almost every wish maps to one effect that sets a field or a
 * visibility flag, and every field edit clears the validation errors. CreateCareer is the one
 * multi-step path: it validates the current State, then creates the sportsman profile, refreshes
 * the access token, creates the career and marks registration finished, all wrapped in
 * LoadingStarted and LoadingStopped. Failures in the actor become a visible error effect that a
 * later effect clears, and all effects are delivered on the Android main thread.
 */
package ooo.just.features.csgocareercreate

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.registration.parseErrorToNeedCompletedRegistration
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateCsgoCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.csgocareercreate.CsgoCareerCreateFeature.Effect.*
import ooo.just.features.csgocareercreate.CsgoCareerCreateFeature.Wish.*
import java.util.UUID
import java.util.concurrent.TimeUnit
import ooo.just.features.csgocareercreate.CsgoCareerCreateFeature.Wish
import ooo.just.features.csgocareercreate.CsgoCareerCreateFeature.Effect
import ooo.just.features.csgocareercreate.CsgoCareerCreateFeature.State
import ooo.just.features.csgocareercreate.CsgoCareerCreateFeature.News

/**
 * Wires the actor, reducer and news publisher together. The bootstrapper sends
 * GetInternetConnectionStatus once, as the first wish, when the feature is created, so
 * isConnectToInternet keeps its State default of true until that stream emits.
 */
class CsgoCareerCreateFeature(
    initialState: State,
    createCsgoCareer: CreateCsgoCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = CsgoCareerActor(
        createCsgoCareer = createCsgoCareer,
        createSportsmanProfileUseCase = createSportsmanProfileUseCase,
        refreshAccessTokenUseCase = refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase = markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = CsgoCareerReducer,
    newsPublisher = CsgoCareerNewsPublisher
) {

    // Inputs from the UI. Choose and Hide wishes toggle pickers or explanations, and Change wishes
    // carry the full new value. ChooseLeague and NavigateBack change no state and matter only to
    // the news publisher, while CloseLeagues yields NoEffect and no news.
    sealed class Wish {

        class ChangeNickname(val nickname: String) : Wish()

        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        /**
         * The list replaces State.teamRole as a whole rather than toggling one entry; checkForm
         * passes only if at least one pair is marked true.
         */
        class ChangeTeamRole(val teamRole: List<Pair<CsgoTeamRole, Boolean>>) : Wish()

        object ChooseRank : Wish()
        class ChangeRank(val rank: RankEntity) : Wish()

        object ChooseLeague : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        object CloseLeagues : Wish()

        object ChooseTournamentExperience : Wish()
        object HideTournamentExperiences : Wish()
        class ChangeTournamentExperience(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) :
            Wish()

        object ChooseAchievement : Wish()
        object HideAchievement : Wish()
        class ChangeAchievement(val achievement: List<Pair<Achievement, Boolean>>) : Wish()


        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()
        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()
        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()


        object ShowHaveYouExplanation : Wish()
        object HideHaveYouExplanation : Wish()
        object ShowReadyToExplanation : Wish()
        object HideReadyToExplanation : Wish()

        object CreateCareer : Wish()

        object NavigateBack : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // Outputs of the actor, each consumed by CsgoCareerReducer. NoEffect leaves State untouched,
    // so wishes with nothing to change still reach the news publisher paired with an effect.
    sealed class Effect {

        class NicknameChanged(val nickname: String?) : Effect()

        object TeamRolesBecameVisible : Effect()
        object TeamRolesHidden : Effect()

        class TeamRoleChanged(val teamRole: List<Pair<CsgoTeamRole, Boolean>>) :
            Effect()

        object ChooseRankOpened : Effect()

        class RankChanged(val rank: RankEntity) : Effect()

        class LeagueChanged(val league: LeagueEntity) : Effect()

        object TournamentExperiencesBecameVisible : Effect()
        object TournamentExperiencesHidden : Effect()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) :
            Effect()

        object AchievementsBecameVisible : Effect()
        object AchievementsHidden : Effect()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : Effect()

        class AwayTournamentsChanged(val awayTournaments: Boolean) : Effect()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : Effect()
        class RelocationChanged(val relocation: Boolean) : Effect()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()
        class CaptainExperienceChanged(val captainExperience: Boolean) : Effect()
        class CoachExperienceChanged(val coachExperience: Boolean) : Effect()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : Effect()

        class InvalidForm(val errors: List<ValidationError>) : Effect()

        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()

        object HaveYouExplanationShown : Effect()
        object HaveYouExplanationHidden : Effect()
        object ReadyToExplanationShown : Effect()
        object ReadyToExplanationHidden : Effect()


        object LoadingStarted : Effect()
        object LoadingStopped : Effect()

        /**
         * Carries any failure other than FormError from the actor stream; the reducer keeps it in
         * State.error until ClearErrorCreatingCareer follows after the delay.
         */
        class ErrorCreatingCareer(val error: Throwable?) : Effect()
        object ClearErrorCreatingCareer : Effect()

        object NoEffect : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    object CsgoCareerReducer : Reducer<State, Effect> {
        /**
         * Each branch copies State and changes only the named fields. Every field-changing branch
         * also resets errors to an empty list, so any edit hides the previous validation messages
         * until the next CreateCareer; allFieldsRequiredVisible is not reset by edits.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {

            is NicknameChanged -> state.copy(nickname = effect.nickname, errors = emptyList())

            // Visibility flags are independent of the selected values and do not touch errors.
            TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
            TeamRolesHidden -> state.copy(teamRolesVisible = false)
            is TeamRoleChanged -> state.copy(teamRole = effect.teamRole, errors = emptyList())

            // Leaves State unchanged; the effect exists only so the news publisher can raise
            // ChooseRankClicked.
            ChooseRankOpened -> state
            is RankChanged -> state.copy(highestRank = effect.rank, errors = emptyList())

            is LeagueChanged -> state.copy(league = effect.league, errors = emptyList())
            TournamentExperiencesBecameVisible -> state.copy(tournamentExperienceVisible = true)
            TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
            is TournamentExperienceChanged -> state.copy(
                tournamentExperience = effect.tournamentExperience,
                errors = emptyList()
            )


            is AwayTournamentExperienceChanged -> state.copy(awayTournamentExperience = effect.awayTournamentExperience, errors = emptyList())
            AchievementsBecameVisible -> state.copy(achievementsVisible = true)
            AchievementsHidden -> state.copy(achievementsVisible = false)
            is AchievementChanged -> state.copy(
                achievement = effect.achievement,
                errors = emptyList()
            )

            is CaptainExperienceChanged -> state.copy(captainExperience = effect.captainExperience, errors = emptyList())
            is CoachExperienceChanged -> state.copy(coachExperience = effect.coachExperience, errors = emptyList())
            is BootcampExperienceChanged -> state.copy(bootcampExperience = effect.bootcampExperience, errors = emptyList())
            is AwayTournamentsChanged -> state.copy(awayTournaments = effect.awayTournaments, errors = emptyList())
            is TrainingInBootcampChanged -> state.copy(trainingInBootcamp = effect.trainingInBootcamp, errors = emptyList())
            is RelocationChanged -> state.copy(relocation = effect.relocation, errors = emptyList())


            is InvalidForm -> state.copy(errors = effect.errors, allFieldsRequiredVisible = false)
            is InvalidFormWithMessage -> state.copy(errors = effect.errors, allFieldsRequiredVisible = true)

            HaveYouExplanationShown -> state.copy(haveYouExplanationVisible = true)
            HaveYouExplanationHidden -> state.copy(haveYouExplanationVisible = false)
            ReadyToExplanationShown -> state.copy(readyToExplanationVisible = true)
            ReadyToExplanationHidden -> state.copy(readyToExplanationVisible = false)

            LoadingStarted -> state.copy(isLoading = true)
            LoadingStopped -> state.copy(isLoading = false)

            is ErrorCreatingCareer -> state.copy(isLoading = false, error = effect.error)
            // Clears only the error; isLoading was already reset by ErrorCreatingCareer.
            ClearErrorCreatingCareer -> state.copy(error = null)

            is InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)

            NoEffect -> state
        }
    }

    // Turns wishes into effect streams. It holds the use cases and two idempotency keys and keeps
    // no other state; the current State is passed in with each wish.
    class CsgoCareerActor(
        private val createCsgoCareer: CreateCsgoCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Both keys are generated once per actor instance, so a CreateCareer retried after a
         * failure sends the same keys for profile and career creation instead of fresh ones.
         */
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        /**
         * Most branches return Observable.just of one effect, which cannot fail, so the shared
         * error handler in practice serves createCareer and getInternetConnectionStatus. The final
         * observeOn delivers every effect, including delayed ones from the timer, on the Android
         * main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {

                is ChangeNickname -> changeNickname(wish.nickname)

                ChooseTeamRole -> makeTeamRolesVisible()
                HideTeamRoles -> hideTeamRoles()
                is ChangeTeamRole -> changeTeamRole(wish.teamRole)

                ChooseRank -> openRanks()
                is ChangeRank -> changeRank(wish.rank)

                ChooseLeague -> noEffect()
                is ChangeLeague -> changeLeague(wish.league)
                CloseLeagues -> noEffect()

                ChooseTournamentExperience -> makeTournamentExperiencesVisible()
                HideTournamentExperiences -> hideTournamentExperiences()
                is ChangeTournamentExperience -> changeTournamentExperience(wish.tournamentExperience)

                ChooseAchievement -> makeAchievementsVisible()
                HideAchievement -> hideAchievements()
                is ChangeAchievement -> changeAchievement(wish.achievement)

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

                // Receives State as it stands when this wish is processed, so validation sees
                // every edit reduced before it.
                CreateCareer -> createCareer(state)

                NavigateBack -> noEffect()
                // An error from this stream also reaches the shared handler and therefore appears
                // as ErrorCreatingCareer.
                GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext(Function { error: Throwable ->
                if (error !is FormError) {
                    // Validation failures are expected and are not reported; every other error is
                    // parsed by ErrorParser and recorded with Crashlytics.
                    FirebaseCrashlyticsManager.recordException(
                        ErrorParser.parseError(error)
                    )
                }
                // Emit the error right away, then clear it after 3 seconds
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS).map<Effect> {
                    // The delayed effect mirrors the immediate one. A form error needs no
                    // clearing, so it ends with NoEffect, and errors and allFieldsRequiredVisible
                    // stay in State until later effects change them.
                    if (error is FormError) {
                        NoEffect
                    } else {
                        // Resets State.error once TIME_TO_SHOW_ERROR seconds have passed after the
                        // failure.
                        ClearErrorCreatingCareer
                    }
                }.startWith(
                    if (error is FormError) {
                        // Sets errors and turns on allFieldsRequiredVisible. Because checkForm
                        // fails before startWith(LoadingStarted) is reached, no loading state was
                        // entered on this path.
                        InvalidFormWithMessage(error.errors)
                    } else {
                        // The reducer also resets isLoading here, since the LoadingStopped at the
                        // end of the createCareer chain is never reached after a failure.
                        ErrorCreatingCareer(error)
                    }
                )
            }).observeOn(AndroidSchedulers.mainThread())

        /**
         * The field setters below wrap the given value in its matching effect without checking it;
         * validation happens only in checkForm when the career is created.
         */
        private fun changeNickname(nickname: String): Observable<Effect> = Observable.just(NicknameChanged(nickname))

        private fun makeTeamRolesVisible(): Observable<Effect> = Observable.just(TeamRolesBecameVisible)

        private fun hideTeamRoles(): Observable<Effect> = Observable.just(TeamRolesHidden)

        private fun changeTeamRole(teamRole: List<Pair<CsgoTeamRole, Boolean>>): Observable<Effect> =
            Observable.just(TeamRoleChanged(teamRole))


        private fun openRanks(): Observable<Effect> = Observable.just(ChooseRankOpened)
        private fun changeRank(rank: RankEntity): Observable<Effect> = Observable.just(RankChanged(rank))


        private fun changeLeague(league: LeagueEntity): Observable<Effect> = Observable.just(LeagueChanged(league))

        private fun makeTournamentExperiencesVisible(): Observable<Effect> =
            Observable.just(TournamentExperiencesBecameVisible)

        private fun hideTournamentExperiences(): Observable<Effect> = Observable.just(TournamentExperiencesHidden)

        private fun changeTournamentExperience(tournamentExperience: List<Pair<TournamentExperience, Boolean>>): Observable<Effect> =
            Observable.just(TournamentExperienceChanged(tournamentExperience))

        private fun makeAchievementsVisible(): Observable<Effect> = Observable.just(AchievementsBecameVisible)

        private fun hideAchievements(): Observable<Effect> = Observable.just(AchievementsHidden)

        private fun changeAchievement(achievement: List<Pair<Achievement, Boolean>>): Observable<Effect> =
            Observable.just(
                AchievementChanged(
                    achievement
                )
            )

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

        private fun showHaveYouExplanation(): Observable<Effect> = Observable.just(HaveYouExplanationShown)
        private fun hideHaveYouExplanation(): Observable<Effect> = Observable.just(HaveYouExplanationHidden)

        private fun showReadyToExplanation(): Observable<Effect> = Observable.just(ReadyToExplanationShown)
        private fun hideReadyToExplanation(): Observable<Effect> = Observable.just(ReadyToExplanationHidden)

        /**
         * Shared by ChooseLeague, CloseLeagues and NavigateBack, whose only visible result is
         * whatever the news publisher derives from the wish.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(NoEffect)

        /**
         * The steps are chained so that each starts only after the previous one completes. A
         * failure in any step ends the chain, skipping the later steps and LoadingStopped. On
         * success the subscriber sees LoadingStarted, then LoadingStopped, which the news
         * publisher turns into SportsmanCareerCreated.
         */
        private fun createCareer(state: State): Observable<Effect> =
            checkForm(state).flatMapObservable {
                // Inside this block the unqualified field names refer to the validated
                // CheckedForm, while the profile is read from the State passed to createCareer.
                with(it) {
                    // Errors from profile creation are handed to
                    // parseErrorToNeedCompletedRegistration, whose returned Completable replaces
                    // the error, so whether the chain goes on depends on what that function
                    // returns.
                    state.sportsmanProfile.let { profile ->
                        createSportsmanProfileUseCase(
                            profile,
                            createSportsmanProfileIdempotencyKey
                        )
                            .onErrorResumeNext(::parseErrorToNeedCompletedRegistration)
                    }
                        .andThen(refreshAccessTokenUseCase())
                        .flatMapCompletable {
                            // The value emitted by the token refresh is not used; it only orders
                            // career creation after a successful refresh.
                            createCsgoCareer(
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
                                idempotencyKey = createCareerIdempotencyKey
                            )
                        }
                        .andThen(markUserAsFinishedRegistrationUseCase())
                        .andThen(Observable.just<Effect>(LoadingStopped))
                        .startWith(LoadingStarted)
                }
            }

        /**
         * Validates the State snapshot as a Single. Success yields a CheckedForm with a non-null
         * nickname and rank, and failure is a FormError listing every broken rule.
         */
        private fun checkForm(state: State): Single<CheckedForm> =
            Single.create { emitter ->
                with(state) {
                    // Elvis binds tighter than >=, so the length test reads (nickname?.length ?:
                    // 0) >= 3. Example: the nickname "ab" fails only the length rule. League,
                    // tournament experience, achievements and the Boolean flags are never checked.
                    if (nickname.isNullOrEmpty().not() &&
                        nickname?.length ?: 0 >= NICKNAME_MIN_LENGTH &&
                        teamRole.any { checkedPair -> checkedPair.second } &&
                        highestRank != null
                    ) {
                        // The !! operators below rely on the checks just made; the result is
                        // dropped if the subscriber has already disposed.
                        emitter.takeUnless { it.isDisposed }?.onSuccess(
                            CheckedForm(
                                nickname!!,
                                teamRole,
                                highestRank!!,
                                league,
                                tournamentExperience,
                                achievement,
                                awayTournamentExperience,
                                captainExperience,
                                coachExperience,
                                bootcampExperience,
                                awayTournaments,
                                trainingInBootcamp,
                                relocation
                            )
                        )
                    } else {
                        // Every rule is checked on its own, so several errors can be reported at
                        // once. Example: a null nickname, no selected role and no rank yield
                        // MissingNickname, NicknameTooShort, MissingTeamRole and MissingRank,
                        // because orEmpty gives a length of 0, which is also under 3.
                        val errors = mutableListOf<ValidationError>()

                        if (nickname.isNullOrEmpty()) {
                            errors.add(ValidationError.MissingNickname)
                        }
                        if (nickname.orEmpty().length < NICKNAME_MIN_LENGTH) {
                            errors.add(ValidationError.NicknameTooShort)
                        }
                        if (teamRole.any { checkedPair -> checkedPair.second }.not()) {
                            errors.add(ValidationError.MissingTeamRole)
                        }

                        if (highestRank == null) {
                            errors.add(ValidationError.MissingRank)
                        }

                        // The failure travels as a FormError so the actor's error handler can tell
                        // it apart from request failures and show it as InvalidFormWithMessage.
                        emitter.takeUnless { it.isDisposed }?.onError(FormError(errors))
                    }
                }
            }

        /**
         * Maps each status the use case emits to a Boolean, with Connected giving true and every
         * other status false, so State follows the connection for as long as this stream keeps
         * emitting.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase().map { connectionStatus ->
                InternetConnectionStatus(
                    isConnectToInternet = connectionStatus == ConnectionStatus.Connected
                )
            }
    }

    // Validated snapshot of the form handed on by createCareer; nickname and highestRank are
    // non-null here, unlike in State.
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

    // Derives one-off events from each wish/effect pair after reduction. The first matching branch
    // wins, and null means no news.
    object CsgoCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {

        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                // Keyed on the effect rather than the wish; only the ChooseRank wish produces
                // ChooseRankOpened.
                effect is ChooseRankOpened -> News.ChooseRankClicked
                wish is NavigateBack -> News.NavigatedBack
                wish is ChooseLeague -> News.ChooseLeagueClicked
                // Needs both conditions because LoadingStopped is emitted only at the end of a
                // fully successful createCareer chain, and each effect of that chain is paired
                // with the CreateCareer wish.
                wish is CreateCareer && effect is LoadingStopped -> News.SportsmanCareerCreated
                else -> null
            }
    }

    // Holds all screen state. Each list field starts with every enum value paired with false, that
    // is, nothing selected. isConnectToInternet starts true until the bootstrapped status arrives.
    // errors holds validation results, while error holds a request failure, so the two are cleared
    // separately.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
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
        val isLoading: Boolean = false,
        val teamRolesVisible: Boolean = false,
        val achievementsVisible: Boolean = false,
        val tournamentExperienceVisible: Boolean = false,
        val haveYouExplanationVisible: Boolean = false,
        val readyToExplanationVisible: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    sealed class News {
        object NavigatedBack : News()

        object ChooseRankClicked : News()
        object ChooseLeagueClicked : News()

        object SportsmanCareerCreated : News()
    }

    // Its members are collected into the list carried by FormError rather than thrown on their
    // own.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object NicknameTooShort : ValidationError()

        object MissingTeamRole : ValidationError()

        object MissingRank : ValidationError()
    }

    class FormError(val errors: List<ValidationError>) : Exception()

    // The minimum nickname length used by both branches of checkForm: a 2-character nickname fails
    // and a 3-character one passes.
    private companion object {
        @Deprecated("There will be separate class for all constants")
        const val NICKNAME_MIN_LENGTH = 3
    }
}
