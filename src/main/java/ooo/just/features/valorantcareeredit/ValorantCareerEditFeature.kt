/*
 * Edits a Valorant career and the sportsman details beside it, saving after each change. The state
 * starts from the profile and career handed in. The bootstrapper asks for the connection status
 * and then sends UpdateCareer, whose CareerLoaded copies both entities into flat editable fields.
 * Each edit flows from actor to reducer to post processor, which answers with SaveCareer or
 * SaveSportsmanInfo, so the save validates a state that already holds the edit. A newer save of
 * either kind cuts off the one in flight through a relay the actor keeps; validation failures come
 * back as field errors, while other failures show for a while and then clear.
 */
package ooo.just.features.valorantcareeredit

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
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.ValorantCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveValorantCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.valorantcareeredit.ValorantCareerEditFeature.Effect
import ooo.just.features.valorantcareeredit.ValorantCareerEditFeature.News
import ooo.just.features.valorantcareeredit.ValorantCareerEditFeature.State
import ooo.just.features.valorantcareeredit.ValorantCareerEditFeature.Wish

/**
 * Edits a Valorant career, as the other esports career editors do: every field edit is saved at
 * once, career fields through SaveValorantCareerUseCase and the start date, job status and wage
 * through SaveSportsmanInfoUseCase.
 */
class ValorantCareerEditFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveValorantCareer: SaveValorantCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = ValorantCareerEditBootstrapper,
    wishToAction = { it },
    actor = ValorantCareerEditActor(saveSportsmanInfo, saveValorantCareer, getInternetConnectionStatusUseCase),
    reducer = ValorantCareerEditReducer,
    newsPublisher = ValorantCareerEditNewsPublisher,
    postProcessor = ValorantCareerEditPostProcessor
) {

    // Keeps the two relays across calls, so this one actor instance is where saves learn of each
    // other; every other step depends only on the State passed in.
    class ValorantCareerEditActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveValorantCareer: SaveValorantCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        // Emits when a new career save starts, so that a career save still in flight is dropped.
        private val interrupter = PublishRelay.create<Unit>()

        // The same for sportsman-info saves.
        private val sportsmanInterrupter = PublishRelay.create<Unit>()

        /**
         * Any error in a wish's stream is turned into effects here. A FormError gives
         * InvalidFormWithMessage and, after TIME_TO_SHOW_ERROR seconds, a NoEffect, so field
         * errors stay until the next edit empties them. Any other error gives ErrorEditingCareer,
         * then ClearErrors. For example, a wage of "0" sets errors to [InvalidWage] and emits no
         * WageChanged, so no save runs.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            effects(state, wish).onErrorResumeNext(Function<Throwable, Observable<Effect>> { error ->
                // Form errors are shown on their fields; anything else is reported and cleared
                // after a delay.
                if (error !is FormError) {
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                }
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map { if (error is FormError) Effect.NoEffect else Effect.ClearErrors }
                    .startWith(
                        if (error is FormError) Effect.InvalidFormWithMessage(error.errors)
                        else Effect.ErrorEditingCareer(error)
                    )
            }).observeOn(AndroidSchedulers.mainThread())

        /**
         * Maps each wish to its effects. Saves fail with FormError when validation does not pass,
         * and invoke handles that error.
         */
        private fun effects(state: State, wish: Wish): Observable<Effect> =
            when (wish) {
                // Each status the use case emits becomes an effect; only Connected counts as
                // online.
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatusUseCase()
                    .map<Effect> { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
                // The profile and career the feature was created with fill the editable fields.
                Wish.UpdateCareer -> Observable.just<Effect>(Effect.CareerLoaded(state.sportsmanProfile, state.career))
                    .delay(200, TimeUnit.MILLISECONDS)
                // These only let the news publisher see the wish.
                Wish.NavigateBack, Wish.ChooseLeague -> Observable.just(Effect.NoEffect)
                // ChooseRank, unlike ChooseLeague, gets an effect of its own, and the news
                // publisher reacts to that effect rather than to the wish.
                Wish.ChooseRank -> Observable.just(Effect.ChooseRankOpened)
                // Picker wishes like these only flip the matching visibility flag in the reducer;
                // nothing is saved.
                Wish.ChooseCareerStartedAt -> Observable.just(Effect.CareerStartedAtShown)
                Wish.HideCareerStartedAt -> Observable.just(Effect.CareerStartedAtHidden)
                is Wish.ChangeCareerStartedAt -> Observable.just(Effect.CareerStartedAtChanged(wish.careerStartedAt))
                Wish.ChooseJobStatus -> Observable.just(Effect.JobStatusShown)
                Wish.CancelJobStatusChoosing -> Observable.just(Effect.JobStatusHidden)
                is Wish.ChangeJobStatus -> Observable.just(Effect.JobStatusChanged(wish.jobStatus))
                is Wish.ChangeWageFrom -> changeWage(wish.wageFrom)
                is Wish.ChangeNickname -> Observable.just(Effect.NicknameChanged(wish.nickname))
                is Wish.ChangeLeague -> Observable.just(Effect.LeagueChanged(wish.league))
                is Wish.ChangeRank -> Observable.just(Effect.RankChanged(wish.rank))
                Wish.ChooseTeamRole -> Observable.just(Effect.TeamRolesShown)
                Wish.HideTeamRoles -> Observable.just(Effect.TeamRolesHidden)
                is Wish.ChangeTeamRole -> Observable.just(Effect.TeamRoleChanged(wish.teamRole))
                Wish.ChooseCharacters -> Observable.just(Effect.CharactersShown)
                Wish.HideCharacters -> Observable.just(Effect.CharactersHidden)
                is Wish.ChangeCharacters -> Observable.just(Effect.CharactersChanged(wish.mostPlayedCharacters))
                Wish.ChooseTournamentExperience -> Observable.just(Effect.TournamentExperiencesShown)
                Wish.HideTournamentExperiences -> Observable.just(Effect.TournamentExperiencesHidden)
                is Wish.ChangeTournamentExperience ->
                    Observable.just(Effect.TournamentExperienceChanged(wish.tournamentExperience))
                Wish.ChooseAchievement -> Observable.just(Effect.AchievementsShown)
                Wish.HideAchievement -> Observable.just(Effect.AchievementsHidden)
                is Wish.ChangeAchievement -> Observable.just(Effect.AchievementChanged(wish.achievement))
                is Wish.ChangeAwayTournamentExperience ->
                    Observable.just(Effect.AwayTournamentExperienceChanged(wish.awayTournamentExperience))
                is Wish.ChangeCaptainExperience -> Observable.just(Effect.CaptainExperienceChanged(wish.captainExperience))
                is Wish.ChangeCoachExperience -> Observable.just(Effect.CoachExperienceChanged(wish.coachExperience))
                is Wish.ChangeBootcampExperience ->
                    Observable.just(Effect.BootcampExperienceChanged(wish.bootcampExperience))
                is Wish.ChangeAwayTournaments -> Observable.just(Effect.AwayTournamentsChanged(wish.awayTournaments))
                is Wish.ChangeTrainingInBootcamp -> Observable.just(Effect.TrainingInBootcampChanged(wish.inBootcamp))
                is Wish.ChangeRelocation -> Observable.just(Effect.RelocationChanged(wish.relocation))
                Wish.ShowHaveYouExplanation -> Observable.just(Effect.HaveYouExplanationShown)
                Wish.HideHaveYouExplanation -> Observable.just(Effect.HaveYouExplanationHidden)
                Wish.ShowReadyToExplanation -> Observable.just(Effect.ReadyToExplanationShown)
                Wish.HideReadyToExplanation -> Observable.just(Effect.ReadyToExplanationHidden)
                // Both save wishes come from the post processor after an edit, so the state here
                // already holds that edit.
                Wish.SaveSportsmanInfo -> saveSportsman(state)
                Wish.SaveCareer -> saveCareer(state)
            }

        /**
         * "" clears the wage; a positive whole number sets it; anything else is an invalid wage.
         */
        private fun changeWage(wage: String): Observable<Effect> = when {
            // "" gives WageChanged(null) and "1500" gives 1500. "0", "-5" and "abc" fail as
            // InvalidWage, and so does "3000000000": it is past Int.MAX_VALUE, so toIntOrNull
            // gives null, taken as 0. "0050" gives 50.
            wage.isEmpty() -> Observable.just(Effect.WageChanged(null))
            (wage.toIntOrNull() ?: 0) <= 0 -> Observable.error(FormError(listOf(ValidationError.InvalidWage)))
            else -> Observable.just(Effect.WageChanged(wage.toInt()))
        }

        /**
         * Validates the start date and job status, then saves them with the wage, experience and
         * discipline; success emits SportsmanInfoUpdated, which the reducer ignores.
         */
        private fun saveSportsman(state: State): Observable<Effect> {
            // The signal goes out before the new stream exists, so a save still in flight ends
            // through its takeUntil. PublishRelay does not replay, so the new save never sees this
            // signal and is not cut off by it.
            sportsmanInterrupter.accept(Unit)
            // A missing experience is saved as Amateur; the discipline goes as the state holds it.
            return checkSportsmanInfoForm(state)
                .flatMapObservable { form ->
                    saveSportsmanInfo(
                        SportsmanProfileEntity(
                            experience = state.experience ?: Experience.Amateur,
                            discipline = state.discipline,
                            careerStartedAt = form.careerStartedAt,
                            jobStatus = form.jobStatus,
                            wage = form.wageFrom
                        )
                    ).andThen(Observable.just<Effect>(Effect.SportsmanInfoUpdated))
                        .takeUntil(sportsmanInterrupter)
                }
        }

        /**
         * Both missing fields are reported together; the wage is optional and passes as null. The
         * throw happens inside fromCallable, so it reaches invoke's handler as a FormError.
         */
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> = Single.fromCallable {
            val errors = mutableListOf<ValidationError>()
            if (state.careerStartedAt == null) errors += ValidationError.MissingCareerStartedAt
            if (state.jobStatus == null) errors += ValidationError.MissingJobStatus
            if (errors.isNotEmpty()) throw FormError(errors)
            // The checks above rule out null here.
            CheckedSportsmanInfoForm(state.careerStartedAt!!, state.jobStatus!!, state.wageFrom)
        }

        /**
         * Validates, then saves every career field from the state, with only nickname and rank
         * taken from the checked form; success gives NoEffect.
         */
        private fun saveCareer(state: State): Observable<Effect> {
            // As in saveSportsman, an earlier career save still running stops before this one
            // starts. The relays are separate, so a career save never stops a sportsman save.
            interrupter.accept(Unit)
            return checkForm(state)
                .flatMapObservable { form ->
                    saveValorantCareer(
                        ValorantCareerEntity(
                            nickname = form.nickname,
                            mostPlayedCharacters = state.mostPlayedCharacters,
                            teamRole = state.teamRole,
                            highestRank = form.highestRank,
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
                    ).andThen(Observable.just<Effect>(Effect.NoEffect))
                        .takeUntil(interrupter)
                }
        }

        /**
         * Every failed rule is collected: a nickname of fewer than NICKNAME_MIN_LENGTH chars, no
         * team role, no character and no rank. League, experience lists and the yes/no answers
         * are never checked.
         */
        private fun checkForm(state: State): Single<CheckedForm> = Single.fromCallable {
            val errors = mutableListOf<ValidationError>()
            // A null or empty nickname adds both MissingNickname and NicknameTooShort, since its
            // length counts as 0.
            if (state.nickname.isNullOrEmpty()) errors += ValidationError.MissingNickname
            if ((state.nickname ?: "").length < NICKNAME_MIN_LENGTH) errors += ValidationError.NicknameTooShort
            // Each option list pairs a value with its selected flag; a list with no true flag
            // counts as unset.
            if (state.teamRole.none { it.second }) errors += ValidationError.MissingTeamRole
            if (state.mostPlayedCharacters.none { it.second }) errors += ValidationError.MissingCharacters
            if (state.highestRank == null) errors += ValidationError.MissingRank
            if (errors.isNotEmpty()) throw FormError(errors)
            // Reached only when nickname and rank were both present, so neither is null.
            CheckedForm(state.nickname!!, state.highestRank!!)
        }
    }

    // At start this asks for the connection status, then loads the career into the fields.
    object ValorantCareerEditBootstrapper : () -> Observable<Wish> {
        /**
         * The two wishes are handled in order: first the status, then the career fields, which
         * arrive 200 ms later.
         */
        override fun invoke(): Observable<Wish> =
            Observable.just(Wish.GetInternetConnectionStatus, Wish.UpdateCareer)
    }

    // Turns every field edit into a save of the state it produced.
    object ValorantCareerEditPostProcessor : (Wish, Effect, State) -> Wish? {
        /**
         * Picker effects, errors and CareerLoaded return null, so only real edits save. A rejected
         * wage never emits WageChanged and so starts no save.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): Wish? = when (effect) {
            is Effect.NicknameChanged,
            is Effect.LeagueChanged,
            is Effect.TeamRoleChanged,
            is Effect.CharactersChanged,
            is Effect.RankChanged,
            is Effect.TournamentExperienceChanged,
            is Effect.AchievementChanged,
            is Effect.AwayTournamentExperienceChanged,
            is Effect.CaptainExperienceChanged,
            is Effect.CoachExperienceChanged,
            is Effect.BootcampExperienceChanged,
            is Effect.AwayTournamentsChanged,
            is Effect.TrainingInBootcampChanged,
            is Effect.RelocationChanged -> Wish.SaveCareer
            is Effect.CareerStartedAtChanged,
            is Effect.JobStatusChanged,
            is Effect.WageChanged -> Wish.SaveSportsmanInfo
            else -> null
        }
    }

    // Only three cases publish, checked in order with the effect first.
    object ValorantCareerEditNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            // Rank choice is published from the actor's ChooseRankOpened effect, league choice
            // from the wish itself.
            effect == Effect.ChooseRankOpened -> News.ChooseRankClicked
            // Back reports whether anything was edited, so the caller knows whether to reload the
            // career.
            wish == Wish.NavigateBack -> News.BackClicked(state.isNeedToUpdateData)
            wish == Wish.ChooseLeague -> News.ChooseLeaguesClicked
            else -> null
        }
    }

    // Career field edits also empty the validation list and mark the data as edited.
    object ValorantCareerEditReducer : (State, Effect) -> State {
        /**
         * CareerLoaded copies the profile's start date, job status, wage, experience and
         * discipline, and each career field, into the flat state. A null career gives an empty
         * nickname, rank and league, all-false option lists and false answers, and isCareerCreated
         * false.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            // These change nothing on screen; SportsmanInfoUpdated only marks a finished save.
            Effect.NoEffect, Effect.ChooseRankOpened, Effect.SportsmanInfoUpdated -> state
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            is Effect.ErrorEditingCareer -> state.copy(error = effect.error)
            // ClearErrors drops only the general error; the field errors list stays until an edit
            // through edited() empties it.
            Effect.ClearErrors -> state.copy(error = null)
            is Effect.InvalidFormWithMessage -> state.copy(errors = effect.errors)
            is Effect.CareerLoaded -> state.copy(
                careerStartedAt = effect.sportsmanInfo.careerStartedAt,
                jobStatus = effect.sportsmanInfo.jobStatus,
                wageFrom = effect.sportsmanInfo.wage,
                experience = effect.sportsmanInfo.experience,
                discipline = effect.sportsmanInfo.discipline,
                nickname = effect.career?.nickname,
                teamRole = effect.career?.teamRole ?: ValorantTeamRole.values().map { it to false },
                mostPlayedCharacters = effect.career?.mostPlayedCharacters
                    ?: ValorantCharacter.values().map { it to false },
                highestRank = effect.career?.highestRank,
                league = effect.career?.league,
                tournamentExperience = effect.career?.tournamentExperience
                    ?: TournamentExperience.values().map { it to false },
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
            // Start date, job status and wage edits set isNeedToUpdateData but keep the errors
            // list, unlike career edits through edited(); a chosen date or job status also closes
            // its picker.
            Effect.CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)
            Effect.CareerStartedAtHidden -> state.copy(careerStartedAtSelectionVisible = false)
            is Effect.CareerStartedAtChanged -> state.copy(
                careerStartedAt = effect.careerStartedAt,
                careerStartedAtSelectionVisible = false,
                isNeedToUpdateData = true
            )
            Effect.JobStatusShown -> state.copy(jobStatusSelectionVisible = true)
            Effect.JobStatusHidden -> state.copy(jobStatusSelectionVisible = false)
            is Effect.JobStatusChanged -> state.copy(
                jobStatus = effect.jobStatus,
                jobStatusSelectionVisible = false,
                isNeedToUpdateData = true
            )
            is Effect.WageChanged -> state.copy(wageFrom = effect.wageFrom, isNeedToUpdateData = true)
            is Effect.NicknameChanged -> state.edited().copy(nickname = effect.nickname)
            is Effect.LeagueChanged -> state.edited().copy(league = effect.league)
            is Effect.RankChanged -> state.edited().copy(highestRank = effect.rank)
            // Show and hide effects only flip visibility flags and never mark the data as edited.
            Effect.TeamRolesShown -> state.copy(teamRolesVisible = true)
            Effect.TeamRolesHidden -> state.copy(teamRolesVisible = false)
            is Effect.TeamRoleChanged -> state.edited().copy(teamRole = effect.teamRole)
            Effect.CharactersShown -> state.copy(charactersVisible = true)
            Effect.CharactersHidden -> state.copy(charactersVisible = false)
            is Effect.CharactersChanged -> state.edited().copy(mostPlayedCharacters = effect.mostPlayedCharacters)
            Effect.TournamentExperiencesShown -> state.copy(tournamentExperienceVisible = true)
            Effect.TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
            is Effect.TournamentExperienceChanged -> state.edited().copy(tournamentExperience = effect.tournamentExperience)
            Effect.AchievementsShown -> state.copy(achievementsVisible = true)
            Effect.AchievementsHidden -> state.copy(achievementsVisible = false)
            is Effect.AchievementChanged -> state.edited().copy(achievement = effect.achievement)
            is Effect.AwayTournamentExperienceChanged ->
                state.edited().copy(awayTournamentExperience = effect.awayTournamentExperience)
            is Effect.CaptainExperienceChanged -> state.edited().copy(captainExperience = effect.captainExperience)
            is Effect.CoachExperienceChanged -> state.edited().copy(coachExperience = effect.coachExperience)
            is Effect.BootcampExperienceChanged -> state.edited().copy(bootcampExperience = effect.bootcampExperience)
            is Effect.AwayTournamentsChanged -> state.edited().copy(awayTournaments = effect.awayTournaments)
            is Effect.TrainingInBootcampChanged -> state.edited().copy(trainingInBootcamp = effect.trainingInBootcamp)
            is Effect.RelocationChanged -> state.edited().copy(relocation = effect.relocation)
            Effect.HaveYouExplanationShown -> state.copy(haveYouExplanationVisible = true)
            Effect.HaveYouExplanationHidden -> state.copy(haveYouExplanationVisible = false)
            Effect.ReadyToExplanationShown -> state.copy(readyToExplanationVisible = true)
            Effect.ReadyToExplanationHidden -> state.copy(readyToExplanationVisible = false)
        }

        /**
         * Each career edit empties the field errors; the save that follows validates again and
         * sets them anew if a rule still fails. For example, nickname "ab" leaves
         * [NicknameTooShort], and typing "abc" clears the list and that save passes the nickname
         * check.
         */
        private fun State.edited() = copy(isNeedToUpdateData = true, errors = emptyList())
    }

    // Wishes reach the actor unchanged. Change wishes carry the new value, and the list wishes
    // carry the whole list of pairs, which replaces the old one.
    sealed class Wish {
        object GetInternetConnectionStatus : Wish()
        object UpdateCareer : Wish()
        object NavigateBack : Wish()
        object SaveSportsmanInfo : Wish()
        object SaveCareer : Wish()
        object ChooseCareerStartedAt : Wish()
        object HideCareerStartedAt : Wish()
        /**
         * The date is kept and saved as the string given.
         */
        class ChangeCareerStartedAt(val careerStartedAt: String) : Wish()
        object ChooseJobStatus : Wish()
        object CancelJobStatusChoosing : Wish()
        class ChangeJobStatus(val jobStatus: JobStatus) : Wish()
        /**
         * Raw text from the field; changeWage parses and checks it.
         */
        class ChangeWageFrom(val wageFrom: String) : Wish()
        class ChangeNickname(val nickname: String) : Wish()
        object ChooseLeague : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        object ChooseRank : Wish()
        class ChangeRank(val rank: RankEntity) : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        class ChangeTeamRole(val teamRole: List<Pair<ValorantTeamRole, Boolean>>) : Wish()
        object ChooseCharacters : Wish()
        object HideCharacters : Wish()
        class ChangeCharacters(val mostPlayedCharacters: List<Pair<ValorantCharacter, Boolean>>) : Wish()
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
        class ChangeTrainingInBootcamp(val inBootcamp: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()
        object ShowHaveYouExplanation : Wish()
        object HideHaveYouExplanation : Wish()
        object ShowReadyToExplanation : Wish()
        object HideReadyToExplanation : Wish()
    }

    sealed class Effect {
        object NoEffect : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        class ErrorEditingCareer(val error: Throwable) : Effect()
        object ClearErrors : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        /**
         * career is null when none exists yet, and the reducer then fills in defaults.
         */
        class CareerLoaded(val sportsmanInfo: SportsmanProfileEntity, val career: ValorantCareerEntity?) : Effect()
        object SportsmanInfoUpdated : Effect()
        object CareerStartedAtShown : Effect()
        object CareerStartedAtHidden : Effect()
        class CareerStartedAtChanged(val careerStartedAt: String) : Effect()
        object JobStatusShown : Effect()
        object JobStatusHidden : Effect()
        class JobStatusChanged(val jobStatus: JobStatus) : Effect()
        /**
         * null clears the wage.
         */
        class WageChanged(val wageFrom: Int?) : Effect()
        class NicknameChanged(val nickname: String) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        object ChooseRankOpened : Effect()
        class RankChanged(val rank: RankEntity) : Effect()
        object TeamRolesShown : Effect()
        object TeamRolesHidden : Effect()
        class TeamRoleChanged(val teamRole: List<Pair<ValorantTeamRole, Boolean>>) : Effect()
        object CharactersShown : Effect()
        object CharactersHidden : Effect()
        class CharactersChanged(val mostPlayedCharacters: List<Pair<ValorantCharacter, Boolean>>) : Effect()
        object TournamentExperiencesShown : Effect()
        object TournamentExperiencesHidden : Effect()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : Effect()
        object AchievementsShown : Effect()
        object AchievementsHidden : Effect()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : Effect()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()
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

    sealed class News {
        object ChooseRankClicked : News()
        object ChooseLeaguesClicked : News()
        /**
         * True once any edit has reached the state since the screen opened with its initial state.
         */
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
    }

    // The option lists hold every value paired with its selected flag; by default none is
    // selected. isNeedToUpdateData turns true with the first edit, so that going back tells the
    // caller to reload the career.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: ValorantCareerEntity? = null,
        val careerStartedAt: String? = null,
        val jobStatus: JobStatus? = null,
        val wageFrom: Int? = null,
        val experience: Experience? = null,
        val discipline: JustDisciplineEntity? = null,
        val nickname: String? = null,
        val teamRole: List<Pair<ValorantTeamRole, Boolean>> = ValorantTeamRole.values().map { it to false },
        val mostPlayedCharacters: List<Pair<ValorantCharacter, Boolean>> = ValorantCharacter.values().map { it to false },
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
        val charactersVisible: Boolean = false,
        val achievementsVisible: Boolean = false,
        val tournamentExperienceVisible: Boolean = false,
        val haveYouExplanationVisible: Boolean = false,
        val readyToExplanationVisible: Boolean = false,
        val careerStartedAtSelectionVisible: Boolean = false,
        val jobStatusSelectionVisible: Boolean = false,
        val isCareerCreated: Boolean = false,
        val isNeedToUpdateData: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Holds the non-null values taken from the state once checkForm has passed.
    data class CheckedForm(val nickname: String, val highestRank: RankEntity)

    // wageFrom stays nullable because the wage is optional.
    data class CheckedSportsmanInfoForm(val careerStartedAt: String, val jobStatus: JobStatus, val wageFrom: Int?)

    // The actor's error handler shows the errors of this type on their fields.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Each marks one failed field rule and is listed inside a FormError rather than thrown alone.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object NicknameTooShort : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingCharacters : ValidationError()
        object MissingRank : ValidationError()
        object MissingCareerStartedAt : ValidationError()
        object MissingJobStatus : ValidationError()
        object MissingWageFrom : ValidationError()
        object InvalidWage : ValidationError()
    }

    private companion object {
        /**
         * Nicknames shorter than this fail: "ab" has length 2 and adds NicknameTooShort, while
         * "abc" passes.
         */
        const val NICKNAME_MIN_LENGTH = 3
    }
}
