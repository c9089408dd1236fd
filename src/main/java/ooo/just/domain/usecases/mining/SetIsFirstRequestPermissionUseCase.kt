/*
 * Passes the first-request flag straight to the activity permission request repository and returns
 * its Completable as is, adding no logic.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Completable
import ooo.just.domain.repo.ActivityPermissionRequestRepository
import ooo.just.domain.usecases.UseCase

class SetIsFirstRequestPermissionUseCase(private val repo: ActivityPermissionRequestRepository) :
    UseCase {

    operator fun invoke(isFirstRequest: Boolean): Completable {
        return repo.setIsFirstRequestPermission(isFirstRequest)
    }

}
