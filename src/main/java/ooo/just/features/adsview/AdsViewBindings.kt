/*
 * Wires the ad view screen's MVI feature to the view, the shared event bus and the coordinator.
 * The init block binds feature news to outgoing shared events and navigation events, with no
 * dependence on a view. setup then binds view UI events to feature wishes and feature state to the
 * view model. Every outgoing shared event and navigation event carries the outEventId passed in,
 * so results reach the screen that opened this one.
 */
package ooo.just.features.adsview

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.ads.AdsListShowMessageSharedEvent
import ooo.just.common.sharedfeature.events.ads.AdsListUpdateSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.ads.ConfirmationAds

/**
 * FeatureDisposeAndroidBindings receives the lifecycle owner and the feature, and supplies the
 * binder used below.
 */
@Suppress("UNREACHABLE_CODE")
internal class AdsViewBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: AdsViewFeature,
    coordinator: Coordinator,
    sharedFeature: SharedFeature,
    outEventId: String
) : FeatureDisposeAndroidBindings<AdsViewView, AdsViewFeature>(lifecycleOwner, feature) {

    /**
     * Each News value is fed to both bindings below, so one news item can produce both a shared
     * event and a navigation event.
     */
    init {
        // A null result from the mapper is dropped by the binder, so no shared event is sent for
        // that case.
        binder.bind(feature.news to sharedFeature using { news: AdsViewFeature.News ->
            when (news) {
                is AdsViewFeature.News.MessageSend -> AdsListShowMessageSharedEvent(
                    outEventId,
                    news.adsNotification,
                    news.idAds
                )
                is AdsViewFeature.News.EditClicked -> AdsListUpdateSharedEvent(outEventId)
                // Editing and a plain list update both produce the same list-refresh event for
                // outEventId.
                AdsViewFeature.News.UpdateAdsList -> AdsListUpdateSharedEvent(outEventId)
                // Going back changes nothing in the list, so no shared event is sent.
                AdsViewFeature.News.BackClicked -> null
            }
        })
        // For example, MessageSend produces AdsListShowMessageSharedEvent above and also closes
        // this screen here, as BackClicked does.
        binder.bind(feature.news to coordinator using { news: AdsViewFeature.News ->
            when (news) {
                is AdsViewFeature.News.MessageSend, AdsViewFeature.News.BackClicked -> AdsViewNavigationEvent.BackClicked
                is AdsViewFeature.News.EditClicked -> AdsViewNavigationEvent.AdViewClick(
                    outEventId,
                    news.sportClubEntity,
                    news.vacancyEntity
                )
                // A list update only refreshes the list through the shared event above and does
                // not navigate.
                AdsViewFeature.News.UpdateAdsList -> null
            }
        })
    }

    /**
     * These bindings need the view instance, so they are made here rather than in init.
     */
    override fun setup(view: AdsViewView) {
        // Most UI events map one-to-one to a wish of the same name.
        binder.bind(view to feature using { uiEvent: AdsViewView.UiEvent ->
            when (uiEvent) {
                is AdsViewView.UiEvent.BackClicked -> AdsViewFeature.Wish.NavigateBack
                AdsViewView.UiEvent.DeleteClicked -> AdsViewFeature.Wish.DeleteClicked
                AdsViewView.UiEvent.EditClicked -> AdsViewFeature.Wish.EditClicked
                AdsViewView.UiEvent.RespondClicked -> AdsViewFeature.Wish.RespondClicked
                AdsViewView.UiEvent.RemoveFromPublicationClicked -> AdsViewFeature.Wish.RemoveFromPublicationClicked
                AdsViewView.UiEvent.OptionsMenuCanceled -> AdsViewFeature.Wish.OptionsMenuCanceled
                AdsViewView.UiEvent.OptionsMenuClicked -> AdsViewFeature.Wish.OptionsMenuClicked
                // The three menu items all become MenuItemClicked, told apart only by the
                // ConfirmationAds value passed in.
                AdsViewView.UiEvent.MenuItemCancelRespondClicked -> AdsViewFeature.Wish.MenuItemClicked(
                    ConfirmationAds.CancelRequest
                )
                AdsViewView.UiEvent.MenuItemDeleteClicked -> AdsViewFeature.Wish.MenuItemClicked(
                    ConfirmationAds.Delete
                )
                AdsViewView.UiEvent.MenuItemRemoveClicked -> AdsViewFeature.Wish.MenuItemClicked(
                    ConfirmationAds.RemoveFromPublication
                )
                is AdsViewView.UiEvent.RespondSend -> AdsViewFeature.Wish.RespondSend(uiEvent.message)
                AdsViewView.UiEvent.CancelRespondClicked -> AdsViewFeature.Wish.CancelRespondClicked
                AdsViewView.UiEvent.CanceledClicked -> AdsViewFeature.Wish.CanceledClicked
                AdsViewView.UiEvent.PublishClicked -> AdsViewFeature.Wish.PublishClicked
                AdsViewView.UiEvent.BottomSheetRespondCancel -> AdsViewFeature.Wish.BottomSheetRespondCancel
                AdsViewView.UiEvent.DialogRespondCancel -> AdsViewFeature.Wish.DialogRespondCancel
            }
        })
        // State fields are copied straight across, except connectivity, which is inverted.
        // isConnectToInternet false gives showInternetConnectionLoss true.
        binder.bind(feature to view using { state: AdsViewFeature.State ->
            AdsViewView.ViewModel(
                isSelf = state.isSelf,
                vacancyEntity = state.vacancyEntity,
                isRespond = state.isRespond,
                isBottomSheetDialogShow = state.isBottomSheetDialogShow,
                isDialogRespondShow = state.isDialogRespondShow,
                isOptionsMenuVisible = state.isOptionsMenuVisible,
                confirmationAds = state.confirmationAds,
                isLoading = state.isLoading,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
