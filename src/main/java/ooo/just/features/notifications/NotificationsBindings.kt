/*
 * Connects the notifications feature to its screen and to navigation. The constructor routes the
 * feature's news to the coordinator as navigation events, so that route exists before any view
 * does. Once a view is given to setup, each feature state is turned into a view model with one
 * list item per notification, and each UI event is turned into a feature wish. Both sets of
 * bindings go through the inherited binder.
 */
package ooo.just.features.notifications

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.NotificationType
import ooo.just.features.notifications.NotificationsFeature.News
import ooo.just.features.notifications.NotificationsFeature.State
import ooo.just.features.notifications.NotificationsFeature.Wish
import ooo.just.features.notifications.NotificationsView.UiEvent
import ooo.just.features.notifications.adapterdelegates.AddedToFavoritesNotificationItem
import ooo.just.features.notifications.adapterdelegates.ContactRequestAcceptedNotificationItem
import ooo.just.features.notifications.adapterdelegates.ContactRequestReceivedNotificationItem
import ooo.just.features.notifications.adapterdelegates.ManagerRequestAcceptedNotificationItem
import ooo.just.features.notifications.adapterdelegates.ManagerRequestReceivedNotificationItem
import ooo.just.features.notifications.adapterdelegates.NewLoginNotificationItem
import ooo.just.features.notifications.adapterdelegates.NotificationItem
import ooo.just.features.notifications.adapterdelegates.PhoneContactOnlineNotificationItem
import ooo.just.features.notifications.adapterdelegates.ServiceEventNotificationItem

/**
 * The feature is kept as a property because setup binds it again after construction, while the
 * coordinator is only needed in init.
 */
class NotificationsBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: NotificationsFeature,
    coordinator: Coordinator
) :
    FeatureDisposeAndroidBindings<NotificationsView, NotificationsFeature>(
        lifecycleOwner = lifecycleOwner,
        feature = feature
    ) {
    /**
     * A News.ProfileClicked reaches the coordinator as NotificationsNavigationEvent.ProfileClicked
     * carrying the same alias; the when is an expression, so each new News subtype needs its own
     * branch here.
     */
    init {
        binder.bind(
            feature.news to coordinator using { news: News ->
                when(news) {
                    is News.ProfileClicked -> NotificationsNavigationEvent.ProfileClicked(news.alias)
                }
            }
        )
    }

    /**
     * Rebuilds the whole item list on every state emission. While loading, it shows fixed
     * placeholders and ignores any notifications already held.
     */
    override fun setup(view: NotificationsView) {
        binder.bind(
            feature to view using { state: State ->
                NotificationsView.ViewModel(
                    isLoading = state.isLoading,
                    items = if (state.isLoading) {
                        (0..13).map { ShimmerItem }
                    } else {
                        // Each notification type picks its own item class, which lets the adapter
                        // choose a matching layout. For example, a ContactRequestAccepted entity
                        // becomes a ContactRequestAcceptedNotificationItem.
                        state.notifications.map { notificationEntity ->
                            when (notificationEntity.type) {
                                NotificationType.ContactRequestReceived -> {
                                    ContactRequestReceivedNotificationItem(notificationEntity)
                                }

                                NotificationType.ContactRequestAccepted -> {
                                    ContactRequestAcceptedNotificationItem(notificationEntity)
                                }

                                NotificationType.ManagerInviteReceived -> {
                                    ManagerRequestReceivedNotificationItem(notificationEntity)
                                }

                                NotificationType.ManagerInviteAccepted -> {
                                    ManagerRequestAcceptedNotificationItem(notificationEntity)
                                }

                                NotificationType.NewLoginAppeared -> {
                                    NewLoginNotificationItem(notificationEntity)
                                }

                                NotificationType.PhoneContactOnline -> {
                                    PhoneContactOnlineNotificationItem(notificationEntity)
                                }

                                NotificationType.AddedToFavorites -> {
                                    AddedToFavoritesNotificationItem(notificationEntity)
                                }

                                NotificationType.ServiceEvent -> {
                                    ServiceEventNotificationItem(notificationEntity)
                                }

                                else -> {
                                    // Any type not listed above, including ones added later, falls
                                    // back to the generic item rather than failing.
                                    NotificationItem(notificationEntity)
                                }
                            }
                        }
                    },
                    isLoadingMore = state.isLoadingMore,
                    areAllDataLoaded = state.areAllDataLoaded,
                    isDownloadingError = state.isDownloadingError,
                    optionsMenuVisible = state.optionsMenuVisible,
                    error = state.error,
                    showInternetConnectionLoss = state.isConnectToInternet.not()
                )
            }
        )

        // Events that refer to a notification pass the entity through unchanged, and
        // NotificationClicked passes only the initiator alias. This when is also an expression, so
        // every UiEvent needs a branch.
        binder.bind(
            view to feature using { uiEvent: UiEvent ->
                when (uiEvent) {
                    is UiEvent.NotificationDeleteClicked -> Wish.DeleteNotification(uiEvent.notification)
                    is UiEvent.AcceptContactRequestClicked -> Wish.AcceptContactRequest(uiEvent.notification)
                    is UiEvent.AcceptManagerRequestClicked -> Wish.AcceptManagerRequest(uiEvent.notification)
                    is UiEvent.NotificationClicked -> Wish.ShowProfile(uiEvent.initiatorAlias)
                    // These events are objects, so they are matched by equality without is, and
                    // each one maps to a single wish with no data.
                    UiEvent.OptionsMenuItemClicked -> Wish.ShowOptionsMenu
                    UiEvent.ScrollingReachedBottom -> Wish.LoadMoreNotifications
                    UiEvent.ClearNotificationsClicked -> Wish.ClearNotifications
                    UiEvent.OptionsMenuCanceled -> Wish.CancelOptionsMenu
                }
            }
        )
    }

}
