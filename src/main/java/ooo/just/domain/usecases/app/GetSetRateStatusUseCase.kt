/*
 * Reads the app-rating status from the app repository and returns it unchanged to the caller.
 */
package ooo.just.domain.usecases.app

import ooo.just.domain.repo.AppRepository

class GetSetRateStatusUseCase(private val repo: AppRepository) {

  operator fun invoke() = repo.getSetRateStatus()
}
