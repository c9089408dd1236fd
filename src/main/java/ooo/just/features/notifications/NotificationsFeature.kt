/*
 * Implements the notifications screen as an MVICore feature in which wishes are used directly as
 * actions. On start the bootstrapper emits three wishes, and the actor turns each wish into
 * use-case calls that produce effects. The reducer folds those effects into State, whose limit and
 * offset drive page-by-page loading. After each effect, the post-processor may queue a follow-up
 * wish: a shown list leads to marking all as read, and a live connection leads to an
 * activity-status check. The news publisher forwards ShowProfile to the outside as ProfileClicked.
 */
package ooo.just.features.notifications

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.LIMIT_50
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.NotificationEntity
import ooo.just.domain.usecases.AcceptManagerRequestUseCase
import ooo.just.domain.usecases.AcceptUserRequestUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.notifications.CheckActivityResultStatusUseCase
import ooo.just.domain.usecases.notifications.ClearNotificationsUseCase
import ooo.just.domain.usecases.notifications.DeleteNotificationUseCase
import ooo.just.domain.usecases.notifications.GetNotificationsUseCase
import ooo.just.domain.usecases.notifications.MarkAllNotificationAsReadUseCase
import ooo.just.domain.usecases.notifications.SaveNotificationsUnreadCountUseCase
import ooo.just.features.notifications.NotificationsFeature.Effect
import ooo.just.features.notifications.NotificationsFeature.News
import ooo.just.features.notifications.NotificationsFeature.NotificationsActor
import ooo.just.features.notifications.NotificationsFeature.NotificationsBootstrapper
import ooo.just.features.notifications.NotificationsFeature.NotificationsNewsPublisher
import ooo.just.features.notifications.NotificationsFeature.NotificationsPostProcessor
import ooo.just.features.notifications.NotificationsFeature.NotificationsReducer
import ooo.just.features.notifications.NotificationsFeature.State
import ooo.just.features.notifications.NotificationsFeature.Wish

/**
 * The constructor only routes its use cases into NotificationsActor; the reducer, bootstrapper,
 * post-processor and news publisher are stateless objects shared by every instance.
 */
