/*
 * Drives a form that collects a Dota 2 career profile and submits it, built on the MVICore
 * actor-reducer pattern. User input arrives as Wish values. The actor turns each one into a stream
 * of Effect values, and the reducer folds each Effect into a new immutable State. The news
 * publisher derives one-off News events for navigation and completion. Most wishes map one to one
 * onto an effect, while CreateCareer validates the current State and then runs a chain of backend
 * use cases bracketed by loading effects. Any error in a wish's stream is turned into timed error
 * effects, and all effects are delivered on the Android main thread.
 */
package ooo.just.features.dota2careercreate

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observable.just
import io.reactivex.Observable.timer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateDota2CareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.dota2careercreate.Dota2CareerCreateFeature.Effect.*
import ooo.just.features.dota2careercreate.Dota2CareerCreateFeature.News.*
import ooo.just.features.dota2careercreate.Dota2CareerCreateFeature.Wish.*
import java.util.UUID
import java.util.concurrent.TimeUnit
import ooo.just.features.dota2careercreate.Dota2CareerCreateFeature.Wish
import ooo.just.features.dota2careercreate.Dota2CareerCreateFeature.Effect
import ooo.just.features.dota2careercreate.Dota2CareerCreateFeature.State
import ooo.just.features.dota2careercreate.Dota2CareerCreateFeature.News

/**
 * Wires the actor, reducer and news publisher into one feature. The bootstrapper sends
 * GetInternetConnectionStatus once when the feature starts, so connection status is requested
 * before any user input. The use cases go straight to the actor, which is the only part that calls
 * them.
 */
