/*
 * Drives an MVICore screen for editing a Lineage 2 career. Each wish goes unchanged to the actor,
 * which turns it into effects; the reducer folds those into State, and the post-processor feeds a
 * save wish back after every field edit. On start the bootstrapper asks for the connection status
 * and then loads the career already held in the initial state. Nickname, specialization and server
 * edits validate and save the career, while a changed career start date validates and saves the
 * sportsman profile. Each kind of save cancels the previous one of that kind through a relay, and
 * failures become short-lived error effects instead of ending the stream.
 */
package ooo.just.features.lineage2careeredit

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.Lineage2CareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveLineage2CareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import java.util.concurrent.TimeUnit
import ooo.just.features.lineage2careeredit.Lineage2CareerEditFeature.Effect
import ooo.just.features.lineage2careeredit.Lineage2CareerEditFeature.News
import ooo.just.features.lineage2careeredit.Lineage2CareerEditFeature.State
import ooo.just.features.lineage2careeredit.Lineage2CareerEditFeature.Wish

/**
 * Wish also serves as the action type, so wishes from the UI, the bootstrapper and the
 * post-processor all reach the actor unchanged.
 */
class Lineage2CareerEditFeature(
	initialState: State,
	saveSportsmanInfo: SaveSportsmanInfoUseCase,
	saveLineage2Career: SaveLineage2CareerUseCase,
	getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
	initialState = initialState,
	bootstrapper = EditLineage2Bootstrapper,
	wishToAction = { it },
	actor = EditLineage2CareerActor(saveSportsmanInfo, saveLineage2Career, getInternetConnectionStatusUseCase),
	reducer = Lineage2CareerEditReducer,
	postProcessor = Lineage2CareerEditPostProcessor,
	newsPublisher = Lineage2CareerEditNewsPublisher
) {
	// Career form values that passed checkForm; nickname is non-null here, unlike in State.
	data class CheckedForm(
		val nickname: String,
		val specializations: List<Pair<Lineage2Specialization, Boolean>>,
		val server: String? = null
	)

	// Sportsman-info form that passed checkSportsmanInfoForm, with the start date known to be
	// non-null.
	data class CheckedSportsmanInfoForm(
		val careerStartedAt: String
	)

	// Holds the use cases and both interrupter relays, so one instance keeps the save-cancellation
	// state for the whole life of the feature.
	class EditLineage2CareerActor(
		private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
		private val saveLineage2Career: SaveLineage2CareerUseCase,
		private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
	) : Actor<State, Wish, Effect> {

		// Emits whenever a new career save starts so that a pending career save is cancelled
		private val interrupter = PublishRelay.create<Unit>()

		// Emits whenever a new sportsman-info save starts so that a pending one is cancelled
		private val sportsmanInfoInterrupter = PublishRelay.create<Unit>()

		/**
		 * Maps each wish to an effect stream, then turns any failure of that stream into error
		 * effects so one failed save does not end the feature. All effects, error ones included,
		 * are delivered on the Android main thread.
		 */
		@Suppress("CascadeIf")
		override fun invoke(state: State, wish: Wish): Observable<out Effect> = when {
			wish is Wish.NavigateBack -> noEffect()
			wish is Wish.UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)
			wish is Wish.ChangeNickname -> changeNickname(wish.nickname)
			wish is Wish.ChooseSpecialization -> makeSpecializationsVisible()
			wish is Wish.HideSpecializations -> hideSpecializations()
			wish is Wish.ChangesSpecialization -> changeSpecializations(wish.specializations)
			wish is Wish.ChangeServer -> changeServer(wish.server)
			wish is Wish.SaveCareer -> saveCareer(state)
			wish is Wish.SaveSportsmanInfo -> saveSportsman(state)
			wish is Wish.HideCareerStartedAt -> hideCareerStartedAt()
			wish is Wish.ChooseCareerStartedAt -> careerStartedAtClicked()
			wish is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)
			wish is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
			else -> throw NoWhenBranchMatchedException()
		}.onErrorResumeNext { error: Throwable ->
			val isFormError = error is FormError
			// Only unexpected failures are reported to Crashlytics; validation failures come from
			// ordinary user input.
			if (error !is FormError) {
				FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
			}
			// The error effect is emitted at once and a follow-up comes after TIME_TO_SHOW_ERROR
			// seconds. For other failures the follow-up is ClearErrors, which resets State.error.
			// Form errors get NoEffect, so their list stays until the next field edit clears it.
			Observable
				.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
				.map<Effect> { if (error is FormError) Effect.NoEffect else Effect.ClearErrors }
				.startWith(
					if (isFormError) Effect.InvalidFormWithMessage(error.errors)
					else Effect.ErrorEditingCareer(error)
				)
		}.observeOn(AndroidSchedulers.mainThread())

		/**
		 * Takes the profile and career already in State rather than fetching them, and emits
		 * CareerLoaded after a 200 ms delay.
		 */
		private fun updateCareer(
			sportsmanInfo: SportsmanProfileEntity,
			career: Lineage2CareerEntity?
		): Observable<Effect> = Observable
			.just<Effect>(Effect.CareerLoaded(sportsmanInfo, career))
			.delay(200, TimeUnit.MILLISECONDS)

		private fun changeCareerStartedAt(date: String): Observable<Effect> = Observable
			.just<Effect>(Effect.CareerStartedAtChanged(date))

		private fun careerStartedAtClicked(): Observable<Effect> = Observable
			.just<Effect>(Effect.CareerStartedAtShown)

		private fun hideCareerStartedAt(): Observable<Effect> = Observable
			.just<Effect>(Effect.CareerStartedAtHided)

		/**
		 * Fails with a FormError holding MissingCareerStartedAt when no date is set. Only null is
		 * rejected, so an empty string passes. The disposed check skips signalling a subscriber
		 * that has already gone.
		 */
		private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> = Single.create { emitter ->
			when {
				state.careerStartedAt == null -> emitter.takeUnless { it.isDisposed }?.onError(
					FormError(
						listOf(ValidationError.MissingCareerStartedAt)
					)
				)
				else -> emitter.takeUnless { it.isDisposed }?.onSuccess(CheckedSportsmanInfoForm(state.careerStartedAt))
			}
		}

		/**
		 * Saves the profile with the chosen date and the discipline that CareerLoaded copied into
		 * State, then emits NoEffect once the save completes.
		 */
		private fun saveSportsman(state: State): Observable<Effect> {
			// Sportsman-info saves have their own interrupter, so this stops only a running
			// sportsman-info save. This call has to come before the new save
			// subscribes, or the new save's own takeUntil would cut it off.
			sportsmanInfoInterrupter.accept(Unit)
			// The saved profile keeps the experience and job status of the loaded profile.
			return checkSportsmanInfoForm(state).flatMapObservable { form ->
				saveSportsmanInfo(
					SportsmanProfileEntity(
						careerStartedAt = form.careerStartedAt,
						discipline = state.discipline,
						experience = state.sportsmanProfile.experience,
						jobStatus = state.sportsmanProfile.jobStatus
					)
				)
					.andThen(Observable.just<Effect>(Effect.NoEffect))
					.takeUntil(sportsmanInfoInterrupter)
			}
		}

		private fun changeNickname(nickname: String): Observable<Effect> = Observable
			.just<Effect>(Effect.NicknameChanged(nickname))

		private fun makeSpecializationsVisible(): Observable<Effect> = Observable
			.just<Effect>(Effect.SpecializationsBecameVisible)

		private fun hideSpecializations(): Observable<Effect> = Observable
			.just<Effect>(Effect.SpecializationsHidden)

		private fun changeSpecializations(specializations: List<Pair<Lineage2Specialization, Boolean>>): Observable<Effect> = Observable
			.just<Effect>(Effect.SpecializationsChanged(specializations))

		private fun changeServer(server: String): Observable<Effect> = Observable
			.just<Effect>(Effect.ServerChanged(server))

		/**
		 * Validates the current state and, if it passes, writes a new career entity. On success
		 * only NoEffect is emitted, so State is not changed by a completed save.
		 */
		private fun saveCareer(state: State): Observable<Effect> {
			// Each edit triggers a fresh save through the post-processor, so typing a nickname
			// cancels the previous in-flight save. Only the latest state is written.
			interrupter.accept(Unit)
			return checkForm(state).flatMapObservable { form ->
				saveLineage2Career(
					Lineage2CareerEntity(
						nickname = form.nickname,
						specializations = form.specializations,
						server = form.server
					)
				)
					.andThen(Observable.just<Effect>(Effect.NoEffect))
					.takeUntil(interrupter)
			}
		}

		/**
		 * Succeeds only when the nickname has at least NICKNAME_MIN_LENGTH characters, at least
		 * one specialization is checked, and the server is empty or at least SERVER_MIN_LENGTH
		 * long.
		 */
		private fun checkForm(state: State): Single<CheckedForm> = Single.create { emitter ->
			val nickname = state.nickname
			val server = state.server
			if (!nickname.isNullOrEmpty() &&
				nickname.length >= NICKNAME_MIN_LENGTH &&
				state.specializations.any { it.second } &&
				(server.isNullOrEmpty() || server.length >= SERVER_MIN_LENGTH)
			) {
				emitter.takeUnless { it.isDisposed }?.onSuccess(
					CheckedForm(
						nickname = nickname,
						specializations = state.specializations,
						server = state.server
					)
				)
			} else {
				// Collect every failed check so the form can show all of them at once
				val errors = mutableListOf<ValidationError>()
				// A null or empty nickname adds both MissingNickname and NicknameTooShort, because
				// an absent nickname counts as length 0 below. Example: nickname "ab", no checked
				// specialization and server "x" give NicknameTooShort, MissingSpecialization and
				// ServerTooShort.
				if (nickname.isNullOrEmpty()) {
					errors.add(ValidationError.MissingNickname)
				}
				if ((nickname ?: "").length < NICKNAME_MIN_LENGTH) {
					errors.add(ValidationError.NicknameTooShort)
				}
				if (state.specializations.none { it.second }) {
					errors.add(ValidationError.MissingSpecialization)
				}
				// A null or empty server is allowed; only a non-empty server shorter than the
				// minimum fails.
				if (!server.isNullOrEmpty() && server.length < SERVER_MIN_LENGTH) {
					errors.add(ValidationError.ServerTooShort)
				}
				emitter.takeUnless { it.isDisposed }?.onError(FormError(errors))
			}
		}

		private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

		/**
		 * Maps ConnectionStatus.Connected to true and every other status to false.
		 */
		private fun getInternetConnectionStatus(): Observable<Effect> =
			getInternetConnectionStatusUseCase()
				.map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
	}

	// Builds the next State from each effect. Edits mark the data as changed, and no branch here
	// resets isNeedToUpdateData to false once it has been set.
	object Lineage2CareerEditReducer : Reducer<State, Effect> {
		@Suppress("CascadeIf")
		override fun invoke(state: State, effect: Effect): State = when {
			effect is Effect.NoEffect -> state
			// Field edits clear the validation errors and the all-fields-required hint and mark
			// the data as changed, since the post-processor is about to save it.
			effect is Effect.NicknameChanged -> state.copy(
				nickname = effect.nickname,
				allFieldsRequiredVisible = false,
				isNeedToUpdateData = true,
				errors = emptyList()
			)
			effect is Effect.SpecializationsBecameVisible -> state.copy(specializationsVisible = true)
			effect is Effect.SpecializationsHidden -> state.copy(specializationsVisible = false)
			effect is Effect.SpecializationsChanged -> state.copy(
				specializations = effect.specializations,
				allFieldsRequiredVisible = false,
				isNeedToUpdateData = true,
				errors = emptyList()
			)
			effect is Effect.ServerChanged -> state.copy(
				server = effect.server,
				allFieldsRequiredVisible = false,
				isNeedToUpdateData = true,
				errors = emptyList()
			)
			effect is Effect.ErrorCareerNotCreated -> state.copy(
				isCareerCreated = false
			)
			effect is Effect.InvalidForm -> state.copy(
				allFieldsRequiredVisible = false,
				isNeedToUpdateData = true,
				errors = effect.errors
			)
			// allFieldsRequiredVisible stays true after this until the next nickname,
			// specialization or server edit resets it.
			effect is Effect.InvalidFormWithMessage -> state.copy(
				allFieldsRequiredVisible = true,
				errors = effect.errors
			)
			// A null career means nothing has been saved yet, so isCareerCreated is false,
			// nickname and server are null, and every specialization starts unchecked. Date and
			// discipline always come from the loaded profile.
			effect is Effect.CareerLoaded -> {
				state.copy(
					isCareerCreated = effect.career != null,
					careerStartedAt = effect.sportsmanInfo.careerStartedAt,
					discipline = effect.sportsmanInfo.discipline,
					nickname = effect.career?.nickname,
					specializations = effect
						.career
						?.specializations
						?: Lineage2Specialization.values().map {
							it to false
						},
					server = effect.career?.server
				)
			}
			// Closes the date picker after a choice. Unlike the career-field edits, this leaves
			// validation errors as they are.
			effect is Effect.CareerStartedAtChanged -> state.copy(
				careerStartedAt = effect.date,
				careerStartedAtSelectionVisible = false,
				isNeedToUpdateData = true
			)
			effect is Effect.CareerStartedAtShown -> state.copy(
				careerStartedAtSelectionVisible = true
			)
			effect is Effect.CareerStartedAtHided -> state.copy(
				careerStartedAtSelectionVisible = false
			)
			// State.error holds the failure until the timed ClearErrors from the actor sets it
			// back to null.
			effect is Effect.ErrorEditingCareer -> state.copy(
				error = effect.error
			)
			effect is Effect.ClearErrors -> state.copy(
				error = null
			)
			// The field defaults to true and keeps that value until the bootstrapper's status
			// request reports otherwise.
			effect is Effect.InternetConnectionStatus -> state.copy(
				isConnectToInternet = effect.isConnectToInternet
			)
			else -> throw NoWhenBranchMatchedException()
		}
	}

	// Turns each career-field edit into SaveCareer and a date change into SaveSportsmanInfo, so
	// every edit saves itself. The new wish reaches the actor after the reducer has applied the
	// edit, so the save reads the new value. Other effects chain nothing.
	object Lineage2CareerEditPostProcessor : PostProcessor<Wish, Effect, State> {
		@Suppress("CascadeIf")
		override fun invoke(action: Wish, effect: Effect, state: State): Wish? = when {
			effect is Effect.SpecializationsChanged -> Wish.SaveCareer
			effect is Effect.NicknameChanged -> Wish.SaveCareer
			effect is Effect.ServerChanged -> Wish.SaveCareer
			effect is Effect.CareerStartedAtChanged -> Wish.SaveSportsmanInfo
			else -> null
		}
	}

	// Only NavigateBack yields news, carrying isNeedToUpdateData, which is true once any edit has
	// been reduced. The actor answers NavigateBack with a single NoEffect, so the news is
	// published once per back press.
	object Lineage2CareerEditNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
		override fun invoke(wish: Wish, effect: Effect, state: State): News? =
			if (wish is Wish.NavigateBack) News.BackClicked(
				state.isNeedToUpdateData
			) else null
	}

	// Validation errors are singleton objects extending Exception, so they compare by identity and
	// can be kept in State.errors.
	sealed class ValidationError : Exception() {
		object MissingCareerStartedAt : ValidationError()
		object MissingNickname : ValidationError()
		object MissingSpecialization : ValidationError()
		object NicknameTooShort : ValidationError()
		object ServerTooShort : ValidationError()
	}

	// At feature start, emits the connection check first and then the career load, in that order.
	object EditLineage2Bootstrapper : () -> Observable<Wish> {
		override fun invoke(): Observable<Wish> = Observable.just(
			Wish.GetInternetConnectionStatus,
			Wish.UpdateCareer
		)
	}

	// Wraps every failed check from one validation, which lets the actor's error handler tell form
	// errors apart from other failures.
	class FormError(val errors: List<ValidationError>) : Exception()

	// Screen state. sportsmanProfile and career are the inputs read by UpdateCareer, while the
	// remaining fields hold the editable form and the UI flags. Specializations default to every
	// Lineage2Specialization unchecked.
	data class State(
		val sportsmanProfile: SportsmanProfileEntity,
		val career: Lineage2CareerEntity? = null,
		val careerStartedAt: String? = null,
		val discipline: JustDisciplineEntity? = null,
		val isCareerCreated: Boolean = false,
		val nickname: String? = null,
		val specializations: List<Pair<Lineage2Specialization, Boolean>> = Lineage2Specialization
			.values()
			.map { it to false },
		val server: String? = null,
		val specializationsVisible: Boolean = false,
		val allFieldsRequiredVisible: Boolean = false,
		val careerStartedAtSelectionVisible: Boolean = false,
		val isNeedToUpdateData: Boolean = false,
		val errors: List<ValidationError> = emptyList(),
		val error: Throwable? = null,
		val isConnectToInternet: Boolean = true
	)

	// Inputs to the actor. Besides coming from the UI, UpdateCareer and
	// GetInternetConnectionStatus come from the bootstrapper, and SaveCareer and SaveSportsmanInfo
	// come from the post-processor.
	sealed class Wish {
		object UpdateCareer : Wish()
		object NavigateBack : Wish()
		class ChangeNickname(val nickname: String) : Wish()
		object ChooseSpecialization : Wish()
		object HideSpecializations : Wish()
		class ChangesSpecialization(
			val specializations: List<Pair<Lineage2Specialization, Boolean>>
		) : Wish()

		class ChangeServer(val server: String) : Wish()
		object SaveCareer : Wish()
		object SaveSportsmanInfo : Wish()
		object HideCareerStartedAt : Wish()
		object ChooseCareerStartedAt : Wish()
		class ChangeCareerStartedAt(val date: String) : Wish()
		object GetInternetConnectionStatus : Wish()
	}

	// Results from the actor that the reducer applies; NoEffect leaves the state unchanged.
	sealed class Effect {
		class CareerLoaded(
			val sportsmanInfo: SportsmanProfileEntity,
			val career: Lineage2CareerEntity?
		) : Effect()

		class NicknameChanged(val nickname: String?) : Effect()
		object SpecializationsBecameVisible : Effect()
		object SpecializationsHidden : Effect()
		class SpecializationsChanged(
			val specializations: List<Pair<Lineage2Specialization, Boolean>>
		) : Effect()

		class ServerChanged(val server: String?) : Effect()
		object ErrorCareerNotCreated : Effect()
		class CareerStartedAtChanged(val date: String) : Effect()
		object CareerStartedAtShown : Effect()
		object CareerStartedAtHided : Effect()
		class InvalidForm(val errors: List<ValidationError>) : Effect()
		class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
		class ErrorEditingCareer(val error: Throwable?) : Effect()
		object ClearErrors : Effect()
		class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
		object NoEffect : Effect()
	}

	sealed class News {
		class BackClicked(val isNeedToUpdateData: Boolean) : News()
	}

	// Minimum lengths, in characters, for a nickname and for a non-empty server.
	private companion object {
		const val NICKNAME_MIN_LENGTH = 3

		const val SERVER_MIN_LENGTH = 3
	}
}
