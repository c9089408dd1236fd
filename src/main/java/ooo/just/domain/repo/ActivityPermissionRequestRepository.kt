/*
 * Stores a first-permission-request flag: a Single reads it and a Completable writes it.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Single

interface ActivityPermissionRequestRepository {

    fun getIsFirstRequestPermission(): Single<Boolean>

    fun setIsFirstRequestPermission(isFirstRequest: Boolean): Completable
}
