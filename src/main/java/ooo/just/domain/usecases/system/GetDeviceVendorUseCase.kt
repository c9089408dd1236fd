/*
 * Returns the device vendor string from SystemRepository; unlike the steps and tournament use
 * cases, it implements no UseCase.
 */
package ooo.just.domain.usecases.system

import io.reactivex.Single
import ooo.just.domain.repo.SystemRepository

class GetDeviceVendorUseCase(private val repo: SystemRepository) {
    operator fun invoke(): Single<String> = repo.getDeviceVendor()
}
