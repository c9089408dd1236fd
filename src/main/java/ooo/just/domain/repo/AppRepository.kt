/*
 * App-level operations, all asynchronous: an update check, a rate status read as a Single, and two
 * rating Completables.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Single

interface AppRepository {

    fun checkForAppUpdates(): Completable

    fun getSetRateStatus(): Single<Boolean>

    fun setRateApp(): Completable

    fun setRateAppFinished(): Completable
}
