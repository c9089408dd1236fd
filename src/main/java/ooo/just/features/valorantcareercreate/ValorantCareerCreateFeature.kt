/*
 * Drives a form screen that collects a game career (nickname, characters, team roles, rank,
 * league, experience flags) and submits it, using the MVICore actor-reducer pattern. Each Wish
 * goes to ValorantCareerActor, which turns it into an Observable of Effects. ValorantCareerReducer
 * folds each Effect into the immutable State, and ValorantCareerNewsPublisher turns chosen
 * wish/effect pairs into one-off News for the host. Most wishes map one-to-one onto a single
 * Effect. CreateCareer instead validates the State and then chains profile creation, token
 * refresh, career creation and the registration mark, between loading effects. Failures become
 * error effects that reset after a timer.
 */
package ooo.just.features.valorantcareercreate

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.util.UUID
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateValorantCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.valorantcareercreate.ValorantCareerCreateFeature.Wish
import ooo.just.features.valorantcareercreate.ValorantCareerCreateFeature.Effect
import ooo.just.features.valorantcareercreate.ValorantCareerCreateFeature.State
import ooo.just.features.valorantcareercreate.ValorantCareerCreateFeature.News

/**
 * Builds one actor instance from the five use cases. Because that actor owns the idempotency keys,
 * every CreateCareer sent to this feature reuses the same two keys. The bootstrapper dispatches
 * GetInternetConnectionStatus once at creation, so connection status is tracked before any user
 * wish arrives.
 */
