/*
 * Unregisters the repository's internet connection-status observer, returning its Completable
 * unchanged and holding no state of its own.
 */
package ooo.just.domain.usecases.internet

import io.reactivex.Completable
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.usecases.UseCase

class UnregisterInternetConnectionStatusUseCase(private val repo: InternetStateRepository) : UseCase {

    operator fun invoke(): Completable {
        return repo.unregisterObserverInternetConnectionStatus()
    }
}
