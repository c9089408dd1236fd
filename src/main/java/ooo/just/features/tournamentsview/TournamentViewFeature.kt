/*
 * Runs a tournament's detail screen as an MVICore feature. Wishes pass unchanged as actions to
 * ProfileActor, which turns each one into an Observable of effects. ProfileReducer folds each
 * effect into the immutable State, and ProfileNewsPublisher derives one-off News from the wish,
 * the effect and the new state. At start the bootstrapper asks for the internet connection status.
 * Publishing, withdrawing and deleting call domain use cases, and publishing with no free slots
 * first goes through a one-time purchase that must be approved.
 */
package ooo.just.features.tournamentsview

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature

import io.reactivex.Observable
import io.reactivex.Observable.just
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.ads.ConfirmationAds
import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.common.billing.InnerPurchase
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.AdsNotification
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.errors.BillingConnectionError
import ooo.just.domain.errors.BillingError
import ooo.just.domain.errors.BillingItemError
import ooo.just.domain.errors.BillingItemNotApprovedError
import ooo.just.domain.errors.BillingUserCancel
import ooo.just.domain.usecases.billing.ApproveOneTimeItemUseCase
import ooo.just.domain.usecases.billing.BuyOneTimeItemUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.tournaments.DeleteTournamentUseCase
import ooo.just.domain.usecases.tournaments.GetTournamentsFreeSlotsCount
import ooo.just.domain.usecases.tournaments.PublishTournamentUseCase
import ooo.just.domain.usecases.tournaments.SaveTournamentsFreeSlotsCount
import ooo.just.domain.usecases.tournaments.WithdrawTournamentUseCase
import ooo.just.features.tournamentsview.TournamentViewFeature.Effect
import ooo.just.features.tournamentsview.TournamentViewFeature.News
import ooo.just.features.tournamentsview.TournamentViewFeature.State
import ooo.just.features.tournamentsview.TournamentViewFeature.Wish

/**
 * Wish serves as both the wish and the action type, so wishToAction is the identity. The actor,
 * reducer, post processor and news publisher are built here from the injected use cases.
 */
