/*
 * Connects the domain's ForegroundServiceControlRepository to a bound ForegroundLocationService.
 * It keeps the service instance while connected and clears it on disconnect. The returned
 * Completables call into the service only when subscribed, and they complete without doing
 * anything while no service is connected.
 */
package ooo.just.justapp.foregroundservice

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import io.reactivex.Completable

import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.repo.ForegroundServiceControlRepository

class ForegroundLocationServiceConnection :
    ServiceConnection, ForegroundServiceControlRepository {
    private var service: ForegroundLocationService? = null
    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        // The cast only works when the binder comes from this process's LocalBinder.
        service = (binder as ForegroundLocationService.LocalBinder).getService()
    }

    override fun onServiceDisconnected(name: ComponentName) {
        service = null
    }

    override fun startServiceCollectData(uuid: String, miningActivity: MiningActivity, height: Int): Completable =
        Completable.fromCallable { service?.startServiceDataUpdates(uuid, miningActivity, height) }

    override fun stopServiceCollectData(): Completable =
        Completable.fromCallable { service?.stopServiceDataUpdates() }
}
