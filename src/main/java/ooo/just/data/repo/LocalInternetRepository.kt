/*
 * Tracks internet connectivity by registering a ConnectivityManager callback that writes Connected
 * or Disconnected rows to the local database, and exposes the stored status as an Observable.
 * Status flows from the system callback into the connection DAO and back out through
 * getConnectionStatus. The Completable from registerObserverInternetConnectionStatus must run
 * before the one from unregister, because connectivityManager is first assigned when that
 * Completable runs.
 */
package ooo.just.data.repo

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import io.reactivex.Completable
import io.reactivex.Observable
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.entities.database.ConnectionDBEntity
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.repo.InternetStateRepository

class LocalInternetRepository(
    private val context: Context,
    private val database: JustDatabase
) : InternetStateRepository {

    private companion object {
        @Deprecated("")
        private const val INTERNET_CONNECTION = "INTERNET"
    }

    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Both callbacks upsert under the same key, so the callbacks only ever write to that one key.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            database.connectionDao().updateOrInsert(
                ConnectionDBEntity(INTERNET_CONNECTION, ConnectionStatus.Connected)
            )
        }

        override fun onLost(network: Network) {
            database.connectionDao().updateOrInsert(
                ConnectionDBEntity(INTERNET_CONNECTION, ConnectionStatus.Disconnected)
            )
        }
    }

    override fun registerObserverInternetConnectionStatus(): Completable {
        return Completable.fromCallable {
            connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 24 and up the callback follows the default network; older versions listen to
            // any network with the internet capability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
            } else {
                val request = NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()
                connectivityManager.registerNetworkCallback(request, networkCallback)
            }
        }
    }

    override fun unregisterObserverInternetConnectionStatus(): Completable {
        return Completable.fromCallable {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    override fun getConnectionStatus(): Observable<ConnectionStatus> {
        // Each emission for that key is reduced to its status.
        return database.connectionDao().observeLastConnectionStatus(INTERNET_CONNECTION)
            .map {
                it.status
            }
    }
}
