/*
 * Drives NotificationsFeature against in-memory repositories whose overrides append a short string
 * to `calls` for each call they run, so the tests check both the feature's state and the order of
 * repository calls. `server` is the list the fake pages through and deletes from. `feature()` and
 * `send` both idle the main looper after acting, so the work the feature posts has run before any
 * assertion. Entries must be added to `server` before `feature()` is called, because the first
 * page is read while the feature is being built.
 */
package ooo.just.features.notifications

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.NotificationType
import ooo.just.domain.entities.NotificationEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContactsRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.ManagersRepository
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.AcceptManagerRequestUseCase
import ooo.just.domain.usecases.AcceptUserRequestUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.notifications.CheckActivityResultStatusUseCase
import ooo.just.domain.usecases.notifications.ClearNotificationsUseCase
import ooo.just.domain.usecases.notifications.DeleteNotificationUseCase
import ooo.just.domain.usecases.notifications.GetNotificationsUseCase
import ooo.just.domain.usecases.notifications.MarkAllNotificationAsReadUseCase
import ooo.just.domain.usecases.notifications.SaveNotificationsUnreadCountUseCase
import ooo.just.features.registration.answering
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class NotificationsFeatureTest {

    /**
     * Holds entries in the order the work ran. The Completable fakes log inside `fromAction`, so
     * an entry appears only once the feature has subscribed, not when it only builds the
     * Completable.
     */
    private val calls = mutableListOf<String>()

    /** The server's notifications, answered a page at a time. */
    private val server = mutableListOf<NotificationEntity>()

    /**
     * Only the members the feature is expected to use are overridden here; the rest go to
     * `answering()`.
     */
    private val notifications = object : NotificationsRepository by answering() {
        override fun getNotifications(limit: Int, offset: Int): Single<List<NotificationEntity>> {
            calls += "page $offset"
            // Pages by position in `server`. With 70 entries, offset 50 and limit 50, drop leaves
            // ids 51..70 and take keeps all 20, which is shorter than the limit. An offset past
            // the end gives an empty list.
            return Single.just(server.drop(offset).take(limit))
        }
        // Removes every entry with that id, and only when the Completable runs, so a later page
        // read sees the shorter list.
        override fun deleteNotification(notificationId: String) =
            Completable.fromAction { calls += "delete $notificationId"; server.removeAll { it.id == notificationId } }
        override fun markAllNotificationsAsRead() = Completable.fromAction { calls += "read all" }
        override fun saveNotificationsUnreadCount(unreadCount: Int) = Completable.fromAction { calls += "unread $unreadCount" }
        // Completes without emitting anything, so no activity result reaches the feature.
        override fun checkActivityResultStatus(): Observable<Float> = Observable.empty()
    }

    private val contacts = object : ContactsRepository by answering() {
        override fun acceptUserRequest(user: UserEntity) = Completable.fromAction { calls += "accept ${user.alias}" }
    }

    private val online = object : InternetStateRepository by answering() {
        // Reports Connected once, so any work that waits on connectivity can go ahead.
        override fun getConnectionStatus(): Observable<ConnectionStatus> = Observable.just(ConnectionStatus.Connected)
    }

    private fun feature() = NotificationsFeature(
        GetNotificationsUseCase(notifications),
        ClearNotificationsUseCase(notifications),
        DeleteNotificationUseCase(notifications),
        MarkAllNotificationAsReadUseCase(notifications),
        SaveNotificationsUnreadCountUseCase(notifications),
        AcceptUserRequestUseCase(contacts),
        AcceptManagerRequestUseCase(answering<ManagersRepository>()),
        CheckActivityResultStatusUseCase(notifications),
        GetInternetConnectionStatusUseCase(online),
    ).also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Idles after `accept` so that the wish's whole chain of effects has run before the caller
     * reads the state or `calls`.
     */
    private fun NotificationsFeature.send(wish: NotificationsFeature.Wish) {
        accept(wish)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds an unread ContactRequestReceived notification from `from`, with user id "u-" plus
     * `from`. The accept fake logs the alias, so request("1", "ann") shows up as "accept ann".
     */
    private fun request(id: String, from: String) = NotificationEntity(
        id, "$from wants to be your contact", null, false, NotificationType.ContactRequestReceived,
        UserEntity(id = "u-$from", alias = from, avatarUrl = null, userDescription = ""), null, null
    )

    /**
     * Opening the screen loads the first page and marks everything read; accepting a contact
     * request accepts its sender, deletes the notification and leaves the others listed.
     */
    @Test
    fun acceptingAContactRequestAcceptsTheSenderAndRemovesOnlyThatNotification() {
        server += listOf(request("1", "ann"), request("2", "bob"))
        val feature = feature()

        assertEquals(listOf("1", "2"), feature.state.notifications.map { it.id })
        assertEquals(listOf("page 0", "read all", "unread 0"), calls)
        // Cleared so that the next check covers only the calls caused by the accept.
        calls.clear()

        feature.send(NotificationsFeature.Wish.AcceptContactRequest(feature.state.notifications.first()))

        // The accept comes first, then the delete of that notification. After that the read-all
        // and the unread-count reset of 0 are logged again, in the same order as on opening.
        assertEquals(listOf("accept ann", "delete 1", "read all", "unread 0"), calls)
        assertEquals(listOf("2"), feature.state.notifications.map { it.id })
        assertFalse(feature.state.isLoading)
    }

    /** Further pages are appended until a page comes back shorter than the page size. */
    @Test
    fun morePagesAreAppendedUntilAShortPage() {
        // Seventy entries: one page of 50 on opening, then a page of 20 that ends the list.
        server += (1..70).map { request("$it", "user$it") }
        val feature = feature()
        assertEquals(50, feature.state.notifications.size)
        assertFalse(feature.state.areAllDataLoaded)

        feature.send(NotificationsFeature.Wish.LoadMoreNotifications)

        assertEquals((1..70).map { "$it" }, feature.state.notifications.map { it.id })
        assertTrue(feature.state.areAllDataLoaded)
        // Stays at 50, the offset of the last page that was asked for, not the count of 70 shown.
        assertEquals(50, feature.state.offset)
        assertEquals(listOf("page 0", "read all", "unread 0", "page 50"), calls)
    }
}