class Dota2CareerCreateFeature(
    initialState: State,
    createDota2Career: CreateDota2CareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = Dota2CareerActor(
        createDota2Career,
        createSportsmanProfileUseCase,
        refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase
    ),
    reducer = Dota2CareerReducer,
    newsPublisher = Dota2CareerNewsPublisher
) {

    // Holds the whole form. The three multi-select lists start with every enum value paired with
    // false, so a choice is recorded by flipping the Boolean rather than by adding or removing an
    // entry; validation only asks whether any pair is true. errors holds the current validation
    // failures and is emptied by every field change, while error holds a non-validation failure
    // until the delayed clear effect arrives. sportsmanProfile has no default and is sent
    // unchanged when the career is created.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val nickname: String? = null,
        val teamRole: List<Pair<Dota2TeamRole, Boolean>> = Dota2TeamRole.values().map { it to false },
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
        val isLoading: Boolean = false,
        val teamRolesVisible: Boolean = false,
        val achievementsVisible: Boolean = false,
        val tournamentExperienceVisible: Boolean = false,
        val haveYouExplanationVisible: Boolean = false,
        val readyToExplanationVisible: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Validation failures are singleton objects collected into a list. They extend Exception so
    // that a list of them can travel inside FormError through the Rx error channel.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object NicknameTooShort : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingRank : ValidationError()
    }
    // Raised by checkForm when validation fails. The actor's error handler recognises this type
    // and shows its errors instead of reporting it to Crashlytics.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Inputs to the feature. Choose and Show wishes open a list or a hint, Hide wishes close it,
    // and Change wishes carry the new value. ChangeTeamRole, ChangeTournamentExperience and
    // ChangeAchievement replace the whole list of pairs rather than toggling one entry.
    sealed class Wish {
        class ChangeNickname(val nickname: String) : Wish()

        object ChooseLeague : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()

        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        class ChangeTeamRole(val teamRole: List<Pair<Dota2TeamRole, Boolean>>) : Wish()

        object ChooseRank : Wish()
        class ChangeRank(val rank: RankEntity) : Wish()

        object ChooseTournamentExperience : Wish()
        object HideTournamentExperiences : Wish()
        class ChangeTournamentExperience(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : Wish()
        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()

        object ChooseAchievement : Wish()
        object HideAchievement : Wish()
        class ChangeAchievement(val achievement: List<Pair<Achievement, Boolean>>) : Wish()

        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()
        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()

        object ShowHaveYouExplanation : Wish()
        object HideHaveYouExplanation : Wish()
        object ShowReadyToExplanation : Wish()
        object HideReadyToExplanation : Wish()

        object CloseLeagues : Wish()
        object CreateCareer : Wish()
        object NavigateBack : Wish()

        object GetInternetConnectionStatus : Wish()
    }
    // Results produced by the actor and applied by the reducer. NoEffect and ChooseRankOpened
    // leave State unchanged; ChooseRankOpened exists so the news publisher has an effect to react
    // to.
    sealed class Effect {
        object NoEffect : Effect()

        class NicknameChanged(val nickname: String?) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        object TeamRolesBecameVisible : Effect()
        object TeamRolesHidden : Effect()
        class TeamRoleChanged(val teamRole: List<Pair<Dota2TeamRole, Boolean>>) : Effect()
        object ChooseRankOpened : Effect()
        class RankChanged(val rank: RankEntity) : Effect()
        object TournamentExperiencesBecameVisible : Effect()
        object TournamentExperiencesHidden : Effect()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : Effect()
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
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        object HaveYouExplanationShown : Effect()
        object HaveYouExplanationHidden : Effect()
        object ReadyToExplanationShown : Effect()
        object ReadyToExplanationHidden : Effect()
        object LoadingStarted : Effect()
        object LoadingStopped : Effect()
        class ErrorCreatingCareer(val error: Throwable?) : Effect()
        object ClearErrorCreatingCareer : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }
    // One-off events for the host screen, emitted by Dota2CareerNewsPublisher rather than stored
    // in State.
    sealed class News {
        object ChooseRankClicked : News()
        object ChooseLeaguesClicked : News()
        object SportsmanCareerCreated : News()
        object NavigatedBack : News()
    }

    // Turns each wish into a stream of effects. It calls the use cases only for CreateCareer and
    // for the connection status request.
    class Dota2CareerActor(
        private val createDota2Career: CreateDota2CareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Both keys are generated once, when the actor is built, and reused on every CreateCareer
         * attempt from this actor, including a retry after a failure.
         */
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        /**
         * Dispatches by wish; because the when is used as an expression, it must cover every Wish
         * subtype. The error handler and the main-thread switch below wrap whichever branch was
         * chosen. A failure anywhere in createCareer, checkForm or the connection status stream
         * therefore ends that wish's stream with error effects instead of an error.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.ChangeNickname -> changeNickname(wish.nickname)
            // ChooseLeague, CloseLeagues and NavigateBack change nothing in State; any reaction to
            // them comes from the news publisher.
            Wish.ChooseLeague -> noEffect()
            is Wish.ChangeLeague -> changeLeague(wish.league)
            Wish.ChooseTeamRole -> makeTeamRolesVisible()
            Wish.HideTeamRoles -> hideTeamRoles()
            is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
            Wish.ChooseRank -> openRanks()
            is Wish.ChangeRank -> changeRank(wish.rank)
            Wish.ChooseTournamentExperience -> makeTournamentExperiencesVisible()
            Wish.HideTournamentExperiences -> hideTournamentExperiences()
            Wish.ChooseAchievement -> makeAchievementsVisible()
            Wish.HideAchievement -> hideAchievements()
            is Wish.ChangeAchievement -> changeAchievement(wish.achievement)
            is Wish.ChangeTournamentExperience -> changeTournamentExperience(wish.tournamentExperience)
            is Wish.ChangeAwayTournamentExperience -> changeAwayTournamentExperience(wish.awayTournamentExperience)
            is Wish.ChangeCaptainExperience -> changeCaptainExperience(wish.captainExperience)
            is Wish.ChangeCoachExperience -> changeCoachExperience(wish.coachExperience)
            is Wish.ChangeBootcampExperience -> changeBootcampExperience(wish.bootcampExperience)
            is Wish.ChangeAwayTournaments -> changeAwayTournaments(wish.awayTournaments)
            is Wish.ChangeTrainingInBootcamp -> changeTrainingInBootcamp(wish.trainingInBootcamp)
            is Wish.ChangeRelocation -> changeRelocation(wish.relocation)
            Wish.ShowHaveYouExplanation -> showHaveYouExplanation()
            Wish.HideHaveYouExplanation -> hideHaveYouExplanation()
            Wish.ShowReadyToExplanation -> showReadyToExplanation()
            Wish.HideReadyToExplanation -> hideReadyToExplanation()
            // Passes the current state, so validation reads the form as it stands when this wish
            // is processed.
            Wish.CreateCareer -> createCareer(state)
            Wish.CloseLeagues -> noEffect()
            Wish.NavigateBack -> noEffect()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onErrorResumeNext(Function<Throwable, Observable<Effect>> { error ->
            // Form errors show their validation message; other errors are reported and cleared after a delay
            val isFormError = error is FormError
            // Only non-form errors are parsed and recorded, because a FormError is an expected
            // outcome of validation.
            if (!isFormError) FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
            // The startWith effect is emitted at once, and the mapped effect follows after
            // TIME_TO_SHOW_ERROR seconds. For a FormError the delayed effect is NoEffect, which
            // leaves errors and allFieldsRequiredVisible as they are. For any other error it is
            // ClearErrorCreatingCareer. Example: a failed network call yields ErrorCreatingCareer,
            // which sets isLoading to false and stores the error, then ClearErrorCreatingCareer,
            // which sets error back to null.
            timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS).map {
                if (error is FormError) {
                    NoEffect
                } else {
                    ClearErrorCreatingCareer
                }
            }.startWith(
                if (isFormError) {
                    // In the reducer this sets errors and turns on allFieldsRequiredVisible.
                    InvalidFormWithMessage(error.errors)
                } else {
                    // Besides storing the error, the reducer sets isLoading to false here, because
                    // LoadingStopped is never reached when the submission chain fails.
                    ErrorCreatingCareer(error)
                }
            )
        }).observeOn(AndroidSchedulers.mainThread())

        private fun changeNickname(nickname: String): Observable<Effect> =
            just(NicknameChanged(nickname))

        private fun makeTeamRolesVisible(): Observable<Effect> =
            just(TeamRolesBecameVisible)

        private fun hideTeamRoles(): Observable<Effect> =
            just(TeamRolesHidden)

        private fun changeTeamRole(teamRole: List<Pair<Dota2TeamRole, Boolean>>): Observable<Effect> =
            just(TeamRoleChanged(teamRole))

        private fun openRanks(): Observable<Effect> =
            just(ChooseRankOpened)

        private fun changeRank(rank: RankEntity): Observable<Effect> =
            just(RankChanged(rank))

        private fun changeLeague(league: LeagueEntity): Observable<Effect> =
            just(LeagueChanged(league))

        private fun makeTournamentExperiencesVisible(): Observable<Effect> =
            just(TournamentExperiencesBecameVisible)

        private fun hideTournamentExperiences(): Observable<Effect> =
            just(TournamentExperiencesHidden)

        private fun changeTournamentExperience(tournamentExperience: List<Pair<TournamentExperience, Boolean>>): Observable<Effect> =
            just(TournamentExperienceChanged(tournamentExperience))

        private fun makeAchievementsVisible(): Observable<Effect> =
            just(AchievementsBecameVisible)

        private fun hideAchievements(): Observable<Effect> =
            just(AchievementsHidden)

        private fun changeAchievement(achievement: List<Pair<Achievement, Boolean>>): Observable<Effect> =
            just(AchievementChanged(achievement))

        private fun changeAwayTournaments(awayTournaments: Boolean): Observable<Effect> =
            just(AwayTournamentsChanged(awayTournaments))

        private fun changeAwayTournamentExperience(awayTournamentExperience: Boolean): Observable<Effect> =
            just(AwayTournamentExperienceChanged(awayTournamentExperience))

        private fun changeCaptainExperience(captainExperience: Boolean): Observable<Effect> =
            just(CaptainExperienceChanged(captainExperience))

        private fun changeCoachExperience(coachExperience: Boolean): Observable<Effect> =
            just(CoachExperienceChanged(coachExperience))

        private fun changeBootcampExperience(bootcampExperience: Boolean): Observable<Effect> =
            just(BootcampExperienceChanged(bootcampExperience))

        private fun changeTrainingInBootcamp(trainingInBootcamp: Boolean): Observable<Effect> =
            just(TrainingInBootcampChanged(trainingInBootcamp))

        private fun changeRelocation(relocation: Boolean): Observable<Effect> =
            just(RelocationChanged(relocation))

        private fun showHaveYouExplanation(): Observable<Effect> =
            just(HaveYouExplanationShown)

        private fun hideHaveYouExplanation(): Observable<Effect> =
            just(HaveYouExplanationHidden)

        private fun showReadyToExplanation(): Observable<Effect> =
            just(ReadyToExplanationShown)

        private fun hideReadyToExplanation(): Observable<Effect> =
            just(ReadyToExplanationHidden)

        private fun noEffect(): Observable<Effect> =
            just(NoEffect)

        /**
         * Validates first. If checkForm fails, the FormError skips the whole chain and no
         * LoadingStarted is emitted. On success the stream emits LoadingStarted, then runs profile
         * creation, token refresh, career creation and marking registration as finished, each
         * waiting for the one before it. LoadingStopped is emitted only after all four complete,
         * and the news publisher turns it into SportsmanCareerCreated.
         */
        private fun createCareer(state: State): Observable<Effect> =
            checkForm(state)
                .flatMapObservable {
                    // Destructuring uses CheckedForm's componentN functions, which follow its
                    // property declaration order. Reordering CheckedForm's properties would
                    // silently shift values here, including among its many Boolean fields.
                    val (nickname, teamRole, highestRank, league, tournamentExperience,
                        achievement, awayTournamentExperience, captainExperience, coachExperience, bootcampExperience,
                        awayTournaments, trainingInBootcamp, relocation) = it

                    // The profile comes from State, not from CheckedForm. The value the token
                    // refresh emits is ignored; flatMapCompletable only waits for it before
                    // creating the career.
                    createSportsmanProfileUseCase(state.sportsmanProfile, createSportsmanProfileIdempotencyKey)
                        .onErrorResumeNext(ParseErrorToNeedCompletedRegistrationReference)
                        .andThen(refreshAccessTokenUseCase())
                        .flatMapCompletable { createDota2Career(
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
                        ) }
                        .andThen(markUserAsFinishedRegistrationUseCase())
                        .andThen(just<Effect>(LoadingStopped))
                        .startWith(LoadingStarted)
                }

        /**
         * Succeeds with a CheckedForm whose nickname and rank are non-null when the form is valid,
         * or fails with a FormError listing every failed rule. The nickname must be non-empty and
         * at least NICKNAME_MIN_LENGTH characters long, at least one team role must be selected,
         * and a highest rank must be set. League and the remaining fields are optional.
         */
        private fun checkForm(state: State): Single<CheckedForm> =
            Single
                .create<CheckedForm> { emitter ->
                    val nickname = state.nickname
                    val teamRole = state.teamRole
                    val highestRank = state.highestRank

                    // Passing this check is what lets nickname be smart-cast to String and
                    // highestRank to RankEntity in the CheckedForm below.
                    if (
                        !nickname.isNullOrEmpty()
                        && (nickname ?: "").length >= NICKNAME_MIN_LENGTH
                        && teamRole.any { it.second }
                        && highestRank != null) {

                        // These isDisposed checks keep the emitter from signalling after the
                        // subscriber has gone away.
                        if (emitter.isDisposed.not()) {
                            emitter.onSuccess(
                                CheckedForm(
                                    nickname = nickname,
                                    teamRole = teamRole,
                                    highestRank = highestRank,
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
                    } else {
                        // Each rule is checked separately, so one value can add more than one
                        // error. Example: a null nickname, no role selected and a rank set give
                        // MissingNickname, NicknameTooShort and MissingTeamRole. The nickname "ab"
                        // with a role and a rank gives only NicknameTooShort.
                        buildList {
                            if (nickname.isNullOrEmpty()) {
                                add(ValidationError.MissingNickname)
                            }
                            // A null nickname counts as length 0 here, so it also fails the
                            // minimum-length rule.
                            if ((nickname ?: "").length < NICKNAME_MIN_LENGTH) {
                                add(ValidationError.NicknameTooShort)
                            }
                            if (teamRole.none { it.second }) {
                                add(ValidationError.MissingTeamRole)
                            }
                            if (highestRank == null) {
                                add(ValidationError.MissingRank)
                            }
                        }.also {
                            if (emitter.isDisposed.not()) {
                                emitter.onError(FormError(it))
                            }
                        }
                    }
                }

        /**
         * Each status the use case emits becomes one effect. Only ConnectionStatus.Connected
         * counts as connected; every other status sets isConnectToInternet to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // Validated snapshot of the form, passed from checkForm to createCareer. Unlike in State,
    // nickname and highestRank are non-null here.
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

    // Maps each effect to a new State by copying the old one. Every effect that changes a form
    // value also empties errors, so validation messages disappear as soon as the user edits
    // anything. Visibility, loading and error effects leave errors alone.
    object Dota2CareerReducer : Reducer<State, Effect> {

        override fun invoke(state: State, effect: Effect): State = when (effect) {
            // Returns the same State instance, so nothing in the form changes.
            NoEffect -> state

            is NicknameChanged -> state.copy(nickname = effect.nickname, errors = emptyList())

            is LeagueChanged -> state.copy(league = effect.league, errors = emptyList())

            // The visibility flags are independent, so more than one list can be marked visible at
            // a time.
            TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
            TeamRolesHidden -> state.copy(teamRolesVisible = false)
            is TeamRoleChanged -> state.copy(teamRole = effect.teamRole, errors = emptyList())

            ChooseRankOpened -> state
            is RankChanged -> state.copy(highestRank = effect.rank, errors = emptyList())

            TournamentExperiencesBecameVisible -> state.copy(tournamentExperienceVisible = true)
            TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
            is TournamentExperienceChanged -> state.copy(tournamentExperience = effect.tournamentExperience, errors = emptyList())
            is AwayTournamentExperienceChanged -> state.copy(awayTournamentExperience = effect.awayTournamentExperience, errors = emptyList())

            AchievementsBecameVisible -> state.copy(achievementsVisible = true)
            AchievementsHidden -> state.copy(achievementsVisible = false)
            is AchievementChanged -> state.copy(achievement = effect.achievement, errors = emptyList())

            is CaptainExperienceChanged -> state.copy(captainExperience = effect.captainExperience, errors = emptyList())
            is CoachExperienceChanged -> state.copy(coachExperience = effect.coachExperience, errors = emptyList())
            is BootcampExperienceChanged -> state.copy(bootcampExperience = effect.bootcampExperience, errors = emptyList())
            is AwayTournamentsChanged -> state.copy(awayTournaments = effect.awayTournaments, errors = emptyList())
            is TrainingInBootcampChanged -> state.copy(trainingInBootcamp = effect.trainingInBootcamp, errors = emptyList())
            is RelocationChanged -> state.copy(relocation = effect.relocation, errors = emptyList())

            is InvalidForm -> state.copy(errors = effect.errors, allFieldsRequiredVisible = false)
            is InvalidFormWithMessage -> state.copy(errors = effect.errors, allFieldsRequiredVisible = true)
            // The explanation flags are set and cleared only by their own Show and Hide effects.
            HaveYouExplanationShown -> state.copy(haveYouExplanationVisible = true)
            HaveYouExplanationHidden -> state.copy(haveYouExplanationVisible = false)
            ReadyToExplanationShown -> state.copy(readyToExplanationVisible = true)
            ReadyToExplanationHidden -> state.copy(readyToExplanationVisible = false)
            // isLoading is set by LoadingStarted and cleared by either LoadingStopped or
            // ErrorCreatingCareer.
            LoadingStarted -> state.copy(isLoading = true)
            LoadingStopped -> state.copy(isLoading = false)
            is ErrorCreatingCareer -> state.copy(isLoading = false, error = effect.error)
            // Clears only the failure; isLoading keeps the false value that ErrorCreatingCareer
            // gave it.
            ClearErrorCreatingCareer -> state.copy(error = null)
            is InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    // Derives news from each wish, the effect it produced and the resulting state. State is not
    // consulted here.
    object Dota2CareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {

        /**
         * Branches are checked in order and the first match wins. ChooseLeague and NavigateBack
         * produce NoEffect in the actor, so their news depends on the wish alone, and CloseLeagues
         * produces no news. CreateCareer emits LoadingStarted and then LoadingStopped, and only
         * the second yields SportsmanCareerCreated. A failed submission ends in error effects
         * instead, so it never produces that news.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            effect is ChooseRankOpened -> ChooseRankClicked
            wish is NavigateBack -> NavigatedBack
            wish is ChooseLeague -> ChooseLeaguesClicked
            wish is CreateCareer && effect is LoadingStopped -> SportsmanCareerCreated
            else -> null
        }
    }

    // NICKNAME_MIN_LENGTH is shared by both paths in checkForm, so the pass condition and the
    // NicknameTooShort error always apply the same limit.
    private companion object {
        const val NICKNAME_MIN_LENGTH = 3
    }
}
