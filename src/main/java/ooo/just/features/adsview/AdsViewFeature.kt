/*
 * Runs the ad detail screen as an MVICore feature. Each wish goes unchanged to the actor, which
 * turns it into a stream of effects, sometimes after calling ad, billing or connectivity use
 * cases. The reducer folds each effect into State, and the news publisher turns some wish and
 * effect pairs into one-off News for navigation and list refresh. Publishing an ad spends a free
 * slot when the state holds one; otherwise it buys a one-time item that must then be approved. A
 * failing action stream is handed to a handler that parses the error, records it to Crashlytics
 * and emits ErrorOccurred.
 */
package ooo.just.features.adsview

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.UUID
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.ads.ConfirmationAds
import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.ads.AdsNotification
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.errors.BillingConnectionError
import ooo.just.domain.errors.BillingError
import ooo.just.domain.errors.BillingItemError
import ooo.just.domain.errors.BillingItemNotApprovedError
import ooo.just.domain.errors.BillingUserCancel
import ooo.just.domain.usecases.ads.DeleteAdsUseCase
import ooo.just.domain.usecases.ads.GetAdsFreeSlotsCount
import ooo.just.domain.usecases.ads.PublishAdsUseCase
import ooo.just.domain.usecases.ads.RespondAdsUseCase
import ooo.just.domain.usecases.ads.SaveAdsFreeSlotsCount
import ooo.just.domain.usecases.ads.WithdrawAdsUseCase
import ooo.just.domain.usecases.billing.ApproveOneTimeItemUseCase
import ooo.just.domain.usecases.billing.BuyOneTimeItemUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.adsview.AdsViewFeature.Effect
import ooo.just.features.adsview.AdsViewFeature.News
import ooo.just.features.adsview.AdsViewFeature.State
import ooo.just.features.adsview.AdsViewFeature.Wish

/**
 * wishToAction is the identity, so Wish also serves as the action type. The bootstrapper sends
 * GetInternetConnectionStatus once at start, so isConnectToInternet is replaced by the real status
 * instead of keeping its default of true.
 */
