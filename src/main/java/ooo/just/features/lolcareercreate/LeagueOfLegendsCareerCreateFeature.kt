/*
 * Drives a League of Legends career-creation form as an MVICore feature. Screen wishes go to an
 * actor that turns each into a stream of effects, a reducer folds those effects into an immutable
 * State, and a news publisher turns some wish/effect pairs into one-off events for the screen.
 * Most wishes map to a single effect that sets one field or one visibility flag. The CreateCareer
 * wish first validates the state, then chains profile creation, token refresh, career creation and
 * marking registration finished, with loading effects around them. Every actor stream shares one
 * error handler that records failures and shows an error for a limited time.
 */
package ooo.just.features.lolcareercreate

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.UUID
import java.util.concurrent.TimeUnit

import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateLeagueOfLegendsCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateFeature.Effect.*
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateFeature.Wish
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateFeature.Effect
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateFeature.State
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateFeature.News

/**
 * The constructor builds one actor instance per feature, so the idempotency keys that actor holds
 * last as long as this feature does. The bootstrapper sends GetInternetConnectionStatus when the
 * feature starts, so isConnectToInternet is refreshed before any user input arrives.
 */
class LeagueOfLegendsCareerCreateFeature(
    initialState: State,
    createLeagueOfLegendsCareer: CreateLeagueOfLegendsCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = LeagueOfLegendsCareerActor(
        createLeagueOfLegendsCareer = createLeagueOfLegendsCareer,
        createSportsmanProfileUseCase = createSportsmanProfileUseCase,
        refreshAccessTokenUseCase = refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase = markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = LeagueOfLegendsCareerReducer,
    newsPublisher = LeagueOfLegendsCareerNewsPublisher,
) {

    // ChooseLeague, CloseLeagues and NavigateBack reach the actor as NoEffect and leave the state
    // unchanged. Of these, only ChooseLeague and NavigateBack lead to news.
    sealed class Wish {
        class ChangeNickname(val nickname: String) : Wish()

        object CloseLeagues : Wish()

        object ChooseLeague : Wish()

        object HideTeamRoles : Wish()

        object ChooseTeamRole : Wish()

        object ChooseRank : Wish()

        object HideTournamentExperiences : Wish()

        object ChooseTournamentExperience : Wish()

        object HideAchievement : Wish()

        object ChooseAchievement : Wish()

        /**
         * The list carries every option with a selected flag, and the reducer replaces the stored
         * list with it as a whole rather than merging single entries.
         */
        class ChangeAchievement(val achievement: List<Pair<Achievement, Boolean>>) : Wish()

        class ChangeTeamRole(val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>) :
            Wish()

        class ChangeRank(val rank: RankEntity) : Wish()

        class ChangeLeague(val league: LeagueEntity) : Wish()

        class ChangeTournamentExperience(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) :
            Wish()

        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()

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

        object CreateCareer : Wish()

        object GetInternetConnectionStatus : Wish()

        object NavigateBack : Wish()
    }

    // ErrorCreatingCareer, ClearErrorCreatingCareer, InvalidFormWithMessage and NoEffect can come
    // from the actor's shared error handler rather than from a helper tied to one wish.
    sealed class Effect {
        /**
         * Nullable, so a null here sets the stored nickname back to null, and checkForm then
         * reports it as missing.
         */
        class NicknameChanged(val nickname: String?) : Effect()

        object NoEffect : Effect()

        object LoadingStarted : Effect()

        object LoadingStopped : Effect()

        class TeamRoleChanged(val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>) :
            Effect()

        object TeamRolesBecameVisible : Effect()

        object TeamRolesHidden : Effect()

        class RankChanged(val rank: RankEntity) : Effect()

        object ChooseRankOpened : Effect()

        class LeagueChanged(val league: LeagueEntity) : Effect()

        object TournamentExperiencesBecameVisible : Effect()

        object TournamentExperiencesHidden : Effect()

        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) :
            Effect()

        object AchievementsBecameVisible : Effect()

        object AchievementsHidden : Effect()

        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : Effect()

        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()

        class CaptainExperienceChanged(val captainExperience: Boolean) : Effect()

        class CoachExperienceChanged(val coachExperience: Boolean) : Effect()

        class BootcampExperienceChanged(val bootcampExperience: Boolean) : Effect()

        class AwayTournamentsChanged(val awayTournaments: Boolean) : Effect()

        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : Effect()

        class RelocationChanged(val relocation: Boolean) : Effect()

        /**
         * Both set the error list. InvalidForm sets allFieldsRequiredVisible to false, while
         * InvalidFormWithMessage sets it to true. The error handler emits the latter for a
         * FormError.
         */
        class InvalidForm(val errors: List<ValidationError>) : Effect()

        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()

        object HaveYouExplanationShown : Effect()

        object HaveYouExplanationHidden : Effect()

        object ReadyToExplanationShown : Effect()

        object ReadyToExplanationHidden : Effect()

        class ErrorCreatingCareer(val error: Throwable?) : Effect()

        object ClearErrorCreatingCareer : Effect()

        /**
         * True only when the use case reports ConnectionStatus.Connected. Any other status maps to
         * false.
         */
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // One-shot events for the screen. They carry no data, so the screen has to read details from
    // State if it needs them.
    sealed class News {
        object NavigatedBack : News()

        object ChooseLeaguesClicked : News()

        object ChooseRankClicked : News()

        object SportsmanCareerCreated : News()
    }

    // Each selection list defaults to every enum value paired with false, so the UI always has the
    // full option list and choosing an entry means flipping its flag. The errors list is cleared
    // by each value change. The error field keeps the last failure until ClearErrorCreatingCareer
    // arrives.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val nickname: String? = null,
        val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>> =
            LeagueOfLegendsTeamRole.values().map { it to false },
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

    // A snapshot built only after checkForm passes. Here nickname and highestRank are non-null,
    // while league stays optional and may still be null.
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

    // Holds the use cases and two idempotency keys. It turns each wish into an observable of
    // effects, based on the state current at the time of the wish.
    class LeagueOfLegendsCareerActor(
        private val createLeagueOfLegendsCareer: CreateLeagueOfLegendsCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Actor<State, Wish, Effect> {

        // Both keys are generated once per actor. Every CreateCareer retry from the same feature
        // therefore sends the same keys, which lets the backend recognise a repeat, and a new
        // feature instance starts with new keys.
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        // onErrorResumeNext wraps the result of every branch, so a failing stream ends with timed
        // error effects instead of terminating with an error. observeOn then delivers all effects,
        // including the one emitted after the timer, on the Android main thread.
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            // The when is exhaustive over the sealed Wish, so any new wish must be handled here or
            // the code will not compile.
            return when (wish) {
                is Wish.ChangeNickname -> changeNickname(wish.nickname)
                is Wish.ChooseLeague -> noEffect()
                is Wish.ChangeLeague -> changeLeague(wish.league)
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
                is Wish.ChangeTournamentExperience -> {
                    // Tournament experience is the only wish here routed inside a block; it
                    // behaves like the other one-to-one mappings.
                    changeTournamentExperience(wish.tournamentExperience)
                }
                is Wish.ChangeAwayTournamentExperience ->
                    changeAwayTournamentExperience(wish.awayTournamentExperience)
                is Wish.ChangeCaptainExperience -> changeCaptainExperience(wish.captainExperience)
                is Wish.ChangeCoachExperience -> changeCoachExperience(wish.coachExperience)
                is Wish.ChangeBootcampExperience ->
                    changeBootcampExperience(wish.bootcampExperience)
                is Wish.ChangeAwayTournaments -> changeAwayTournaments(wish.awayTournaments)
                is Wish.ChangeTrainingInBootcamp ->
                    changeTrainingInBootcamp(wish.trainingInBootcamp)
                is Wish.ChangeRelocation -> changeRelocation(wish.relocation)
                is Wish.ShowHaveYouExplanation -> showHaveYouExplanation()
                is Wish.HideHaveYouExplanation -> hideHaveYouExplanation()
                is Wish.ShowReadyToExplanation -> showReadyToExplanation()
                is Wish.HideReadyToExplanation -> hideReadyToExplanation()
                is Wish.CreateCareer -> createCareer(state)
                is Wish.CloseLeagues -> noEffect()
                is Wish.NavigateBack -> noEffect()
                // This branch matches without `is` because GetInternetConnectionStatus is an
                // object, so an equality check is enough.
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext { error: Throwable ->
                if (error !is FormError)
                    // A FormError is an expected validation result. Only other failures are parsed
                    // by ErrorParser and sent to Crashlytics.
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                // Emit the error right away and clear it again after three seconds
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map { if (error is FormError) NoEffect else ClearErrorCreatingCareer }
                    .startWith(
                        if (error is FormError) {
                            // For a FormError, the handler emits the error list with the message
                            // flag set. The timer then emits NoEffect, so the errors stay until
                            // the next value change clears them.
                            InvalidFormWithMessage(error.errors)
                        } else {
                            // Other failures set error and isLoading to false. The timer later
                            // emits ClearErrorCreatingCareer, which sets error back to null.
                            ErrorCreatingCareer(error)
                        }
                    )
            }.observeOn(AndroidSchedulers.mainThread())
        }

        // This helper and those that follow, up to noEffect, each wrap exactly one effect in
        // Observable.just. The stream emits it and completes at once, with no other work.
        private fun changeNickname(nickname: String?): Observable<Effect> {
            return Observable.just(Effect.NicknameChanged(nickname))
        }

        private fun makeTeamRolesVisible(): Observable<Effect> {
            return Observable.just(Effect.TeamRolesBecameVisible)
        }

        private fun hideTeamRoles(): Observable<Effect> {
            return Observable.just(Effect.TeamRolesHidden)
        }

        private fun changeTeamRole(teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>): Observable<Effect> {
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

        // NoEffect leaves the state as it is, but it still passes through the news publisher
        // together with its wish. That is how ChooseLeague and NavigateBack produce their news.
        private fun noEffect(): Observable<Effect> {
            return Observable.just(NoEffect)
        }

        // If checkForm fails, the Single errors with a FormError before any loading effect, and
        // the handler turns it into InvalidFormWithMessage. On success, LoadingStarted is emitted
        // first, and LoadingStopped only after every use case has completed. If a step fails after
        // LoadingStarted, the handler's ErrorCreatingCareer is what sets isLoading back to false.
        private fun createCareer(state: State): Observable<Effect> {
            return checkForm(state)
                .flatMapObservable { form ->
                    with(form) {
                        // Profile creation runs on each attempt with the same key. An existing
                        // profile is tolerated so that a retry can continue to the career step.
                        createSportsmanProfileUseCase(
                            state.sportsmanProfile,
                            createSportsmanProfileIdempotencyKey,
                        )
                            // An already existing profile does not stop the career creation
                            .onErrorResumeNext(CreateCareerErrorMapper)
                            .andThen(refreshAccessTokenUseCase())
                            .flatMapCompletable {
                                // This runs after the token refresh emits, and it ignores the
                                // emitted value. It reads the form's fields through with(form) and
                                // sends its own idempotency key, which is separate from the
                                // profile key.
                                createLeagueOfLegendsCareer(
                                    nickname,
                                    teamRole,
                                    highestRank,
                                    league,
                                    tournamentExperience,
                                    achievement,
                                    awayTournamentExperience,
                                    captainExperience,
                                    coachExperience,
                                    bootcampExperience,
                                    awayTournaments,
                                    trainingInBootcamp,
                                    relocation,
                                    createCareerIdempotencyKey,
                                )
                            }
                            .andThen(markUserAsFinishedRegistrationUseCase())
                            .andThen(Observable.just<Effect>(LoadingStopped))
                            .startWith(LoadingStarted)
                    }
                }
        }

        // Builds the result synchronously from the given state snapshot. Each isDisposed check
        // skips the emission when the subscriber has already gone.
        private fun checkForm(state: State): Single<CheckedForm> = Single.create { emitter ->
            with(state) {
                // The form passes when the nickname has at least 3 characters, at least one team
                // role is flagged, and a rank is chosen. For example, "Faker" with one role and a
                // rank passes, even with no league chosen.
                if (
                    !nickname.isNullOrEmpty() &&
                    nickname.length >= 3 &&
                    teamRole.any { it.second } &&
                    highestRank != null
                ) {
                    if (!emitter.isDisposed)
                        emitter.onSuccess(
                            CheckedForm(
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
                            )
                        )
                } else {
                    // Each rule is checked on its own, so several errors can be reported together,
                    // always in this order. A null nickname yields both MissingNickname and
                    // NicknameTooShort. "ab" yields only NicknameTooShort.
                    val errors = mutableListOf<ValidationError>().apply {
                        if (nickname.isNullOrEmpty())
                            add(ValidationError.MissingNickname)
                        // A null nickname is treated as the empty string, so its length counts as
                        // 0 and it fails this check as well.
                        if ((nickname ?: "").length < 3)
                            add(ValidationError.NicknameTooShort)
                        if (!teamRole.any { it.second })
                            add(ValidationError.MissingTeamRole)
                        if (highestRank == null)
                            add(ValidationError.MissingRank)
                    }
                    if (!emitter.isDisposed)
                        // The errors travel inside one FormError, which the actor's shared handler
                        // recognises by its type.
                        emitter.onError(FormError(errors = errors))
                }
            }
        }

        // Maps each status the use case emits into its own effect, so the state follows every
        // emission for as long as this stream runs.
        private fun getInternetConnectionStatus(): Observable<Effect> = getInternetConnectionStatusUseCase()
            .map { InternetConnectionStatus(isConnectToInternet = it == ConnectionStatus.Connected) }
    }

    // Called with each wish, the effect it produced and the resulting state. Returning null means
    // no news for that pair.
    object LeagueOfLegendsCareerNewsPublisher :
        NewsPublisher<Wish, Effect, State, News> {

        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when {
                // The effect is checked first. ChooseRank emits only ChooseRankOpened, so the rank
                // screen is requested from the effect, and the reducer leaves the state unchanged
                // for it.
                effect is ChooseRankOpened -> News.ChooseRankClicked
                wish === Wish.NavigateBack -> News.NavigatedBack
                wish === Wish.ChooseLeague -> News.ChooseLeaguesClicked
                // CreateCareer produces several effects, and only LoadingStopped yields
                // SportsmanCareerCreated. It is emitted after registration has been marked
                // finished. LoadingStarted, validation effects and error effects yield no news.
                wish === Wish.CreateCareer -> {
                    when (effect) {
                        is LoadingStopped -> News.SportsmanCareerCreated
                        else -> null
                    }
                }
                else -> null
            }
        }
    }

    // A pure function of state and effect. Changes to values also reset the validation errors.
    // Visibility, loading, explanation and connection effects leave the errors untouched.
    object LeagueOfLegendsCareerReducer : Reducer<State, Effect> {

        /**
         * The when is exhaustive over the sealed Effect, so every new effect needs its own branch
         * here.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is NoEffect -> state
                is NicknameChanged -> state.copy(
                    nickname = effect.nickname,
                    errors = emptyList()
                )
                is LeagueChanged -> state.copy(league = effect.league, errors = emptyList())
                is TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
                is TeamRolesHidden -> state.copy(teamRolesVisible = false)
                is TeamRoleChanged -> state.copy(teamRole = effect.teamRole, errors = emptyList())
                is ChooseRankOpened -> state
                is RankChanged -> state.copy(highestRank = effect.rank, errors = emptyList())
                is TournamentExperiencesBecameVisible ->
                    state.copy(tournamentExperienceVisible = true)
                is TournamentExperiencesHidden ->
                    state.copy(tournamentExperienceVisible = false)
                is TournamentExperienceChanged ->
                    state.copy(
                        tournamentExperience = effect.tournamentExperience,
                        errors = emptyList()
                    )
                is AwayTournamentExperienceChanged ->
                    state.copy(
                        awayTournamentExperience = effect.awayTournamentExperience,
                        errors = emptyList()
                    )
                is AchievementsBecameVisible -> state.copy(achievementsVisible = true)
                is AchievementsHidden -> state.copy(achievementsVisible = false)
                is AchievementChanged -> state.copy(
                    achievement = effect.achievement,
                    errors = emptyList()
                )
                is CaptainExperienceChanged -> state.copy(
                    captainExperience = effect.captainExperience,
                    errors = emptyList()
                )
                is CoachExperienceChanged -> state.copy(
                    coachExperience = effect.coachExperience,
                    errors = emptyList()
                )
                is BootcampExperienceChanged -> state.copy(
                    bootcampExperience = effect.bootcampExperience,
                    errors = emptyList()
                )
                is AwayTournamentsChanged -> state.copy(
                    awayTournaments = effect.awayTournaments,
                    errors = emptyList()
                )
                is TrainingInBootcampChanged -> state.copy(
                    trainingInBootcamp = effect.trainingInBootcamp,
                    errors = emptyList()
                )
                is RelocationChanged -> state.copy(
                    relocation = effect.relocation,
                    errors = emptyList()
                )
                is InvalidForm -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = false,
                )
                is InvalidFormWithMessage -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = true,
                )
                is HaveYouExplanationShown -> state.copy(haveYouExplanationVisible = true)
                is HaveYouExplanationHidden -> state.copy(haveYouExplanationVisible = false)
                is ReadyToExplanationShown -> state.copy(readyToExplanationVisible = true)
                is ReadyToExplanationHidden -> state.copy(readyToExplanationVisible = false)
                is LoadingStarted -> state.copy(isLoading = true)
                is LoadingStopped -> state.copy(isLoading = false)
                is ErrorCreatingCareer -> state.copy(isLoading = false, error = effect.error)
                is ClearErrorCreatingCareer -> state.copy(error = null)
                is InternetConnectionStatus -> state.copy(
                    isConnectToInternet = effect.isConnectToInternet
                )
            }
    }

    // Each case is a singleton object, so identical errors compare equal and a list holds at most
    // one instance of each kind per check.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()

        object NicknameTooShort : ValidationError()

        object MissingTeamRole : ValidationError()

        object MissingRank : ValidationError()
    }

    // Wraps every validation failure of one checkForm run. The error handler reads its errors
    // list, and a FormError is never sent to Crashlytics.
    class FormError(
        val errors: List<ValidationError>
    ) : Exception()

    private companion object {
        @Deprecated("save only one letter")
        const val NICKNAME_MIN_LENGTH = 3
    }
}