class NotificationsFeature(
    getNotifications: GetNotificationsUseCase,
    clearNotifications: ClearNotificationsUseCase,
    deleteNotification: DeleteNotificationUseCase,
    markAllNotificationsAsRead: MarkAllNotificationAsReadUseCase,
    saveNotificationsUnreadCount: SaveNotificationsUnreadCountUseCase,
    acceptUserRequest: AcceptUserRequestUseCase,
    acceptManagerRequest: AcceptManagerRequestUseCase,
    checkActivityResultStatusUseCase: CheckActivityResultStatusUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = State(),
    bootstrapper = NotificationsBootstrapper,
    wishToAction = { it },
    actor = NotificationsActor(
        getNotifications,
        clearNotifications,
        deleteNotification,
        markAllNotificationsAsRead,
        saveNotificationsUnreadCount,
        acceptUserRequest,
        acceptManagerRequest,
        checkActivityResultStatusUseCase,
        getInternetConnectionStatusUseCase,
    ),
    reducer = NotificationsReducer,
    postProcessor = NotificationsPostProcessor,
    newsPublisher = NotificationsNewsPublisher,
) {
    // offset is the start index of the last page that loaded successfully. areAllDataLoaded
    // becomes true once a shown page or list has fewer than limit items.
    data class State(
        val notifications: List<NotificationEntity> = emptyList(),
        val isLoading: Boolean = false,
        val isDownloadingError: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val selectedNotification: NotificationEntity? = null,
        val isLoadingMore: Boolean = false,
        val areAllDataLoaded: Boolean = false,
        val error: Throwable? = null,
        val limit: Int = LIMIT_50,
        val offset: Int = 0,
        val isConnectToInternet: Boolean = true,
    ) {
        /**
         * This is also true before the first load finishes, because the list starts empty.
         */
        fun isEmpty() = notifications.isEmpty()
    }

    sealed class Wish {
        object LoadNotifications : Wish()
        object LoadMoreNotifications : Wish()
        object ClearNotifications : Wish()
        object MarkAllNotificationsAsRead : Wish()
        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        class DeleteNotification(val notification: NotificationEntity) : Wish()
        /**
         * This wish has no effect of its own and only reaches the outside through
         * NotificationsNewsPublisher.
         */
        class ShowProfile(val alias: String) : Wish()
        class AcceptContactRequest(val notification: NotificationEntity) : Wish()
        class AcceptManagerRequest(val notification: NotificationEntity) : Wish()
        object CheckActivityStatus : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        object ErrorCleared : Effect()
        object LoadingStarted : Effect()
        object LoadingMoreStarted : Effect()
        class NotificationsShown(val notifications: List<NotificationEntity>) : Effect()
        class MoreNotificationsShown(
            val notifications: List<NotificationEntity>,
            val newOffset: Int,
        ) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()
        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        /**
         * NoEffect leaves State unchanged, but it still passes through the post-processor and the
         * news publisher.
         */
        object NoEffect : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    sealed class News {
        class ProfileClicked(val alias: String) : News()
    }

    // Order matters: the connection status is reduced before loading starts. When connected, the
    // post-processor queues CheckActivityStatus again, so that check can run twice at startup.
    object NotificationsBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> {
            return Observable.fromArray(
                Wish.GetInternetConnectionStatus,
                Wish.LoadNotifications,
                Wish.CheckActivityStatus
            )
        }
    }

    class NotificationsActor(
        private val getNotifications: GetNotificationsUseCase,
        private val clearNotifications: ClearNotificationsUseCase,
        private val deleteNotification: DeleteNotificationUseCase,
        private val markAllNotificationsAsRead: MarkAllNotificationAsReadUseCase,
        private val saveNotificationsUnreadCount: SaveNotificationsUnreadCountUseCase,
        private val acceptUserRequest: AcceptUserRequestUseCase,
        private val acceptManagerRequest: AcceptManagerRequestUseCase,
        private val checkActivityResultStatusUseCase: CheckActivityResultStatusUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : (State, Wish) -> Observable<out Effect> {
        /**
         * Every branch yields an Observable of effects. The shared error handler records the
         * throwable to Crashlytics and maps it to ErrorOccurred, which clears both loading flags.
         * Effects are observed on the Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.LoadNotifications -> loadNotifications(state)

                is Wish.LoadMoreNotifications -> loadMoreNotifications(state)

                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()

                is Wish.ClearNotifications -> clearAllNotifications()

                is Wish.DeleteNotification -> {
                    // The current list is passed in so that the list after deletion can be built
                    // locally without fetching again.
                    deleteSelectedNotification(wish.notification, state.notifications)
                }

                is Wish.MarkAllNotificationsAsRead -> markAllAsRead()

                is Wish.ShowOptionsMenu -> showOptionsMenu()

                is Wish.CancelOptionsMenu -> cancelOptionsMenu()

                is Wish.ShowProfile -> noEffect()

                is Wish.CheckActivityStatus -> checkActivityResultStatus()

                is Wish.AcceptContactRequest -> {
                    acceptContactRequest(wish.notification, state.notifications)
                }

                is Wish.AcceptManagerRequest -> {
                    acceptManagerRequest(wish.notification, state.notifications)
                }
            }.onError(
                clearErrorEffect = Effect.ErrorCleared,
                errorEffect = {
                    FirebaseCrashlyticsManager.recordException(it)
                    Effect.ErrorOccurred(it)
                },
            ).observeOn(AndroidSchedulers.mainThread())
        }

        private fun loadNotifications(state: State): Observable<Effect> {
            // A full reload always asks for the first page. LoadingStarted sets the stored offset
            // back to 0 once that effect is reduced.
            return getNotifications(state.limit, 0)
                .toObservable()
                .map { Effect.NotificationsShown(it) as Effect }
                .startWith(Effect.LoadingStarted)
        }

        /**
         * Requests the page that follows the one stored in state. For example, with offset 0 and
         * limit 50 it asks for items 50 onward and stores 50 only when MoreNotificationsShown is
         * reduced. A failed request leaves offset unchanged, so the next attempt asks for the same
         * page.
         */
        private fun loadMoreNotifications(state: State): Observable<Effect> {
            val offset = state.offset + state.limit

            return getNotifications(state.limit, offset)
                .toObservable()
                .map {
                    Effect.MoreNotificationsShown(it, offset) as Effect
                }
                .startWith(Effect.LoadingMoreStarted)
        }

        /**
         * Clearing is shown as a reload that ends in an empty list. LoadingStarted resets the
         * offset to 0. The empty NotificationsShown then sets areAllDataLoaded, because 0 is less
         * than limit, and it also triggers MarkAllNotificationsAsRead.
         */
        private fun clearAllNotifications(): Observable<Effect> {
            return clearNotifications()
                .andThen(Observable.just<Effect>(Effect.NotificationsShown(emptyList())))
                .startWith(Effect.LoadingStarted)
        }

        /**
         * A null notification produces only NoEffect and calls no use case.
         */
        private fun deleteSelectedNotification(
            notification: NotificationEntity?,
            notifications: List<NotificationEntity>
        ): Observable<Effect> {
            return if (notification != null) {
                val completable = deleteNotification(notification.id)
                // This removes every entry with the same id and is computed from the list held in
                // state when the wish arrived.
                val notificationListWithoutSelectedNotification = notifications
                    .filterNot { it.id == notification.id }

                // NotificationsShown is emitted only after the delete completes. If the delete
                // fails, the list stays as it was and the error path runs.
                return completable
                    .andThen(
                        Observable.just<Effect>(
                            Effect.NotificationsShown(
                                notificationListWithoutSelectedNotification
                            )
                        )
                    )
                    .startWith(Effect.NoEffect)
            } else {
                noEffect()
            }
        }

        /**
         * First marks everything read, then stores an unread count of 0. On success it emits no
         * effects and only completes.
         */
        private fun markAllAsRead(): Observable<Effect> {
            return markAllNotificationsAsRead()
                .andThen(saveNotificationsUnreadCount(0))
                .toObservable()
        }

        private fun showOptionsMenu(): Observable<Effect> {
            return Observable.just(Effect.OptionsMenuShown)
        }

        private fun cancelOptionsMenu(): Observable<Effect> {
            return Observable.just(Effect.OptionsMenuHidden)
        }

        /**
         * The flow is accept, then delete, then show the reduced list. Because andThen runs in
         * order, a failed accept skips the delete.
         */
        private fun acceptContactRequest(
            notification: NotificationEntity?,
            notifications: List<NotificationEntity>,
        ): Observable<Effect> {
            return if (notification != null) {
                // A notification without an initiator has no one to accept, so no use case runs.
                val requesterId = notification.initiator ?: return noEffect()
                val completable = acceptUserRequest(requesterId)
                    .andThen(deleteNotification(notification.id))
                val notificationListWithoutSelectedNotification = notifications
                    .filterNot { it.id == notification.id }

                return completable
                    .andThen(
                        Observable.just<Effect>(
                            Effect.NotificationsShown(
                                notificationListWithoutSelectedNotification
                            )
                        )
                    )
                    .startWith(Effect.NoEffect)
            } else {
                noEffect()
            }
        }

        private fun acceptManagerRequest(
            notification: NotificationEntity?,
            notifications: List<NotificationEntity>,
        ): Observable<Effect> {
            return if (notification != null) {
                // Manager requests are keyed by the sport club invitation id rather than the
                // initiator. A missing invitation yields NoEffect.
                val requesterId = notification.sportClubInvitation?.id ?: return noEffect()
                val completable = acceptManagerRequest(requesterId)
                    .andThen(deleteNotification(notification.id))
                val notificationListWithoutSelectedNotification = notifications
                    .filterNot { it.id == notification.id }

                return completable
                    .andThen(
                        Observable.just<Effect>(
                            Effect.NotificationsShown(
                                notificationListWithoutSelectedNotification
                            )
                        )
                    )
                    .startWith(Effect.NoEffect)
            } else {
                noEffect()
            }
        }

        /**
         * Every emission of the use case becomes NoEffect, so this check never changes State.
         */
        private fun checkActivityResultStatus(): Observable<Effect> {
            return checkActivityResultStatusUseCase()
                .map { Effect.NoEffect }
        }

        private fun getInternetConnectionStatus(): Observable<Effect> {
            // Only ConnectionStatus.Connected counts as online; every other status sets
            // isConnectToInternet to false.
            return getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)
    }

    // areAllDataLoaded is derived from the size of the list carried by the effect. For example,
    // with limit 50, a list of 50 sets it to false and a list of 30 sets it to true. This also
    // applies to lists already shortened by a delete or accept, so a list of 50 that drops to 49
    // sets it to true.
    object NotificationsReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            // Every effect that changes the list or starts loading also hides the options menu.
            return when (effect) {
                is Effect.LoadingStarted -> state.copy(
                    isLoading = true,
                    optionsMenuVisible = false,
                    offset = 0,
                )

                is Effect.LoadingMoreStarted -> state.copy(
                    isLoadingMore = true,
                    optionsMenuVisible = false,
                )

                is Effect.NotificationsShown -> state.copy(
                    notifications = effect.notifications,
                    isLoading = false,
                    optionsMenuVisible = false,
                    areAllDataLoaded = effect.notifications.size < state.limit,
                )

                is Effect.MoreNotificationsShown -> state.copy(
                    notifications = state.notifications + effect.notifications,
                    optionsMenuVisible = false,
                    isLoadingMore = false,
                    areAllDataLoaded = effect.notifications.size < state.limit,
                    offset = effect.newOffset,
                )

                is Effect.ErrorOccurred -> state.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    isDownloadingError = true,
                )

                is Effect.ErrorCleared -> state.copy(isDownloadingError = false)

                is Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)

                is Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)

                is Effect.NoEffect -> state

                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
        }
    }

    object NotificationsPostProcessor : (Wish, Effect, State) -> Wish? {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? {
            // Every NotificationsShown, whether from a load, clear, delete or accept, queues
            // MarkAllNotificationsAsRead. That wish emits no effects, so it does not loop.
            return when (effect) {
                is Effect.NotificationsShown -> Wish.MarkAllNotificationsAsRead
                is Effect.InternetConnectionStatus -> {
                    // Without a connection, no follow-up wish is queued.
                    if (effect.isConnectToInternet) Wish.CheckActivityStatus else null
                }
                else -> null
            }
        }
    }

    object NotificationsNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            // News depends only on the wish. ShowProfile emits exactly one NoEffect, so one
            // ProfileClicked is published per wish.
            return when (wish) {
                is Wish.ShowProfile -> News.ProfileClicked(wish.alias)
                else -> null
            }
        }
    }
}
