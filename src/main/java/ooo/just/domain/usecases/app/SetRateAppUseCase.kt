/*
 * Triggers the app repository's set-rate-app action and returns its result unchanged to the
 * caller.
 */
package ooo.just.domain.usecases.app

import ooo.just.domain.repo.AppRepository

class SetRateAppUseCase(private val repo: AppRepository) {

  operator fun invoke() = repo.setRateApp()
}