class ValorantCareerCreateFeature(
    initialState: State,
    createValorantCareer: CreateValorantCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { Observable.just<Wish>(Wish.GetInternetConnectionStatus) },
    actor = ValorantCareerActor(
        createValorantCareer = createValorantCareer,
        createSportsmanProfileUseCase = createSportsmanProfileUseCase,
        refreshAccessTokenUseCase = refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase = markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = ValorantCareerReducer,
    newsPublisher = ValorantCareerNewsPublisher
) {

    sealed class Wish {
        object NavigateBack : Wish()

        class ChangeNickname(val nickname: String) : Wish()

        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        /**
         * Carries every role with its selected flag. The reducer stores the list as given, so the
         * sender must pass the whole list, not just the changed entry.
         */
        class ChangeTeamRole(val teamRole: List<Pair<ValorantTeamRole, Boolean>>) : Wish()

        object ChooseCharacters : Wish()
        object HideCharacters : Wish()
        class ChangeCharacters(val characters: List<Pair<ValorantCharacter, Boolean>>) : Wish()

        object ChooseRank : Wish()
        class ChangeRank(val rank: RankEntity) : Wish()

        object ChooseLeague : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        object CloseLeagues : Wish()

        object ChooseTournamentExperience : Wish()
        object HideTournamentExperiences : Wish()
        class ChangeTournamentExperience(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : Wish()

        object ChooseAchievement : Wish()
        object HideAchievement : Wish()
        class ChangeAchievement(val achievement: List<Pair<Achievement, Boolean>>) : Wish()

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

        /**
         * Starts validation and the submit chain in ValorantCareerActor.createCareer.
         */
        object CreateCareer : Wish()

        /**
         * Sent by the bootstrapper when the feature starts, and can also be sent again by the
         * screen.
         */
        object GetInternetConnectionStatus : Wish()
    }

    // Results produced by the actor, each applied in turn by ValorantCareerReducer.
    sealed class Effect {
        /**
         * Nullable to match State.nickname, though changeNickname always passes the non-null wish
         * value.
         */
        class NicknameChanged(val nickname: String?) : Effect()

        object TeamRolesBecameVisible : Effect()
        object TeamRolesHidden : Effect()
        class TeamRoleChanged(val teamRole: List<Pair<ValorantTeamRole, Boolean>>) : Effect()

        object CharactersBecameVisible : Effect()
        object CharactersHidden : Effect()
        class CharactersChanged(val characters: List<Pair<ValorantCharacter, Boolean>>) : Effect()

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

        class LeagueChanged(val league: LeagueEntity) : Effect()

        class InvalidForm(val errors: List<ValidationError>) : Effect()
        /**
         * Emitted by the actor's error handler for a FormError. Unlike InvalidForm, it also sets
         * allFieldsRequiredVisible.
         */
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()

        /**
         * Carries a non-validation failure from any wish's stream. The reducer also clears
         * isLoading, and ClearErrorCreatingCareer follows after TIME_TO_SHOW_ERROR seconds.
         */
        class ErrorCreatingCareer(val error: Throwable?) : Effect()
        object ClearErrorCreatingCareer : Effect()

        object HaveYouExplanationShown : Effect()
        object HaveYouExplanationHidden : Effect()

        object ReadyToExplanationShown : Effect()
        object ReadyToExplanationHidden : Effect()

        /**
         * Leaves State unchanged. It is used where a wish matters only to the news publisher, and
         * as the delayed follow-up to a form error.
         */
        object NoEffect : Effect()

        object LoadingStarted : Effect()
        /**
         * Emitted only after the whole submit chain completes, which makes it the success signal
         * the news publisher pairs with CreateCareer.
         */
        object LoadingStopped : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // One-off events for the host, such as navigation. They are not stored in State.
    sealed class News {
        object ChooseRankClicked : News()
        object ChooseLeaguesClicked : News()
        object NavigatedBack : News()

        object SportsmanCareerCreated : News()
    }

    // Each multi-choice field holds every enum value paired with a selected flag, all false by
    // default. So "nothing chosen" means every flag is false, not an empty list. Only
    // sportsmanProfile has no default and must be supplied. The *Visible flags drive pickers and
    // explanations, while errors and allFieldsRequiredVisible reflect the last validation. error
    // holds a submit failure until it is cleared.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,

        val nickname: String? = null,
        val mostPlayedCharacters: List<Pair<ValorantCharacter, Boolean>> = ValorantCharacter.values().map { it to false },
        val teamRole: List<Pair<ValorantTeamRole, Boolean>> = ValorantTeamRole.values().map { it to false },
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

        val charactersVisible: Boolean = false,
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

    // Maps each Wish to effects. It holds no mutable state, only the two keys, and reads State
    // only for CreateCareer.
    class ValorantCareerActor(
        private val createValorantCareer: CreateValorantCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        // Created once per actor instance, so every retry of CreateCareer passes this same key to
        // createSportsmanProfileUseCase.
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        // The same holds for the career call. Both keys are random UUID strings fixed for the
        // actor's lifetime.
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        // The when is exhaustive over Wish, so adding a Wish subclass needs a branch here. The
        // error handler and the switch to the main thread apply to whichever branch runs, so the
        // reducer always receives effects on the Android main thread.
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.ChangeNickname -> changeNickname(wish.nickname)

            // Yields only NoEffect. The news publisher turns this wish into ChooseLeaguesClicked.
            Wish.ChooseLeague -> noEffect()
            is Wish.ChangeLeague -> changeLeague(wish.league)

            // Visibility wishes only flip a flag in State and leave the selection lists as they
            // are.
            Wish.ChooseTeamRole -> makeTeamRolesVisible()
            Wish.HideTeamRoles -> hideTeamRoles()
            is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)

            Wish.ChooseCharacters -> makeCharactersVisible()
            Wish.HideCharacters -> hideCharacters()
            is Wish.ChangeCharacters -> changeCharacters(wish.characters)

            // Emits ChooseRankOpened, which the reducer ignores and the news publisher maps to
            // ChooseRankClicked.
            Wish.ChooseRank -> openRanks()
            is Wish.ChangeRank -> changeRank(wish.rank)

            Wish.ChooseTournamentExperience -> makeTournamentExperiencesVisible()
            Wish.HideTournamentExperiences -> hideTournamentExperiences()
            is Wish.ChangeTournamentExperience -> changeTournamentExperience(wish.tournamentExperience)
            is Wish.ChangeAwayTournamentExperience -> changeAwayTournamentExperience(wish.awayTournamentExperience)

            Wish.ChooseAchievement -> makeAchievementsVisible()
            Wish.HideAchievement -> hideAchievements()
            is Wish.ChangeAchievement -> changeAchievement(wish.achievement)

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

            // Passes the current State, which is the snapshot that gets validated and submitted.
            // Edits made during a running submit do not reach it.
            Wish.CreateCareer -> createCareer(state)
            Wish.CloseLeagues -> noEffect()
            // NoEffect still produces one effect, and the news publisher needs that effect to emit
            // NavigatedBack.
            Wish.NavigateBack -> noEffect()
            // If the use case emits more than once, each emission becomes its own
            // InternetConnectionStatus effect.
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }
            .onErrorResumeNext(Function<Throwable, ObservableSource<out Effect>> { error ->
                val isFormError = error is FormError

                // Validation failures are not recorded. Any other error is passed through
                // ErrorParser.parseError and recorded to Crashlytics before the effects below are
                // built.
                if (!isFormError) FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))

                // The error effect is emitted at once and reset after three seconds
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map {
                        // Example: a FormError with [MissingRank] yields
                        // InvalidFormWithMessage([MissingRank]) at once and NoEffect after the
                        // delay, so the field errors stay visible. A network failure yields
                        // ErrorCreatingCareer, then ClearErrorCreatingCareer, which sets error
                        // back to null.
                        when (error) {
                            is FormError -> Effect.NoEffect
                            else -> Effect.ClearErrorCreatingCareer
                        }
                    }
                    .startWith(
                        when (error) {
                            is FormError -> Effect.InvalidFormWithMessage(error.errors)
                            else -> Effect.ErrorCreatingCareer(error)
                        }
                    )
            })
            .observeOn(AndroidSchedulers.mainThread())

        // Each mapper below wraps its argument in a single-item Observable of the matching Effect,
        // and none of them read State.
        private fun changeNickname(nickname: String): Observable<Effect> = Observable.just(Effect.NicknameChanged(nickname))

        private fun makeTeamRolesVisible(): Observable<Effect> = Observable.just(Effect.TeamRolesBecameVisible)
        private fun hideTeamRoles(): Observable<Effect> = Observable.just(Effect.TeamRolesHidden)
        private fun changeTeamRole(teamRole: List<Pair<ValorantTeamRole, Boolean>>): Observable<Effect> =
            Observable.just(Effect.TeamRoleChanged(teamRole))

        private fun makeCharactersVisible(): Observable<Effect> = Observable.just(Effect.CharactersBecameVisible)
        private fun hideCharacters(): Observable<Effect> = Observable.just(Effect.CharactersHidden)
        private fun changeCharacters(characters: List<Pair<ValorantCharacter, Boolean>>): Observable<Effect> =
            Observable.just(Effect.CharactersChanged(characters))

        private fun openRanks(): Observable<Effect> = Observable.just(Effect.ChooseRankOpened)
        private fun changeRank(rank: RankEntity): Observable<Effect> = Observable.just(Effect.RankChanged(rank))
        private fun changeLeague(league: LeagueEntity): Observable<Effect> = Observable.just(Effect.LeagueChanged(league))

        private fun makeTournamentExperiencesVisible(): Observable<Effect> = Observable.just(Effect.TournamentExperiencesBecameVisible)
        private fun hideTournamentExperiences(): Observable<Effect> = Observable.just(Effect.TournamentExperiencesHidden)
        private fun changeTournamentExperience(tournamentExperience: List<Pair<TournamentExperience, Boolean>>): Observable<Effect> =
            Observable.just(Effect.TournamentExperienceChanged(tournamentExperience))

        private fun makeAchievementsVisible(): Observable<Effect> = Observable.just(Effect.AchievementsBecameVisible)
        private fun hideAchievements(): Observable<Effect> = Observable.just(Effect.AchievementsHidden)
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

        private fun showHaveYouExplanation(): Observable<Effect> = Observable.just(Effect.HaveYouExplanationShown)
        private fun hideHaveYouExplanation(): Observable<Effect> = Observable.just(Effect.HaveYouExplanationHidden)

        private fun showReadyToExplanation(): Observable<Effect> = Observable.just(Effect.ReadyToExplanationShown)
        private fun hideReadyToExplanation(): Observable<Effect> = Observable.just(Effect.ReadyToExplanationHidden)

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        // Emits LoadingStarted first. Then profile creation, token refresh, career creation and
        // the registration mark run in that order, and LoadingStopped is emitted only after all of
        // them succeed. The destructuring follows CheckedForm's component order, so reordering its
        // properties would silently swap same-typed values such as the boolean flags. A validation
        // failure errors the Single before flatMapObservable runs, so no loading effect appears. A
        // failure in refresh, career creation or marking ends the chain without LoadingStopped,
        // and the error handler in invoke takes over.
        private fun createCareer(state: State): Observable<Effect> = checkForm(state)
            .flatMapObservable { (nickname, mostPlayedCharacters, teamRole, highestRank, league, tournamentExperience, achievement,
                                     awayTournamentExperience, captainExperience, coachExperience, bootcampExperience,
                                     awayTournaments, trainingInBootcamp, relocation) ->
                createSportsmanProfileUseCase(state.sportsmanProfile, createSportsmanProfileIdempotencyKey)
                    // A failed profile creation does not stop the career creation
                    .onErrorResumeNext { Completable.complete() }
                    .andThen(refreshAccessTokenUseCase())
                    .flatMapCompletable { createValorantCareer(nickname, mostPlayedCharacters, teamRole, highestRank, league,
                        tournamentExperience, achievement, awayTournamentExperience, captainExperience, coachExperience,
                        bootcampExperience, awayTournaments, trainingInBootcamp, relocation, createCareerIdempotencyKey) }
                    .andThen(markUserAsFinishedRegistrationUseCase())
                    .andThen(Observable.just<Effect>(Effect.LoadingStopped))
                    .startWith(Effect.LoadingStarted)
            }

        // Fails with FormError holding every broken rule, or succeeds with a CheckedForm whose
        // nickname and rank are non-null. The checks run inside Single.create, so they run at
        // subscription. The isDisposed guards skip emitting to a subscriber that has already gone.
        private fun checkForm(state: State) = Single.create<CheckedForm> {
            val nickname = state.nickname

            val validationErrors: MutableList<ValidationError> = mutableListOf()

            // This combined check lets all failing rules be gathered at once below, instead of
            // stopping at the first. Past this guard, nickname and highestRank are smart-cast to
            // non-null, as CheckedForm requires.
            if (nickname.isNullOrEmpty() ||
                nickname.length < NICKNAME_MIN_LENGTH ||
                state.mostPlayedCharacters.all { !it.second } ||
                state.teamRole.all { !it.second } ||
                state.highestRank == null
            ) {
                if (nickname.isNullOrEmpty()) validationErrors += ValidationError.MissingNickname

                // Null and empty also count as too short. A null nickname adds both
                // MissingNickname and NicknameTooShort, while "ab" adds only NicknameTooShort
                // because its length 2 is under 3.
                if (nickname.orEmpty().length < NICKNAME_MIN_LENGTH) validationErrors += ValidationError.NicknameTooShort

                // all returns true on an empty list, so an empty selection list reports a missing
                // choice just like a list with every flag false.
                if (state.mostPlayedCharacters.all { !it.second }) validationErrors += ValidationError.MissingCharacters
                if (state.teamRole.all { !it.second }) validationErrors += ValidationError.MissingTeamRole
                if (state.highestRank == null) validationErrors += ValidationError.MissingRank

                if (!it.isDisposed) it.onError(FormError(validationErrors))
                // Leaves the lambda so that onSuccess is never called after onError.
                return@create
            }

            if (!it.isDisposed) it.onSuccess(
                CheckedForm(
                    nickname = nickname,
                    mostPlayedCharacters = state.mostPlayedCharacters,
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
        }

        // Connected maps to true, and every other status maps to false.
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // Each branch returns a copy of State. Every value-change effect also clears errors, so
    // validation errors vanish on the next edit, while visibility toggles leave them in place.
    object ValorantCareerReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.NicknameChanged -> state.copy(nickname = effect.nickname, errors = emptyList())
            is Effect.TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
            is Effect.TeamRolesHidden -> state.copy(teamRolesVisible = false)
            is Effect.TeamRoleChanged -> state.copy(teamRole = effect.teamRole, errors = emptyList())
            is Effect.CharactersBecameVisible -> state.copy(charactersVisible = true)
            is Effect.CharactersHidden -> state.copy(charactersVisible = false)
            is Effect.CharactersChanged -> state.copy(mostPlayedCharacters = effect.characters, errors = emptyList())
            is Effect.ChooseRankOpened -> state
            is Effect.RankChanged -> state.copy(highestRank = effect.rank, errors = emptyList())
            is Effect.TournamentExperiencesBecameVisible -> state.copy(tournamentExperienceVisible = true)
            is Effect.TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
            is Effect.TournamentExperienceChanged -> state.copy(
                tournamentExperience = effect.tournamentExperience,
                errors = emptyList()
            )
            is Effect.LeagueChanged -> state.copy(league = effect.league, errors = emptyList())
            is Effect.AwayTournamentExperienceChanged -> state.copy(
                awayTournamentExperience = effect.awayTournamentExperience,
                errors = emptyList()
            )
            is Effect.AchievementsBecameVisible -> state.copy(achievementsVisible = true)
            is Effect.AchievementsHidden -> state.copy(achievementsVisible = false)
            is Effect.AchievementChanged -> state.copy(achievement = effect.achievement, errors = emptyList())
            is Effect.CaptainExperienceChanged -> state.copy(captainExperience = effect.captainExperience, errors = emptyList())
            is Effect.CoachExperienceChanged -> state.copy(coachExperience = effect.coachExperience, errors = emptyList())
            is Effect.BootcampExperienceChanged -> state.copy(bootcampExperience = effect.bootcampExperience, errors = emptyList())
            is Effect.AwayTournamentsChanged -> state.copy(awayTournaments = effect.awayTournaments, errors = emptyList())
            is Effect.TrainingInBootcampChanged -> state.copy(trainingInBootcamp = effect.trainingInBootcamp, errors = emptyList())
            is Effect.RelocationChanged -> state.copy(relocation = effect.relocation, errors = emptyList())
            is Effect.InvalidForm -> state.copy(errors = effect.errors, allFieldsRequiredVisible = false)
            is Effect.InvalidFormWithMessage -> state.copy(errors = effect.errors, allFieldsRequiredVisible = true)
            is Effect.HaveYouExplanationShown -> state.copy(haveYouExplanationVisible = true)
            is Effect.HaveYouExplanationHidden -> state.copy(haveYouExplanationVisible = false)
            is Effect.ReadyToExplanationShown -> state.copy(readyToExplanationVisible = true)
            is Effect.ReadyToExplanationHidden -> state.copy(readyToExplanationVisible = false)
            is Effect.NoEffect -> state
            is Effect.LoadingStarted -> state.copy(isLoading = true)
            is Effect.LoadingStopped -> state.copy(isLoading = false)
            is Effect.ErrorCreatingCareer -> state.copy(error = effect.error, isLoading = false)
            is Effect.ClearErrorCreatingCareer -> state.copy(error = null)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    // The conditions are tested in order, and at most one News comes from each wish/effect pair.
    // NavigateBack and ChooseLeague depend on their NoEffect being emitted, because the publisher
    // runs once per effect.
    object ValorantCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            effect is Effect.ChooseRankOpened -> News.ChooseRankClicked
            wish is Wish.NavigateBack -> News.NavigatedBack
            wish is Wish.ChooseLeague -> News.ChooseLeaguesClicked
            // LoadingStopped is emitted only at the end of a successful submit, so this fires once
            // per completed CreateCareer. A failed submit emits ErrorCreatingCareer instead and
            // never matches.
            wish is Wish.CreateCareer && effect is Effect.LoadingStopped -> News.SportsmanCareerCreated
            else -> null
        }
    }

    // Built only by checkForm after validation, with nickname and highestRank non-null. Property
    // order matters because createCareer destructures it by position.
    data class CheckedForm(val nickname: String,
                           val mostPlayedCharacters: List<Pair<ValorantCharacter, Boolean>>,
                           val teamRole: List<Pair<ValorantTeamRole, Boolean>>,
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
                           val relocation: Boolean)

    // These objects extend Exception but are collected into FormError's list. FormError is what
    // checkForm emits as the error.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object NicknameTooShort : ValidationError()
        object MissingCharacters : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingRank : ValidationError()
    }

    // The actor's error handler tests for this type to separate validation failures from submit
    // failures.
    class FormError(val errors: List<ValidationError>) : Exception()

    private companion object {
        /**
         * Minimum nickname length. A nickname of exactly 3 characters passes, and 2 fails.
         */
        const val NICKNAME_MIN_LENGTH = 3
    }
}
