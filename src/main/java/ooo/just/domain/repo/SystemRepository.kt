/*
 * Declares two system helpers: opening battery settings from a Context and reading the device
 * vendor.
 */
package ooo.just.domain.repo

import android.content.Context

import io.reactivex.Completable
import io.reactivex.Single

interface SystemRepository {
    fun sendToBatterySettings(context: Context): Completable
    fun getDeviceVendor(): Single<String>
}
