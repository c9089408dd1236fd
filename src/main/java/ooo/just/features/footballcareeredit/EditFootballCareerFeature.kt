/*
 * Drives a form for editing a sportsman's football career and general sportsman info, built on
 * MVICore's BaseFeature. Each wish is passed unchanged to the actor as its action, the actor turns
 * it into a stream of effects, and the reducer folds those effects into one immutable State. Text
 * edits are parsed and range-checked in the actor. Once a value is accepted into State, the
 * post-processor sends a SaveCareer or SaveSportsmanInfo wish, so each accepted edit is saved
 * straight away from the updated state. Failures become effects that show an error and later clear
 * or keep it, and all effects are delivered on the Android main thread.
 */
package ooo.just.features.footballcareeredit

import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.MAX_VALUE
import ooo.just.common.constants.MIN_VALUE
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveFootballCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.footballcareeredit.EditFootballCareerFeature.Effect
import ooo.just.features.footballcareeredit.EditFootballCareerFeature.News
import ooo.just.features.footballcareeredit.EditFootballCareerFeature.State
import ooo.just.features.footballcareeredit.EditFootballCareerFeature.Wish

/**
 * Only the actor holds the use cases. The reducer, post-processor, news publisher and bootstrapper
 * are stateless objects, so each feature instance gets its own actor and its own save
 * interrupters.
 */
