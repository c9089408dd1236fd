/*
 * Returns the Single Boolean produced by the activity permission request repository's
 * getIsFirstRequestPermission, with nothing added or changed.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Single
import ooo.just.domain.repo.ActivityPermissionRequestRepository
import ooo.just.domain.usecases.UseCase

class GetIsFirstRequestPermissionUseCase(private val repo: ActivityPermissionRequestRepository) :
    UseCase {

    operator fun invoke(): Single<Boolean> =
        repo.getIsFirstRequestPermission()
}
