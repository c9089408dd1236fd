package ooo.just.data.repo

import android.content.SharedPreferences
import android.util.Log
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.socket.client.Socket
import io.socket.emitter.Emitter
import ooo.just.data.getMessageToken
import ooo.just.data.datasources.JustPushWebApi
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.NotificationData
import ooo.just.data.entities.push.RegisterDeviceRequest
import ooo.just.domain.common.SocketConnectionStatus
import ooo.just.domain.entities.NotificationEntity
import ooo.just.domain.repo.NotificationsRepository
import org.json.JSONObject

class RemoteNotificationsRepository(
        private val socket: Socket,
        private val backend: JustWebApi,
        private val pushApi: JustPushWebApi,
        private val sharedPrefs: SharedPreferences,
        private val firebaseInstanceId: FirebaseMessaging
) : NotificationsRepository {


    private companion object {
        const val ERROR_TAG = "NotificationsRepository"
        const val KEY_NOTIFICATIONS_UNREAD_COUNT = "key:notifications_unread_count"
    }


    private var prefsChangeListener: RxSharedPreferences = RxSharedPreferences.create(sharedPrefs)


    override fun getNotifications(limit: Int, offset: Int): Single<List<NotificationEntity>> {
        return backend.getNotifications(limit, offset)
                .map { it.map(NotificationData::getEntity) }
                .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
    }


    override fun clearNotifications(): Completable {
        return backend.clearNotifications().doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }
    }


    override fun deleteNotification(notificationId: String): Completable {
        return backend.deleteNotification(notificationId).doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }
    }


    override fun markNotificationAsRead(notificationId: String): Completable {
        val notificationData = NotificationData().apply {
            id = notificationId
        }
        return backend.markNotificationsAsRead(arrayListOf(notificationData)).doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }
    }


    override fun markAllNotificationsAsRead(): Completable {
        return backend.markAllNotificationsAsRead().doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }
    }


    override fun saveNotificationsUnreadCount(unreadCount: Int): Completable {
        return Completable.fromAction {
            sharedPrefs.edit().putInt(KEY_NOTIFICATIONS_UNREAD_COUNT, unreadCount).apply()
        }
    }


    override fun getNotificationsUnreadCount(): Observable<Int> {
        return prefsChangeListener.getInteger(KEY_NOTIFICATIONS_UNREAD_COUNT).asObservable()
    }


    override fun registerDevice(): Completable {
        return firebaseInstanceId.getMessageToken().flatMapCompletable { instanceId ->
            pushApi.registerDevice(RegisterDeviceRequest().apply {
                        instanceIdentifier = instanceId
                    }
            ).doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
        }
    }


    override fun unregisterDevice(): Completable {
        return firebaseInstanceId.getMessageToken().flatMapCompletable { instanceId ->
            pushApi.unregisterDevice(instanceId).doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
        }.doOnEvent {
            firebaseInstanceId.deleteToken()
        }
    }


    override fun checkUnreadCount(): Observable<Int> {
        return Observable.create { emitter ->
            val listener = Emitter.Listener {
                var unreadCount = 0
                val jsonObject = it.lastOrNull() as? JSONObject
                jsonObject?.optJSONObject("data")?.optJSONObject("attributes")?.let { attributes ->
                     unreadCount = attributes.optInt("unreadCount")
                }
                if (!emitter.isDisposed) {
                    emitter.onNext(unreadCount)
                }
            }
            socket.on("unread_count", listener)
            emitter.setCancellable { socket.off("unread_count", listener) }
        }
    }


    /**
     * The server reports a finished activity calculation with the SAP it awarded.
     */
    override fun checkActivityResultStatus(): Observable<Float> {
        return Observable.create { emitter ->
            val listener = Emitter.Listener {
                val jsonObject = it.lastOrNull() as? JSONObject
                val fundsAwarded = jsonObject?.optJSONObject("data")?.optJSONObject("attributes")
                    ?.optDouble("fundsAwarded", 0.0) ?: 0.0
                if (!emitter.isDisposed) {
                    emitter.onNext(fundsAwarded.toFloat())
                }
            }
            socket.on("activity_result", listener)
            emitter.setCancellable { socket.off("activity_result", listener) }
        }
    }


    override fun checkSocketConnectionStatus(): Observable<SocketConnectionStatus> {
        return Observable.create { emitter ->
            val onConnect = Emitter.Listener {
                if (!emitter.isDisposed) {
                    emitter.onNext(SocketConnectionStatus.Connected)
                }
            }
            val onError = Emitter.Listener {
                if (!emitter.isDisposed) {
                    emitter.onNext(SocketConnectionStatus.Error)
                }
            }
            val onDisconnect = Emitter.Listener {
                if (!emitter.isDisposed) {
                    emitter.onNext(SocketConnectionStatus.Disconnected)
                }
            }
            socket.apply {
                on(Socket.EVENT_CONNECT, onConnect)
                on(Socket.EVENT_CONNECT_ERROR, onError)
                on(Socket.EVENT_ERROR, onError)
                on(Socket.EVENT_DISCONNECT, onDisconnect)
                on(Socket.EVENT_CONNECTING, onDisconnect)
            }
            emitter.setCancellable {
                socket.apply {
                    off(Socket.EVENT_CONNECT, onConnect)
                    off(Socket.EVENT_CONNECT_ERROR, onError)
                    off(Socket.EVENT_ERROR, onError)
                    off(Socket.EVENT_DISCONNECT, onDisconnect)
                    off(Socket.EVENT_CONNECTING, onDisconnect)
                }
            }
        }
    }


    override fun disconnect(): Completable {
        return Completable.fromCallable {
            socket.disconnect()
        }
    }


    override fun connect(): Completable {
        return Completable.create { emitter ->
            val onConnectError = Emitter.Listener {
                if (!emitter.isDisposed) {
                    emitter.onError(Throwable("Error connecting to web socket"))
                }
            }
            val onConnect = Emitter.Listener {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            }
            socket.apply {
                on(Socket.EVENT_CONNECT_ERROR, onConnectError)
                on(Socket.EVENT_CONNECT, onConnect)
            }
            emitter.setCancellable {
                socket.apply {
                    off(Socket.EVENT_CONNECT_ERROR, onConnectError)
                    off(Socket.EVENT_CONNECT, onConnect)
                }
            }
            // An already connected socket fires no connect event again.
            if (socket.connected()) emitter.onComplete() else socket.connect()
        }
    }
}