class EditFootballCareerFeature(
  initialState: State,
  saveSportsmanInfo: SaveSportsmanInfoUseCase,
  saveFootballSportsmanCareer: SaveFootballCareerUseCase,
  getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
  initialState = initialState,
  bootstrapper = EditFootballBootstrapper,
  wishToAction = { it },
  actor = EditFootballCareerActor(
    saveSportsmanInfo,
    saveFootballSportsmanCareer,
    getInternetConnectionStatusUseCase
  ),
  reducer = EditFootballCareerReducer,
  postProcessor = EditFootballCareerPostProcessor,
  newsPublisher = EditFootballCareerNewsPublisher,
) {

  // A flat form model: CareerLoaded copies the nested sportsmanProfile and career into the single
  // fields, and later edits change only those single fields. errors holds field validation
  // results, error holds the last non-validation failure, and isNeedToUpdateData turns true after
  // any value edit and is never reset here.
  data class State(
    val sportsmanProfile: SportsmanProfileEntity,
    val career: FootballCareerEntity? = null,
    val country: CountryEntity? = null,
    val careerStartedAt: String? = null,
    val jobStatus: JobStatus? = null,
    val wageFrom: Int? = null,
    val experience: Experience? = null,
    val discipline: JustDisciplineEntity? = null,
    val height: Int? = null,
    val weight: Int? = null,
    val league: LeagueEntity? = null,
    val teamRole: FootballTeamRole? = null,
    val matchesPlayed: Int? = null,
    val teamRolesVisible: Boolean = false,
    val strongLegsVisible: Boolean = false,
    val allFieldsRequiredVisible: Boolean = false,
    val careerStartedAtSelectionVisible: Boolean = false,
    val jobStatusSelectionVisible: Boolean = false,
    val isCareerCreated: Boolean = false,
    val isNeedToUpdateData: Boolean = false,
    val errors: List<ValidationError> = emptyList(),
    val error: Throwable? = null,
    val isConnectToInternet: Boolean = true,
  )

  // News goes out once per matching wish, for navigation outside the feature, and is not stored in
  // State.
  sealed class News {
    class ChooseLeaguesClicked(
      val country: CountryEntity?,
      val isProfessional: Boolean?
    ) : News()

    /**
     * isNeedToUpdateData lets the receiver know whether anything was edited before leaving the
     * screen.
     */
    class BackClicked(val isNeedToUpdateData: Boolean) : News()
  }

  // Built only after checkForm has passed, which is why height and weight are non-null here while
  // the other fields stay optional.
  data class CheckedForm(
    val height: Int,
    val weight: Int,
    val league: LeagueEntity? = null,
    val teamRole: FootballTeamRole? = null,
    val matchesPlayed: Int? = null,
  )

  // A snapshot of the three info fields. checkSportsmanInfoForm copies them without checking, so
  // any of them can still be null.
  data class CheckedSportsmanInfoForm(
    val careerStartedAt: String?,
    val jobStatus: JobStatus?,
    val wageFrom: Int?
  )

  // Covers both user input and internal requests: the bootstrapper sends
  // GetInternetConnectionStatus and UpdateCareer, and the post-processor sends SaveCareer and
  // SaveSportsmanInfo.
  sealed class Wish {
    object UpdateCareer: Wish()
    object NavigateBack : Wish()
    object ChooseLeague : Wish()
    class ChangeLeague(val league: LeagueEntity) : Wish()
    class ChangeHeight(val height: String) : Wish()
    class ChangeWeight(val weight: String) : Wish()
    object ChooseTeamRole : Wish()
    class ChangeTeamRole(val teamRole: FootballTeamRole) : Wish()
    object HideTeamRoles : Wish()
    class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
    object CloseLeagues : Wish()
    object SaveCareer : Wish()
    object SaveSportsmanInfo : Wish()
    object ChooseJobStatus : Wish()
    class ChangeJobStatus(val jobStatus: JobStatus) : Wish()
    object CancelJobStatusChoosing : Wish()
    object HideCareerStartedAt : Wish()
    object ChooseCareerStartedAt : Wish()
    class ChangeWageFrom(val wage: String) : Wish()
    class ChangeCareerStartedAt(val date: String) : Wish()
    object GetInternetConnectionStatus: Wish()
  }

  // Every effect is matched exhaustively in the reducer. The Changed effects are also the trigger
  // for the post-processor's automatic saves.
  sealed class Effect {
    class CareerLoaded(
      val sportsmanInfo: SportsmanProfileEntity,
      val career: FootballCareerEntity?,
    ) : Effect()

    class HeightChanged(val height: Int?) : Effect()
    class WeightChanged(val weight: Int?) : Effect()
    class LeagueChanged(val league: LeagueEntity) : Effect()
    object TeamRolesBecameVisible : Effect()
    object TeamRolesHided : Effect()
    class TeamRoleChanged(val teamRole: FootballTeamRole) : Effect()
    class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()
    class InvalidForm(val errors: List<ValidationError>) : Effect()
    class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
    class ErrorEditingCareer(val error: Throwable?) : Effect()
    object NoEffect : Effect()
    object SportsmanInfoUpdated : Effect()
    class CareerStartedAtChanged(val date: String) : Effect()
    class JobStatusChanged(val jobStatus: JobStatus) : Effect()
    class WageChanged(val wage: Int?) : Effect()
    object CareerStartedAtShown : Effect()
    object CareerStartedAtHided : Effect()
    object JobStatusClicked : Effect()
    object JobStatusCanceled : Effect()
    object ClearErrors : Effect()
    class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
  }

  // ValidationError extends Exception so that a list of them can travel inside a FormError through
  // the Rx error channel. Each case is a singleton object.
  sealed class ValidationError : Exception() {
    object MissingHeight : ValidationError()
    object MissingWeight : ValidationError()
    object MissingWageFrom : ValidationError()
    object MissingCareerStartedAt : ValidationError()
    object MissingJobStatus : ValidationError()
    object MissingMatchesPlayed: ValidationError()
    object MissingTeamRole: ValidationError()
    object InvalidHeight: ValidationError()
    object InvalidWeight: ValidationError()
    object InvalidWage: ValidationError()
    object InvalidMatchesPlayed: ValidationError()
  }

  // The only failure type the actor's error handler treats as a validation result. It is not
  // reported to Crashlytics, and its errors are shown in the form.
  class FormError(val errors: List<ValidationError>) : Exception()

  // Connection status is requested first and then the loaded data. Observable.just emits them in
  // this order.
  object EditFootballBootstrapper : () -> Observable<Wish> {
    override fun invoke(): Observable<Wish> = Observable.just(
      Wish.GetInternetConnectionStatus,
      Wish.UpdateCareer,
    )
  }

  // Maps each wish to an effect stream. Field wishes answer at once, while save wishes validate
  // State and then call a use case. Any error in a stream is turned into effects by invoke.
  class EditFootballCareerActor(
    private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
    private val saveFootballSportsmanCareer: SaveFootballCareerUseCase,
    private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
  ) : (State, Wish) -> Observable<out Effect> {

    // Emitting here cancels a save that is still in progress when a new one starts
    private val interrupter = PublishRelay.create<Unit>()

    // Emitting here cancels a sportsman info save that is still in progress when a new one starts
    private val sportsmanInterrupter = PublishRelay.create<Unit>()

    /**
     * The when is exhaustive over Wish. The error handler that follows wraps whichever branch was
     * picked, so a validation error or a use case failure ends that branch's stream but never the
     * feature.
     */
    override fun invoke(state: State, wish: Wish): Observable<out Effect> =
      when (wish) {
        is Wish.ChangeHeight -> changeHeight(wish.height)
        is Wish.ChangeLeague -> changeLeague(wish.league)
        is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
        is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
        is Wish.ChangeWeight -> changeWeight(wish.weight)
        Wish.ChooseTeamRole -> makeTeamRolesVisible()
        Wish.HideTeamRoles -> hideTeamRoles()
        Wish.SaveCareer -> saveCareer(state)
        Wish.CloseLeagues -> noEffect()
        Wish.ChooseLeague -> noEffect()
        Wish.NavigateBack -> noEffect()
        Wish.SaveSportsmanInfo -> saveSportsman(state)
        Wish.ChooseJobStatus -> jobStatusClicked()
        is Wish.ChangeJobStatus -> jobStatusChanged(wish.jobStatus)
        Wish.CancelJobStatusChoosing -> jobStatusCanceled()
        Wish.HideCareerStartedAt -> hideCareerStartedAt()
        Wish.ChooseCareerStartedAt -> careerStartedAtClicked()
        is Wish.ChangeWageFrom -> changeWage(wish.wage)
        is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)
        Wish.UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)
        Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
      }.onErrorResumeNext { error: Throwable ->
        val isFormError = error is FormError

        // Validation failures are expected user input, so only other errors are sent to
        // Crashlytics.
        if (!isFormError) {
          FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
        }

        // Emits the error effect at once, then one more effect after TIME_TO_SHOW_ERROR seconds. A
        // FormError keeps its field errors until the next career field edit clears them, through
        // NoEffect. Any other error is cleared by ClearErrors.
        Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
          .map { if (error is FormError) Effect.NoEffect else Effect.ClearErrors }
          .startWith(
            if (isFormError) (Effect.InvalidFormWithMessage(error.errors))
            else Effect.ErrorEditingCareer(error)
          )
      }.observeOn(AndroidSchedulers.mainThread())

    private fun careerStartedAtClicked(): Observable<Effect> =
      Observable.just(Effect.CareerStartedAtShown)

    private fun hideCareerStartedAt(): Observable<Effect> =
      Observable.just(Effect.CareerStartedAtHided)

    private fun jobStatusCanceled(): Observable<Effect> =
      Observable.just(Effect.JobStatusCanceled)

    private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> =
      Observable.just(Effect.JobStatusChanged(jobStatus))

    private fun jobStatusClicked(): Observable<Effect> =
      Observable.just(Effect.JobStatusClicked)

    /**
     * Example traces: "" gives WageChanged(null). "-5" fails with InvalidWage. "0" gives NoEffect,
     * so State and the save are untouched. "1500" gives WageChanged(1500). "abc" parses to null,
     * which fails every check before else, so it fails with InvalidWage.
     */
    private fun changeWage(wage: String): Observable<Effect> =
      when {
        wage.isEmpty() -> Observable.just(Effect.WageChanged(null))
        (wage.toIntOrNull() ?: 0) < 0 -> Observable.error { FormError(listOf(ValidationError.InvalidWage)) }

        // This is reached only with non-negative values, so this branch matches exactly zero,
        // including input like "-0".
        wage.toIntOrNull() == 0 -> Observable.just(Effect.NoEffect)

        wage.toIntOrNull() != null -> Observable.just(Effect.WageChanged(wage.toInt()))

        else -> Observable.error { FormError(listOf(ValidationError.InvalidWage)) }
      }

    private fun changeCareerStartedAt(date: String): Observable<Effect> =
      Observable.just(Effect.CareerStartedAtChanged(date))

    /**
     * Always succeeds. It keeps saveSportsman built the same way as saveCareer, a Single
     * flat-mapped into the save.
     */
    private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> =
      Single.create {
        it.onSuccess(
          CheckedSportsmanInfoForm(
            state.careerStartedAt,
            state.jobStatus,
            state.wageFrom
          )
        )
      }

    /**
     * Runs synchronously inside Single.create, reading the State the actor received. When called
     * from a post-processed SaveCareer, that State already holds the edit that triggered it.
     */
    private fun checkForm(state: State): Single<CheckedForm> =
      Single.create { emitter ->
        val height = state.height
        val weight = state.weight
        val matchesPlayed = state.matchesPlayed

        // Height must be 90..220 and weight 30..200. Matches played may be absent or within
        // MIN_VALUE..MAX_VALUE. These bounds are stricter than the 1..220 and 1..200 that
        // changeHeight and changeWeight accept.
        if ((height != null && height in 90..220) &&
          (weight != null && weight in 30..200) &&
          (matchesPlayed == null || matchesPlayed in MIN_VALUE..MAX_VALUE)
        ) {
          emitter.onSuccess(
            CheckedForm(
              height,
              weight,
              league = state.league,
              teamRole = state.teamRole,
              matchesPlayed = matchesPlayed
            )
          )
        } else {
          // Example: height 85, weight 70 and no matches played make the check above fail. Only
          // MissingHeight is added, and invoke shows it as InvalidFormWithMessage.
          val errors = mutableListOf<ValidationError>()

          if (height != null) {
            if (height < 90 || height >= 221) errors += ValidationError.MissingHeight
          } else {
            errors += ValidationError.MissingHeight
          }

          if (height == null) errors += ValidationError.InvalidHeight

          if (weight != null) {
            if (weight < 30 || weight >= 201) errors += ValidationError.MissingWeight
          } else {
            errors += ValidationError.MissingWeight
          }

          if (weight == null) errors += ValidationError.InvalidWeight

          if (matchesPlayed != null) {
            if (matchesPlayed < 0 || matchesPlayed >= 10001) errors += ValidationError.MissingMatchesPlayed
          }

          // The error goes to flatMapObservable in saveCareer, so the use case is never called for
          // an invalid form.
          emitter.onError(FormError(errors))
        }
      }

    /**
     * saveSportsman uses its own relay, so starting either save cancels only an in-flight save of
     * the same kind. The signal is sent before the new stream subscribes to takeUntil,
     * and PublishRelay does not replay, so the new save never cancels itself.
     */
    private fun saveCareer(state: State): Observable<Effect> {
      interrupter.accept(Unit)

      // A failing save reaches invoke's error handler and becomes ErrorEditingCareer, then
      // ClearErrors. A successful one emits NoEffect, so State does not change after saving.
      return checkForm(state).flatMapObservable { form ->
        saveFootballSportsmanCareer(
          FootballCareerEntity(
            teamRole = form.teamRole,
            matchesPlayed = form.matchesPlayed,
            weight = form.weight,
            height = form.height,
            league = form.league
          )
        )
          .andThen(Observable.just(Effect.NoEffect))
          .takeUntil(interrupter)
      }
    }

    /**
     * State.experience is null until CareerLoaded, in which case Amateur is sent. The country
     * field is not part of this save.
     */
    private fun saveSportsman(state: State): Observable<Effect> {
      sportsmanInterrupter.accept(Unit)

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
          )
            .andThen(Observable.just(Effect.SportsmanInfoUpdated))
            .takeUntil(sportsmanInterrupter)
        }
    }

    private fun makeTeamRolesVisible(): Observable<Effect> =
      Observable.just(Effect.TeamRolesBecameVisible)

    private fun hideTeamRoles(): Observable<Effect> =
      Observable.just(Effect.TeamRolesHided)

    /**
     * The delay moves the emission onto an Rx computation thread. The observeOn in invoke brings
     * it back to the main thread before the reducer sees it.
     */
    private fun updateCareer(
      sportsmanInfo: SportsmanProfileEntity,
      career: FootballCareerEntity?,
    ): Observable<Effect> =
      Observable.just<Effect>(Effect.CareerLoaded(sportsmanInfo, career))
        .delay(200, TimeUnit.MILLISECONDS)

    private fun noEffect(): Observable<Effect> =
      Observable.just(Effect.NoEffect)

    /**
     * Example: "50" passes checkValue and is stored as height 50. It then triggers SaveCareer,
     * where checkForm rejects it because 50 is below 90. "0" and "300" fail here with
     * InvalidHeight.
     */
    private fun changeHeight(height: String): Observable<Effect> =
      when {
        height.isEmpty() -> Observable.just(Effect.HeightChanged(null))
        height.toIntOrNull() != null ->
          checkValue(
            height.toInt(),
            220,
            Effect.HeightChanged(height.toInt()),
            ValidationError.InvalidHeight
          )
        else -> Observable.error { FormError(listOf(ValidationError.InvalidHeight)) }
      }

    private fun changeWeight(weight: String): Observable<Effect> =
      when {
        weight.isEmpty() -> Observable.just(Effect.WeightChanged(null))

        weight.toIntOrNull() != null ->
          checkValue(
            weight.toInt(),
            200,
            Effect.WeightChanged(weight.toInt()),
            ValidationError.InvalidWeight
          )
        else -> Observable.error { FormError(listOf(ValidationError.InvalidWeight)) }
      }

    /**
     * The lower bound is always 1, so zero and negative numbers are rejected along with values
     * above maxValue.
     */
    private fun checkValue(
      value: Int,
      maxValue: Int,
      effect: Effect,
      error: ValidationError
    ): Observable<Effect> =
      if (value in 1..maxValue) Observable.just(effect)
      else Observable.error { FormError(listOf(error)) }

    private fun changeLeague(league: LeagueEntity): Observable<Effect> =
      Observable.just(Effect.LeagueChanged(league))

    private fun changeTeamRole(teamRole: FootballTeamRole): Observable<Effect> =
      Observable.just(Effect.TeamRoleChanged(teamRole))

    /**
     * Any integer is accepted here, negatives included. The range is checked only later, in
     * checkForm during SaveCareer.
     */
    private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> =
      when {
        matchesPlayed.isEmpty() -> Observable.just(Effect.MatchesPlayedChanged(null))
        matchesPlayed.toIntOrNull() != null ->
          Observable.just(Effect.MatchesPlayedChanged(matchesPlayed.toInt()))
        else -> Observable.error { FormError(listOf(ValidationError.InvalidMatchesPlayed)) }
      }

    /**
     * Each status the use case emits becomes one effect, and anything other than
     * ConnectionStatus.Connected counts as offline.
     */
    private fun getInternetConnectionStatus(): Observable<Effect> =
      getInternetConnectionStatusUseCase()
        .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
  }

  // Career field changes mark the form as edited and clear field errors. Sportsman info changes
  // mark it as edited but leave errors as they are. CareerLoaded overwrites every form field, so
  // career fields become null when no career exists.
  object EditFootballCareerReducer : (State, Effect) -> State {

    override fun invoke(
      state: State,
      effect: Effect
    ): State =
      when (effect) {
        is Effect.HeightChanged -> state.copy(
          height = effect.height,
          isNeedToUpdateData = true,
          errors = emptyList()
        )
        is Effect.WeightChanged -> state.copy(
          weight = effect.weight,
          isNeedToUpdateData = true,
          errors = emptyList()
        )
        is Effect.LeagueChanged -> state.copy(
          league = effect.league,
          isNeedToUpdateData = true,
          errors = emptyList()
        )
        Effect.TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
        Effect.TeamRolesHided -> state.copy(teamRolesVisible = false)
        is Effect.TeamRoleChanged -> state.copy(
          teamRole = effect.teamRole,
          teamRolesVisible = false,
          isNeedToUpdateData = true,
          errors = emptyList()
        )
        is Effect.MatchesPlayedChanged -> state.copy(
          matchesPlayed = effect.matchesPlayed,
          isNeedToUpdateData = true,
          errors = emptyList()
        )
        // NoEffect also marks a successful career save and a zero wage. Neither changes State.
        Effect.NoEffect -> state
        is Effect.InvalidForm -> state.copy(allFieldsRequiredVisible = false, errors = effect.errors)
        is Effect.InvalidFormWithMessage -> state.copy(allFieldsRequiredVisible = true, errors = effect.errors)
        is Effect.CareerLoaded ->
          state.copy(
            isCareerCreated = effect.career != null,
            country = effect.sportsmanInfo.country,
            careerStartedAt = effect.sportsmanInfo.careerStartedAt,
            jobStatus = effect.sportsmanInfo.jobStatus,
            wageFrom = effect.sportsmanInfo.wage,
            experience = effect.sportsmanInfo.experience,
            discipline = effect.sportsmanInfo.discipline,
            height = effect.career?.height,
            weight = effect.career?.weight,
            league = effect.career?.league,
            teamRole = effect.career?.teamRole,
            matchesPlayed = effect.career?.matchesPlayed,
          )
        is Effect.CareerStartedAtChanged ->
          state.copy(
            careerStartedAt = effect.date,
            careerStartedAtSelectionVisible = false,
            isNeedToUpdateData = true
          )
        is Effect.JobStatusChanged ->
          state.copy(
            jobStatus = effect.jobStatus,
            jobStatusSelectionVisible = false,
            isNeedToUpdateData = true
          )
        is Effect.WageChanged ->
          state.copy(
            wageFrom = effect.wage,
            isNeedToUpdateData = true
          )
        Effect.CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)
        Effect.CareerStartedAtHided -> state.copy(careerStartedAtSelectionVisible = false)
        // The info save keeps no result in State. Only its failure is recorded, through
        // ErrorEditingCareer.
        Effect.SportsmanInfoUpdated -> state
        Effect.JobStatusClicked -> state.copy(jobStatusSelectionVisible = true)
        Effect.JobStatusCanceled -> state.copy(jobStatusSelectionVisible = false)
        is Effect.ErrorEditingCareer -> state.copy(error = effect.error)
        // Only the general error is cleared. The field errors list is left for the next field edit
        // to reset.
        Effect.ClearErrors -> state.copy(error = null)
        is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
      }
  }

  // Turns each accepted value change into an immediate save of the matching kind. Because of the
  // interrupter relays, a newer save cancels an older one of the same kind that is still running.
  object EditFootballCareerPostProcessor : (Wish, Effect, State) -> Wish? {
    override fun invoke(
      action: Wish,
      effect: Effect,
      state: State
    ): Wish? =
      when (effect) {
        is Effect.HeightChanged -> Wish.SaveCareer
        is Effect.WeightChanged -> Wish.SaveCareer
        is Effect.LeagueChanged -> Wish.SaveCareer
        is Effect.TeamRoleChanged -> Wish.SaveCareer
        is Effect.MatchesPlayedChanged -> Wish.SaveCareer
        is Effect.CareerStartedAtChanged -> Wish.SaveSportsmanInfo
        is Effect.JobStatusChanged -> Wish.SaveSportsmanInfo
        is Effect.WageChanged -> Wish.SaveSportsmanInfo
        else -> null
      }
  }

  // Keyed on the wish, not the effect. Both handled wishes map to noEffect in the actor, so these
  // news are sent exactly when the wish arrives.
  object EditFootballCareerNewsPublisher : (Wish, Effect, State) -> News? {
    override fun invoke(wish: Wish, effect: Effect, state: State): News? =
      when (wish) {
        // isProfessional is read from the sportsmanProfile passed in the initial state. The
        // experience field copied into State is not used here.
        Wish.ChooseLeague -> News.ChooseLeaguesClicked(state.country, state.sportsmanProfile.experience.isProfessional())

        // The flag is true if any value edit was accepted since the feature started, even if the
        // save that followed failed.
        Wish.NavigateBack -> News.BackClicked(state.isNeedToUpdateData)
        else -> null
      }
  }

}
