/*
 * Asks the app repository to check for app updates, and unlike the ad use cases it does not
 * implement UseCase.
 */
package ooo.just.domain.usecases.app

import ooo.just.domain.repo.AppRepository

class CheckForAppUpdatesUseCase(private val repo: AppRepository) {

  operator fun invoke() = repo.checkForAppUpdates()
}
