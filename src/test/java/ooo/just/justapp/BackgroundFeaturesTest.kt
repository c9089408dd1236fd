package ooo.just.justapp

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.socket.client.Socket
import java.util.concurrent.TimeUnit
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.features.Call
import ooo.just.features.recordingFake
import ooo.just.justapp.internet.InternetStatusFeature
import ooo.just.justapp.notifications.WebSocketFeature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen's background features, as the app's modules build them, for a signed-in user. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class BackgroundFeaturesTest {

    private val app = SignedInApp("ivan")

    @After
    fun stop() = app.close()

    /** Internet status: on resume the connectivity listener is registered, on pause it is removed. */
    @Test
    fun theConnectivityListenerFollowsResumeAndPause() {
        val connectivity = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java))
        val feature = app.get<InternetStatusFeature>()

        feature.accept(InternetStatusFeature.Wish.Resume)
        assertTrue(app.await { connectivity.networkCallbacks.size == 1 })

        feature.accept(InternetStatusFeature.Wish.Pause)
        assertTrue(app.await { connectivity.networkCallbacks.isEmpty() })
    }

    /**
     * Web socket: for a signed-in user the notification socket connects (and the unread count
     * is kept), and it disconnects when asked. The socket host is faked at the repository.
     */
    @Test
    fun theSocketConnectsForASignedInUserAndDisconnects() {
        val calls = mutableListOf<Call>()
        loadKoinModules(module {
            single<NotificationsRepository> {
                recordingFake(calls) { method, _ ->
                    if (method == "checkUnreadCount") Observable.just(3) else Completable.complete()
                }
            }
        })
        val feature = app.get<WebSocketFeature>()

        feature.accept(WebSocketFeature.Wish.CheckAnonymity)
        assertTrue(app.await { calls.any { it.method == "connect" } })
        feature.accept(WebSocketFeature.Wish.DisconnectServer)

        assertTrue(app.await { calls.any { it.method == "disconnect" } })
        assertEquals(listOf(3), calls.single { it.method == "saveNotificationsUnreadCount" }.args)
    }

    /**
     * Notification socket: the live streams, each subscribed and disposed a few times (as each
     * screen start does), leave no listener of theirs on the app's one socket.
     */
    @Test
    fun disposedSocketStreamsLeaveNoListenerOnTheSocket() {
        val socket = app.get<Socket>()
        val notifications = app.get<NotificationsRepository>()
        val events = listOf("unread_count", "activity_result", Socket.EVENT_CONNECT, Socket.EVENT_CONNECT_ERROR,
            Socket.EVENT_ERROR, Socket.EVENT_DISCONNECT, Socket.EVENT_CONNECTING)
        val before = events.map { socket.listeners(it).size }

        repeat(3) {
            notifications.checkUnreadCount().subscribe().dispose()
            notifications.checkActivityResultStatus().subscribe().dispose()
            notifications.checkSocketConnectionStatus().subscribe().dispose()
        }

        assertEquals(before, events.map { socket.listeners(it).size })
    }

    /** Notification socket: a connect while the socket is already connected completes, as the first did. */
    @Test
    fun connectingAnAlreadyConnectedSocketCompletes() = ChatHosts(app.backend).use {
        val notifications = app.get<NotificationsRepository>()
        assertTrue(notifications.connect().blockingAwait(10, TimeUnit.SECONDS))

        val again = notifications.connect().blockingAwait(5, TimeUnit.SECONDS)
        notifications.disconnect().blockingAwait()

        assertTrue(again)
    }
}