class TournamentViewFeature(
    initialState: State,
    publishTournamentUseCase: PublishTournamentUseCase,
    deleteTournamentUseCase: DeleteTournamentUseCase,
    withdrawTournamentUseCase: WithdrawTournamentUseCase,
    getTournamentsFreeSlotsCount: GetTournamentsFreeSlotsCount,
    saveTournamentsFreeSlotsCount: SaveTournamentsFreeSlotsCount,
    buyOneTimeItemUseCase: BuyOneTimeItemUseCase,
    approveOneTimeItemUseCase: ApproveOneTimeItemUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { just(Wish.GetInternetConnectionStatus) },
    wishToAction = { it },
    actor = ProfileActor(
        publishTournamentUseCase = publishTournamentUseCase,
        deleteTournamentUseCase = deleteTournamentUseCase,
        withdrawTournamentUseCase = withdrawTournamentUseCase,
        getTournamentsFreeSlotsCount = getTournamentsFreeSlotsCount,
        saveTournamentsFreeSlotsCount = saveTournamentsFreeSlotsCount,
        buyOneTimeItemUseCase = buyOneTimeItemUseCase,
        approveOneTimeItemUseCase = approveOneTimeItemUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = ProfileReducer(),
    postProcessor = ProfilePostProcessor(),
    newsPublisher = ProfileNewsPublisher()
) {
    // Inputs from the screen. NavigateBack, EditClicked, ContactToPublisherClicked and
    // PublisherClick produce only NoEffect in the actor. They matter because ProfileNewsPublisher
    // turns them into News.
    sealed class Wish {
        object Load : Wish()
        object NavigateBack : Wish()
        object OptionsMenuClicked : Wish()
        object OptionsMenuCanceled : Wish()
        class MenuItemClicked(val confirmationAds: ConfirmationAds) : Wish()
        object CanceledClicked : Wish()
        object RemoveFromPublicationClicked : Wish()
        object DeleteClicked : Wish()
        object EditClicked : Wish()
        object PublishClicked : Wish()
        object ContactToPublisherClicked : Wish()
        object BottomSheetRespondCancel : Wish()
        object DialogRespondCancel : Wish()
        object GetAdsFreeSlotsCount : Wish()
        object GetInternetConnectionStatus : Wish()
        class PublisherClick(val userEntity: UserEntity) : Wish()
    }

    // The user defaults to the tournament's publisher, the free-slot count to that user's, from the
    // server, and isRespond starts from the entity's own flag. Edit and contact news need a
    // non-null user.
    data class State(
        val isSelf: Boolean,
        val tournamentEntity: TournamentEntity,
        val userEntity: UserEntity? = tournamentEntity.publisher,
        val adsFreeSlotsCount: Int = userEntity?.tournamentsFreeSlotsCount ?: 0,
        val isRespond: Boolean = tournamentEntity.isRespondedByMe,
        val isOptionsMenuVisible: Boolean = false,
        val confirmationAds: ConfirmationAds? = null,
        val isBottomSheetDialogShow: Boolean = false,
        val isDialogRespondShow: Boolean = false,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    // Outcomes the reducer applies. DeletedAd and WithdrawAd leave state as it is and exist to
    // trigger news. PublishedAd both lowers the slot count and triggers news.
    sealed class Effect {
        object NoEffect : Effect()
        object DeletedAd : Effect()
        object WithdrawAd : Effect()
        object PublishedAd : Effect()
        object CanceledClicked : Effect()
        object OptionsMenuShow : Effect()
        object OptionsMenuDismiss : Effect()
        object CloseBottomSheetRespond : Effect()
        object CloseDialogRespond : Effect()
        class ShowConfirmationDialog(val confirmationAds: ConfirmationAds) : Effect()
        class GetAdsFreeSlotsCount(val count: Int) : Effect()
        object StartLoading : Effect()
        object ClearError : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // One-off events for the host, such as navigation, opening a chat or reporting what happened
    // to the tournament.
    sealed class News {
        object BackClicked : News()
        class EditClicked(
            val userEntity: UserEntity,
            val tournamentEntity: TournamentEntity,
        ) : News()

        class MessageSend(val adsNotification: AdsNotification, val idAds: String) : News()
        class ContactToPublisher(val chatEntity: ChatEntity) : News()
        class ViewPublisher(val userEntity: UserEntity) : News()
        object UpdateAdsList : News()
    }

    class ProfileNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        /**
         * Branches are checked in order and the first match wins, so wish-based news comes before
         * effect-based news. EditClicked and ContactToPublisherClicked yield no news when the
         * state holds no user.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            wish is Wish.NavigateBack -> News.BackClicked
            wish is Wish.EditClicked -> state.userEntity?.let { userEntity ->
                News.EditClicked(userEntity, state.tournamentEntity)
            }
            wish is Wish.PublisherClick -> News.ViewPublisher(wish.userEntity)
            wish is Wish.ContactToPublisherClicked -> state.userEntity?.let { userEntity ->
                News.ContactToPublisher(ChatEntity(userEntity))
            }
            // The effect-based branches take the tournament id from the state handed over after
            // reduction. None of these three effects change that state, so the id is the one the
            // use case acted on.
            effect is Effect.PublishedAd -> News.MessageSend(
                adsNotification = AdsNotification.Published,
                idAds = state.tournamentEntity.id
            )
            effect is Effect.DeletedAd -> News.MessageSend(
                adsNotification = AdsNotification.Deleted,
                idAds = state.tournamentEntity.id
            )
            effect is Effect.WithdrawAd -> News.MessageSend(
                adsNotification = AdsNotification.RemovedFromPublication,
                idAds = state.tournamentEntity.id
            )
            else -> null
        }

    }

    class ProfileReducer : Reducer<State, Effect> {
        /**
         * Every Effect subtype has its own branch, so adding a new effect forces a new case here.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.NoEffect -> state
            is Effect.GetAdsFreeSlotsCount -> state.copy(adsFreeSlotsCount = effect.count)
            // Starting to load also hides the respond bottom sheet.
            Effect.StartLoading -> state.copy(isLoading = true, isBottomSheetDialogShow = false)
            // Clearing the error also ends loading, so the ClearError that Load emits resets both
            // flags at once.
            Effect.ClearError -> state.copy(isLoading = false, error = null)
            is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
            Effect.OptionsMenuShow -> state.copy(isOptionsMenuVisible = true)
            Effect.OptionsMenuDismiss -> state.copy(isOptionsMenuVisible = false)
            is Effect.ShowConfirmationDialog -> state.copy(
                isOptionsMenuVisible = false,
                confirmationAds = effect.confirmationAds
            )
            // Cancelling only drops the pending confirmation. Menu visibility was already set to
            // false when the confirmation was shown.
            Effect.CanceledClicked -> state.copy(confirmationAds = null)
            Effect.DeletedAd -> state
            Effect.WithdrawAd -> state
            // Mirrors the count the actor saves in the free-slot path. For example, with 3 slots,
            // publishClicked stores 2 and this branch sets the state to 2.
            Effect.PublishedAd -> state.copy(adsFreeSlotsCount = state.adsFreeSlotsCount - 1)
            Effect.CloseBottomSheetRespond -> state.copy(isBottomSheetDialogShow = false)
            // Closing the respond dialog also marks the tournament as responded.
            Effect.CloseDialogRespond -> state.copy(
                isDialogRespondShow = false,
                isRespond = true
            )
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    class ProfilePostProcessor : PostProcessor<Wish, Effect, State> {
        /**
         * Never issues a follow-up action, so each wish runs exactly one actor pass.
         */
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = null
    }

    // Maps each wish to a stream of effects, using the current state for guards and ids.
    class ProfileActor(
        private val publishTournamentUseCase: PublishTournamentUseCase,
        private val deleteTournamentUseCase: DeleteTournamentUseCase,
        private val withdrawTournamentUseCase: WithdrawTournamentUseCase,
        private val getTournamentsFreeSlotsCount: GetTournamentsFreeSlotsCount,
        private val saveTournamentsFreeSlotsCount: SaveTournamentsFreeSlotsCount,
        private val buyOneTimeItemUseCase: BuyOneTimeItemUseCase,
        private val approveOneTimeItemUseCase: ApproveOneTimeItemUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
        ) : Actor<State, Wish, Effect> {
        /**
         * Every branch returns an Observable, and all of them share the same error handling and
         * main-thread delivery.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                is Wish.Load -> loadAd()
                is Wish.NavigateBack -> noEffect()
                is Wish.OptionsMenuClicked -> optionsMenuClicked(state)
                is Wish.OptionsMenuCanceled -> optionsMenuCanceled(state)
                is Wish.MenuItemClicked -> menuItemClicked(wish.confirmationAds)
                is Wish.CanceledClicked -> canceledClicked()
                is Wish.RemoveFromPublicationClicked -> removeFromPublicationClicked(state.tournamentEntity.id)
                is Wish.DeleteClicked -> deleteClicked(state.tournamentEntity.id)
                is Wish.EditClicked -> noEffect()
                is Wish.PublishClicked -> publishClicked(state)
                is Wish.ContactToPublisherClicked -> noEffect()
                is Wish.DialogRespondCancel -> dialogRespondCancel()
                is Wish.BottomSheetRespondCancel -> bottomSheetRespondCancel()
                is Wish.GetAdsFreeSlotsCount -> getAdsFreeSlotsCountFromSP()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
                is Wish.PublisherClick -> noEffect()
            }.onError(
                Effect.ClearError
            ) { error ->
                val parseError = ErrorParser.parseError(error)
                // The parsed error, not the raw throwable, is the one recorded and then placed in
                // state.
                FirebaseCrashlyticsManager.recordException(parseError)
                // Together with ClearError, the failure becomes an effect passed to onError rather
                // than a stream error.
                Effect.ErrorOccurred(parseError)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        private fun loadAd(): Observable<Effect> {
            // Emits ClearError, which resets both loading and error.
            return Observable.just(Effect.ClearError)
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun optionsMenuClicked(state: State): Observable<Effect> {
            // Skips re-showing an open menu, so a repeated click leaves state unchanged.
            return if (state.isOptionsMenuVisible) {
                noEffect()
            } else {
                just(Effect.OptionsMenuShow)
            }
        }

        private fun optionsMenuCanceled(state: State): Observable<Effect> {
            // Dismisses only when the menu is shown. Otherwise it emits NoEffect.
            return if (state.isOptionsMenuVisible.not()) {
                noEffect()
            } else {
                just(Effect.OptionsMenuDismiss)
            }
        }

        private fun menuItemClicked(confirmationAds: ConfirmationAds): Observable<Effect> {
            return just(Effect.ShowConfirmationDialog(confirmationAds))
        }

        private fun canceledClicked(): Observable<Effect> {
            return just(Effect.CanceledClicked)
        }

        private fun removeFromPublicationClicked(id: String): Observable<Effect> {
            // andThen emits WithdrawAd only after the withdraw Completable finishes. A failure
            // skips the effect and goes to the error handling in invoke.
            return withdrawTournamentUseCase.invoke(id).andThen(just(Effect.WithdrawAd))
        }

        private fun deleteClicked(id: String): Observable<Effect> {
            // Same pattern as withdraw: DeletedAd follows only a completed delete, and that effect
            // triggers the Deleted news.
            return deleteTournamentUseCase.invoke(id).andThen(just(Effect.DeletedAd))
        }

        private fun bottomSheetRespondCancel(): Observable<Effect> {
            // Only hides the bottom sheet. The responded flag is left alone.
            return just(Effect.CloseBottomSheetRespond)
        }

        private fun dialogRespondCancel(): Observable<Effect> {
            // Unlike the bottom sheet case, the reducer also sets isRespond to true here.
            return just(Effect.CloseDialogRespond)
        }

        private fun publishClicked(state: State): Observable<Effect> {
            // Free-slot path: publish with an empty purchase token, save the count minus one, then
            // emit PublishedAd. The steps run in order, so the count is saved only after
            // publishing succeeds. For example, with 1 slot the value saved is 0.
            return if (state.adsFreeSlotsCount > 0) {
                publishTournamentUseCase
                    .invoke(state.tournamentEntity.id, "")
                    .andThen(saveTournamentsFreeSlotsCount(state.adsFreeSlotsCount - 1))
                    .andThen(just(Effect.PublishedAd))
            } else {
                // Paid path, taken when the count is zero or lower. The product id comes from the
                // state's user, and orEmpty replaces a missing user or id.
                val token = state.userEntity?.tournamentsProductId.orEmpty()
                buyOneTimeItemUseCase(token)
                    .flatMap { (billingEvent: BillingEvent, innerCheck: InnerPurchase?) ->
                        when (billingEvent) {
                            // After a successful purchase, the tournament is published with the
                            // purchase token and then the purchase is approved. The Single
                            // resolves to the approval result, which decides below whether
                            // PublishedAd is emitted.
                            BillingEvent.Ok -> {
                                publishTournamentUseCase
                                    .invoke(
                                        id = state.tournamentEntity.id,
                                        token = innerCheck?.token.orEmpty()
                                    )
                                    .andThen(
                                        approveOneTimeItemUseCase.invoke(
                                            token = innerCheck?.token.orEmpty()
                                        )
                                    )
                            }
                            // Each non-Ok billing outcome becomes its own error type. invoke
                            // parses and records it and turns it into ErrorOccurred, so the slot
                            // count and the publication stay unchanged.
                            BillingEvent.UserCancel -> {
                                Single.error(BillingUserCancel)
                            }
                            BillingEvent.ErrorConnection -> {
                                Single.error(BillingConnectionError)
                            }
                            BillingEvent.Error -> {
                                // Only this error carries the purchase token, which may be null.
                                Single.error(BillingError(innerCheck?.token))
                            }
                            BillingEvent.ErrorItem -> {
                                Single.error(BillingItemError)
                            }
                        }
                    }.flatMapObservable { isApproved ->
                        if (isApproved) just(Effect.PublishedAd)
                        else Observable.error(BillingItemNotApprovedError)
                    }
            }
        }

        /**
         * Converts the stored count from a Single into a one-item Observable of
         * GetAdsFreeSlotsCount. The reducer then replaces the count that was first derived from
         * the user.
         */
        private fun getAdsFreeSlotsCountFromSP(): Observable<Effect> {
            return getTournamentsFreeSlotsCount.invoke()
                .toObservable()
                .map { count -> Effect.GetAdsFreeSlotsCount(count) }
        }

        /**
         * Only ConnectionStatus.Connected maps to true, and any other status maps to false. Each
         * emitted status becomes its own effect.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase.invoke()
                .map { status -> Effect.InternetConnectionStatus(status == ConnectionStatus.Connected) }
        }
    }
}
