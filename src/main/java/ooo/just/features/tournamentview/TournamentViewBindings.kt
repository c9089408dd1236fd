/*
 * Turns the tournament view screen's feature output into app-wide shared events and navigation
 * events, and links the view and the feature both ways. The init block wires feature news to two
 * consumers, so every news item is mapped twice, once for each target. Setup runs once a view is
 * attached and adds the view-to-feature wish mapping and the state-to-view model mapping. Each
 * mapping returns null for cases a target should not see, and the binder passes no null on to that
 * consumer.
 */
package ooo.just.features.tournamentview

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.ads.AdsListShowMessageSharedEvent
import ooo.just.common.sharedfeature.events.ads.AdsListUpdateSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.ads.ConfirmationAds
import ooo.just.features.tournamentsview.TournamentViewFeature
import ooo.just.features.tournamentsview.TournamentViewView

/**
 * The outEventId passed in is copied into every shared event and into the edit navigation event.
 * Receivers can then tell which list or caller the events belong to.
 */
class TournamentViewBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: TournamentViewFeature,
    coordinator: Coordinator,
    sharedFeature: SharedFeature,
    outEventId: String
) : FeatureDisposeAndroidBindings<TournamentViewView, TournamentViewFeature>(
    lifecycleOwner,
    feature
) {
    /**
     * EditClicked and MessageSend produce both a shared event here and a navigation event in the
     * next binding. Their effects come from two consumers, not one.
     */
    init {
        // Обработка всех выходных событий
        binder.bind(feature.news to sharedFeature using { event: TournamentViewFeature.News ->
            when (event) {
                is TournamentViewFeature.News.EditClicked ->
                    AdsListUpdateSharedEvent(outEventId)

                is TournamentViewFeature.News.MessageSend ->
                    AdsListShowMessageSharedEvent(
                        outEventId,
                        event.adsNotification,
                        event.idAds
                    )

                // UpdateAdsList has the same effect as EditClicked on this side: both only ask the
                // shared list to refresh under outEventId.
                TournamentViewFeature.News.UpdateAdsList ->
                    AdsListUpdateSharedEvent(outEventId)

                is TournamentViewFeature.News.ContactToPublisher ->
                    null

                // The three navigation-only news items return null, so the shared feature receives
                // nothing for them.
                TournamentViewFeature.News.BackClicked ->
                    null

                is TournamentViewFeature.News.ViewPublisher ->
                    null
            }
        }
        )

        // The same news stream is bound a second time, here to the coordinator. Only the
        // navigation side reads the user, tournament and chat entities carried by the news.
        binder.bind(feature.news to coordinator using { event: TournamentViewFeature.News ->
            when (event) {
                is TournamentViewFeature.News.EditClicked ->
                    TournamentViewNavigationEvent.TournamentViewClick(
                        outEventId,
                        event.userEntity,
                        event.tournamentEntity
                    )

                is TournamentViewFeature.News.ViewPublisher ->
                    TournamentViewNavigationEvent.TournamentViewPublisher(
                        event.userEntity
                    )

                is TournamentViewFeature.News.ContactToPublisher ->
                    TournamentViewNavigationEvent.Chat(event.chatEntity)

                // MessageSend also maps to BackClicked. After a message the shared feature shows
                // it on the list while the coordinator closes this screen.
                TournamentViewFeature.News.BackClicked ->
                    TournamentViewNavigationEvent.BackClicked

                is TournamentViewFeature.News.MessageSend ->
                    TournamentViewNavigationEvent.BackClicked

                // UpdateAdsList causes no navigation and only refreshes the list through the
                // shared binding above.
                TournamentViewFeature.News.UpdateAdsList ->
                    null
            }
        }
        )
    }

    /**
     * Called with the attached view. Each when is used as a value and must stay exhaustive, so a
     * new UiEvent or News case will not compile until it is mapped. The state mapping inverts
     * isConnectToInternet into showInternetConnectionLoss.
     */
    override fun setup(view: TournamentViewView) {
        // Обработка пользовательского ввода
        binder.bind(view to feature using { event: TournamentViewView.UiEvent ->
            when (event) {
                TournamentViewView.UiEvent.BackClicked -> TournamentViewFeature.Wish.NavigateBack
                TournamentViewView.UiEvent.OptionsMenuClicked -> TournamentViewFeature.Wish.OptionsMenuClicked
                TournamentViewView.UiEvent.OptionsMenuCanceled -> TournamentViewFeature.Wish.OptionsMenuCanceled

                // All three menu item clicks become the same MenuItemClicked wish and differ only
                // in the ConfirmationAds value. For example, MenuItemCancelRespondClicked carries
                // CancelRequest, not a value named after "respond".
                TournamentViewView.UiEvent.MenuItemCancelRespondClicked -> TournamentViewFeature.Wish.MenuItemClicked(
                    ConfirmationAds.CancelRequest
                )
                TournamentViewView.UiEvent.MenuItemDeleteClicked -> TournamentViewFeature.Wish.MenuItemClicked(
                    ConfirmationAds.Delete
                )
                TournamentViewView.UiEvent.MenuItemRemoveClicked -> TournamentViewFeature.Wish.MenuItemClicked(
                    ConfirmationAds.RemoveFromPublication
                )

                // These four clicks and the two that follow map one to one onto wishes of the same
                // name, with no payload.
                TournamentViewView.UiEvent.CanceledClicked -> TournamentViewFeature.Wish.CanceledClicked
                TournamentViewView.UiEvent.RemoveFromPublicationClicked -> TournamentViewFeature.Wish.RemoveFromPublicationClicked
                TournamentViewView.UiEvent.DeleteClicked -> TournamentViewFeature.Wish.DeleteClicked
                TournamentViewView.UiEvent.EditClicked -> TournamentViewFeature.Wish.EditClicked

                is TournamentViewView.UiEvent.PublisherClick -> TournamentViewFeature.Wish.PublisherClick(
                    event.userEntity
                )
                TournamentViewView.UiEvent.ContactToPublisher -> TournamentViewFeature.Wish.ContactToPublisherClicked
                TournamentViewView.UiEvent.PublishClicked -> TournamentViewFeature.Wish.PublishClicked

                // The two cancel events target the bottom sheet and the respond dialog. Their
                // visibility comes back through isBottomSheetDialogShow and isDialogRespondShow in
                // the state mapping below.
                TournamentViewView.UiEvent.BottomSheetRespondCancel -> TournamentViewFeature.Wish.BottomSheetRespondCancel
                TournamentViewView.UiEvent.DialogRespondCancel -> TournamentViewFeature.Wish.DialogRespondCancel
            }
        }
        )
        // Обработка изменений состояний
        binder.bind(feature to view using { state: TournamentViewFeature.State ->
            TournamentViewView.ViewModel(
                isSelf = state.isSelf,
                tournamentEntity = state.tournamentEntity,
                isRespond = state.isRespond,
                isBottomSheetDialogShow = state.isBottomSheetDialogShow,
                isDialogRespondShow = state.isDialogRespondShow,
                isOptionsMenuVisible = state.isOptionsMenuVisible,
                confirmationAds = state.confirmationAds,
                isLoading = state.isLoading,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        }
        )
    }
}
