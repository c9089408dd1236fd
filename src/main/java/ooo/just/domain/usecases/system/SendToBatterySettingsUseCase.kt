/*
 * Hands the Context to SystemRepository.sendToBatterySettings and returns its Completable; like
 * GetDeviceVendorUseCase, it implements no UseCase.
 */
package ooo.just.domain.usecases.system

import android.content.Context
import io.reactivex.Completable
import ooo.just.domain.repo.SystemRepository

class SendToBatterySettingsUseCase(private val repo: SystemRepository) {
    operator fun invoke(context: Context): Completable = repo.sendToBatterySettings(context)
}
