/*
 * Tracks the device's default network through a ConnectivityManager callback and records each
 * change in a database row keyed INTERNET. Observers read that row through getConnectionStatus, so
 * the database is the only link between the callback and the stream.
 * registerObserverInternetConnectionStatus must run before unregister, because the manager field
 * is set only there.
 */
package ooo.just.data.repo

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import io.reactivex.Completable
import io.reactivex.Observable
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.entities.database.ConnectionDBEntity
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.repo.InternetStateRepository

class LocalInternetStateRepository(
    private val context: Context,
    private val database: JustDatabase
) : InternetStateRepository {
    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Both callbacks call updateOrInsert on the same key, so only the latest status is kept.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            database.connectionDao()
                .updateOrInsert(
                    ConnectionDBEntity(INTERNET_CONNECTION, ConnectionStatus.Connected)
                )
        }

        override fun onLost(network: Network) {
            database.connectionDao()
                .updateOrInsert(
                    ConnectionDBEntity(INTERNET_CONNECTION, ConnectionStatus.Disconnected)
                )
        }
    }

    override fun registerObserverInternetConnectionStatus(): Completable = Completable.fromCallable {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // registerDefaultNetworkCallback calls onAvailable promptly if a default network already
        // exists, so the row is filled soon after registering.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun unregisterObserverInternetConnectionStatus(): Completable = Completable.fromCallable {
        // This throws if registration never ran, since connectivityManager is lateinit.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun getConnectionStatus(): Observable<ConnectionStatus> =
        database.connectionDao().observeLastConnectionStatus(INTERNET_CONNECTION)
            .map(ConnectionDBEntity::status)

    companion object {
        private const val INTERNET_CONNECTION = "INTERNET"
    }
}