internal class AdsViewFeature(
	initialState: State,
	publishAdsUseCase: PublishAdsUseCase,
	deleteAdsUseCase: DeleteAdsUseCase,
	withdrawAdsUseCase: WithdrawAdsUseCase,
	respondAdsUseCase: RespondAdsUseCase,
	getAdsFreeSlotsCount: GetAdsFreeSlotsCount,
	saveAdsFreeSlotsCount: SaveAdsFreeSlotsCount,
	buyOneTimeItemUseCase: BuyOneTimeItemUseCase,
	approveOneTimeItemUseCase: ApproveOneTimeItemUseCase,
	getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
	initialState = initialState,
	bootstrapper = {
		Observable.just(Wish.GetInternetConnectionStatus)
	},
	wishToAction = { it },
	actor = ProfileActor(
		publishAdsUseCase = publishAdsUseCase,
		deleteAdsUseCase = deleteAdsUseCase,
		withdrawAdsUseCase = withdrawAdsUseCase,
		respondAdsUseCase = respondAdsUseCase,
		getAdsFreeSlotsCount = getAdsFreeSlotsCount,
		saveAdsFreeSlotsCount = saveAdsFreeSlotsCount,
		buyOneTimeItemUseCase = buyOneTimeItemUseCase,
		approveOneTimeItemUseCase = approveOneTimeItemUseCase,
		getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
	),
	reducer = ProfileReducer(),
	postProcessor = ProfilePostProcessor(),
	newsPublisher = ProfileNewsPublisher()
) {
	sealed class Wish {

		// генерируются со стороны View
		object Load : Wish()
		object NavigateBack : Wish()
		object OptionsMenuClicked : Wish()
		object OptionsMenuCanceled : Wish()
		/**
		 * Carries which confirmation the reducer stores in State.confirmationAds when the dialog
		 * opens.
		 */
		class MenuItemClicked(val confirmationAds: ConfirmationAds) : Wish()
		object CanceledClicked : Wish()
		object RemoveFromPublicationClicked : Wish()
		object DeleteClicked : Wish()
		object EditClicked : Wish()
		object CancelRespondClicked : Wish()
		object PublishClicked : Wish()
		object RespondClicked : Wish()
		object DialogRespondCancel : Wish()
		object BottomSheetRespondCancel : Wish()
		class RespondSend(val message: String) : Wish()

		// генерируются основной логикой
		object GetAdsFreeSlotsCount : Wish()
		/**
		 * Sent by the bootstrapper when the feature starts.
		 */
		object GetInternetConnectionStatus : Wish()
	}

	// Effects are the only way State changes. Some carry no data and exist only so the reducer or
	// news publisher can react to them.
	sealed class Effect {
		object ClearError : Effect()
		object NoEffect : Effect()
		object StartLoading : Effect()
		class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
		class ErrorOccurred(val error: Throwable) : Effect()
		class GetAdsFreeSlotsCount(val count: Int) : Effect()
		object OptionsMenuShow : Effect()
		object OptionsMenuDismiss : Effect()
		class ShowConfirmationDialog(val confirmationAds: ConfirmationAds) : Effect()
		object CanceledClicked : Effect()
		object DeletedAd : Effect()
		object WithdrawAd : Effect()
		object RespondClicked : Effect()
		object RespondSend : Effect()
		object CloseDialogRespond : Effect()
		object CloseBottomSheetRespond : Effect()
		object PublishedAd : Effect()
	}

	// One-off events for the screen's host. They are produced only by ProfileNewsPublisher and are
	// never kept in State.
	sealed class News {
		class EditClicked(
			val sportClubEntity: SportClubEntity,
			val vacancyEntity: VacancyEntity
		) : News()
		object BackClicked : News()
		class MessageSend(
			val adsNotification: AdsNotification,
			val idAds: String,
		) : News()
		/**
		 * Published after a response is sent, so the host can refresh its list.
		 */
		object UpdateAdsList : News()
	}

	// The free-slot count starts from the ad's publisher club, as the list loaded it from the
	// server (else the club handed over), and isRespond from the vacancy's own flag.
	// isConnectToInternet is assumed true until the first status arrives.
	data class State(
		val isSelf: Boolean,
		val vacancyEntity: VacancyEntity,
		val sportClub: SportClubEntity?,
		val adsFreeSlotsCount: Int = (vacancyEntity.publisherSportClub ?: sportClub)?.adsFreeSlotsCount ?: 0,
		val isRespond: Boolean = vacancyEntity.isRespondedByMe,
		val isOptionsMenuVisible: Boolean = false,
		val confirmationAds: ConfirmationAds? = null,
		val isBottomSheetDialogShow: Boolean = false,
		val isDialogRespondShow: Boolean = false,
		val isLoading: Boolean = false,
		val error: Throwable? = null,
		val isConnectToInternet: Boolean = true
	)

	// Maps each wish to an effect stream. Data-only wishes return a single effect; use-case calls
	// emit their effect only after the call completes.
	class ProfileActor(
		private val publishAdsUseCase: PublishAdsUseCase,
		private val deleteAdsUseCase: DeleteAdsUseCase,
		private val withdrawAdsUseCase: WithdrawAdsUseCase,
		private val respondAdsUseCase: RespondAdsUseCase,
		private val getAdsFreeSlotsCount: GetAdsFreeSlotsCount,
		private val saveAdsFreeSlotsCount: SaveAdsFreeSlotsCount,
		private val buyOneTimeItemUseCase: BuyOneTimeItemUseCase,
		private val approveOneTimeItemUseCase: ApproveOneTimeItemUseCase,
		private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
	) : Actor<State, Wish, Effect> {
		/**
		 * Created once per actor, so every response sent from this feature instance reuses the
		 * same key.
		 */
		private val idempotencyKey: String = UUID.randomUUID().toString()

		/**
		 * Every branch's stream goes through the same error handler and is observed on the Android
		 * main thread. For example, a failing withdraw emits ErrorOccurred rather than WithdrawAd.
		 */
		override fun invoke(state: State, wish: Wish): Observable<Effect> =
			when (wish) {
				Wish.Load -> loadAd()
				Wish.NavigateBack -> noEffect()
				Wish.OptionsMenuClicked -> optionsMenuClicked(state)
				Wish.OptionsMenuCanceled -> optionsMenuCanceled(state)
				is Wish.MenuItemClicked -> menuItemClicked(wish.confirmationAds)
				Wish.CanceledClicked -> canceledClicked()
				Wish.RemoveFromPublicationClicked -> removeFromPublicationClicked(
					id = state.vacancyEntity.id
				)
				Wish.DeleteClicked -> deleteClicked(id = state.vacancyEntity.id)
				// NavigateBack and EditClicked still need an effect, because MVICore calls the
				// news publisher once per effect. NoEffect leaves State unchanged but lets
				// BackClicked or EditClicked news go out.
				Wish.EditClicked -> noEffect()
				// Changes no state and yields no news, since the news publisher maps NoEffect to
				// nothing.
				Wish.CancelRespondClicked -> cancelRespondClicked()
				Wish.PublishClicked -> publishClicked(
					state = state
				)
				Wish.RespondClicked -> respondClicked()
				Wish.DialogRespondCancel -> dialogRespondCancel()
				Wish.BottomSheetRespondCancel -> bottomSheetRespondCancel()
				is Wish.RespondSend -> respondSend(message = wish.message, id = state.vacancyEntity.id)
				Wish.GetAdsFreeSlotsCount -> getAdsFreeSlotsCountFromSP()
				Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
			}.onError(Effect.ClearError) {
				// The parsed error, not the raw throwable, is both recorded and stored in State.
				val error = ErrorParser.parseError(it)
				FirebaseCrashlyticsManager.recordException(error)
				Effect.ErrorOccurred(error)
			}
			.observeOn(AndroidSchedulers.mainThread())

		/**
		 * Loading only clears any stored error and loading flag; it fetches nothing.
		 */
		private fun loadAd(): Observable<Effect> =
			Observable.just(Effect.ClearError)

		private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

		/**
		 * Guards against showing the menu twice: a click while it is visible yields NoEffect.
		 */
		private fun optionsMenuClicked(state: State): Observable<Effect> = when (state.isOptionsMenuVisible) {
			true -> noEffect()
			else -> Observable.just(Effect.OptionsMenuShow)
		}

		/**
		 * Dismissing is a no-op when the menu is already hidden.
		 */
		private fun optionsMenuCanceled(state: State): Observable<Effect> = when (state.isOptionsMenuVisible) {
			false -> noEffect()
			else -> Observable.just(Effect.OptionsMenuDismiss)
		}

		private fun menuItemClicked(confirmationAds: ConfirmationAds): Observable<Effect> =
			Observable.just(Effect.ShowConfirmationDialog(confirmationAds))

		private fun canceledClicked(): Observable<Effect> =
			Observable.just(Effect.CanceledClicked)

		/**
		 * WithdrawAd is emitted only after the withdraw call completes. The news publisher turns
		 * it into a RemovedFromPublication message.
		 */
		private fun removeFromPublicationClicked(id: String): Observable<Effect> =
			withdrawAdsUseCase.invoke(id)
				.andThen(Observable.just(Effect.WithdrawAd))

		/**
		 * DeletedAd follows only a completed delete. The reducer leaves State unchanged; the
		 * effect matters only for the Deleted news.
		 */
		private fun deleteClicked(id: String): Observable<Effect> =
			deleteAdsUseCase.invoke(id)
				.andThen(Observable.just(Effect.DeletedAd))

		private fun bottomSheetRespondCancel(): Observable<Effect> =
			Observable.just(Effect.CloseBottomSheetRespond)

		private fun dialogRespondCancel(): Observable<Effect> =
			Observable.just(Effect.CloseDialogRespond)

		private fun respondClicked(): Observable<Effect> =
			Observable.just(Effect.RespondClicked)

		/**
		 * StartLoading comes first, so the reducer sets isLoading and closes the bottom sheet
		 * before the request. RespondSend then clears loading and opens the result dialog.
		 */
		private fun respondSend(message: String, id: String): Observable<Effect> =
			respondAdsUseCase.invoke(
				message = message,
				id = id,
				idempotencyKey = idempotencyKey
			).andThen(Observable.just<Effect>(Effect.RespondSend))
				.startWith(Observable.just(Effect.StartLoading))

		private fun cancelRespondClicked(): Observable<Effect> =
			noEffect()

		/**
		 * A free slot is used whenever the state holds more than zero; without a club the count is
		 * 0, so the click goes through the purchase path.
		 */
		private fun publishClicked(state: State): Observable<Effect> {
			// Free-slot path: publish with an empty token, then store the count minus one. For
			// example, 2 slots gives a stored 1, and PublishedAd also lowers State to 1.
			if (state.adsFreeSlotsCount > 0) {
				return publishAdsUseCase.invoke(id = state.vacancyEntity.id, token = "")
					.andThen(saveAdsFreeSlotsCount.invoke(state.adsFreeSlotsCount - 1))
					.andThen(Observable.just(Effect.PublishedAd))
			}

			// Purchase path. A null club gives an empty product id.
			val buyAndApproveSingle = buyOneTimeItemUseCase.invoke(
				productId = state.sportClub
					?.productId
					.orEmpty()
			).flatMap {
				// Pairs a billing event with an optional purchase. Only Ok goes on to publish and
				// then approve using the purchase token, yielding the approval result as a
				// Boolean.
				when (it.first) {
					BillingEvent.Ok -> publishAdsUseCase.invoke(
						id = state.vacancyEntity.id,
						token = it.second?.token.orEmpty(),
					)
						.andThen(
							approveOneTimeItemUseCase.invoke(
								token = it.second?.token.orEmpty()
							)
						)
					// The remaining billing events each become a distinct error, which the handler
					// in invoke turns into ErrorOccurred.
					BillingEvent.Error -> Single.error(BillingError(it.second?.token))
					BillingEvent.ErrorConnection -> Single.error(BillingConnectionError)
					BillingEvent.ErrorItem -> Single.error(BillingItemError)
					BillingEvent.UserCancel -> Single.error(BillingUserCancel)
				}
			}

			// PublishedAd is emitted only when approval returns true; false becomes
			// BillingItemNotApprovedError.
			return buyAndApproveSingle.flatMapObservable {
				if (it) {
					Observable.just(Effect.PublishedAd)
				} else {
					Observable.error(BillingItemNotApprovedError)
				}
			}
		}

		/**
		 * The stored count replaces State's value outright through the reducer.
		 */
		private fun getAdsFreeSlotsCountFromSP(): Observable<Effect> =
			getAdsFreeSlotsCount.invoke().toObservable()
				.map { count -> Effect.GetAdsFreeSlotsCount(count) }

		/**
		 * Connected maps to true and any other status to false; each emitted status updates State.
		 */
		private fun getInternetConnectionStatus(): Observable<Effect> =
			getInternetConnectionStatusUseCase.invoke()
				.map { it == ConnectionStatus.Connected }
				.map { Effect.InternetConnectionStatus(it) }

	}

	// A pure function of state and effect; DeletedAd and WithdrawAd return the state unchanged.
	class ProfileReducer : Reducer<State, Effect> {
		override fun invoke(state: State, effect: Effect): State = when (effect) {
			Effect.NoEffect -> state
			// Starting a send hides the bottom sheet at once, before the response arrives.
			Effect.StartLoading -> state.copy(
				isLoading = true,
				isBottomSheetDialogShow = false
			)
			is Effect.GetAdsFreeSlotsCount -> {
				state.copy(adsFreeSlotsCount = effect.count)
			}
			// Clears loading along with the error, so a reload also stops a spinner left on.
			Effect.ClearError -> state.copy(
				isLoading = false,
				error = null
			)
			is Effect.ErrorOccurred -> state.copy(
				isLoading = false,
				error = effect.error
			)
			Effect.CloseBottomSheetRespond -> state.copy(isBottomSheetDialogShow = false)
			// Closing the post-send dialog is the step that marks the ad as responded.
			Effect.CloseDialogRespond -> state.copy(
				isDialogRespondShow = false,
				isRespond = true
			)
			Effect.OptionsMenuDismiss -> state.copy(isOptionsMenuVisible = false)
			Effect.OptionsMenuShow -> state.copy(isOptionsMenuVisible = true)
			is Effect.ShowConfirmationDialog -> state.copy(
				isOptionsMenuVisible = false,
				confirmationAds = effect.confirmationAds
			)
			// Cancelling drops the pending confirmation, so no dialog stays shown.
			Effect.CanceledClicked -> state.copy(confirmationAds = null)
			Effect.DeletedAd -> state
			Effect.RespondClicked -> state.copy(isBottomSheetDialogShow = true)
			Effect.RespondSend -> state.copy(
				isDialogRespondShow = true,
				isBottomSheetDialogShow = false,
				isLoading = false,
			)
			is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
			// Mirrors the free-slot path's stored decrement. After a purchase the count is 0, so
			// State stays the same; it never goes below zero.
			Effect.PublishedAd -> if (state.adsFreeSlotsCount > 0) {
				state.copy(adsFreeSlotsCount = state.adsFreeSlotsCount - 1)
			} else {
				state
			}
			Effect.WithdrawAd -> state
		}
	}

	// No effect triggers a follow-up wish.
	class ProfilePostProcessor : PostProcessor<Wish, Effect, State> {
		override fun invoke(action: Wish, effect: Effect, state: State): Wish? = null
	}

	class ProfileNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
		/**
		 * The wish is checked first, so NavigateBack gives BackClicked whatever the effect.
		 * EditClicked gives news only when a club is present.
		 */
		override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
			Wish.NavigateBack -> News.BackClicked
			Wish.EditClicked -> if (state.sportClub == null) {
				null
			} else {
				News.EditClicked(
					sportClubEntity = state.sportClub,
					vacancyEntity = state.vacancyEntity
				)
			}
			else -> when (effect) {
				// Only effects from other wishes reach here. Each ad outcome sends a message
				// tagged with the vacancy id.
				Effect.PublishedAd -> News.MessageSend(AdsNotification.Published, state.vacancyEntity.id)
				Effect.DeletedAd -> News.MessageSend(AdsNotification.Deleted, state.vacancyEntity.id)
				Effect.WithdrawAd -> News.MessageSend(AdsNotification.RemovedFromPublication, state.vacancyEntity.id)
				// A sent response asks for a list refresh rather than a message.
				Effect.RespondSend -> News.UpdateAdsList
				else -> null
			}
		}
	}
}
