/*
 * Marks the app-rating flow as finished in the app repository and returns its result.
 */
package ooo.just.domain.usecases.app

import ooo.just.domain.repo.AppRepository

class SetRateAppFinishUseCase(private val repo: AppRepository) {

  operator fun invoke() = repo.setRateAppFinished()
}
