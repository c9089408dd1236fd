/*
 * Exposes device facts and a settings shortcut as deferred Rx sources: the device brand, and an
 * action that opens the battery optimization settings screen.
 */
package ooo.just.data.repo

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import io.reactivex.Completable
import io.reactivex.Single

import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.repo.SystemRepository

class SystemRepositoryImpl: SystemRepository {

    override fun getDeviceVendor(): Single<String> = Single.fromCallable { Build.BRAND }

    override fun sendToBatterySettings(context: Context): Completable =
        Completable.fromAction {
            try {
                context.startActivity(
                    Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                )
            } catch (e: ActivityNotFoundException) {
                // If no activity handles the intent, the exception is reported here, and the
                // Completable still completes normally.
                FirebaseCrashlyticsManager.recordException(e)
            }
        }
}
