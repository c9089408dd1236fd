/*
 * Registers the repository's internet connection-status observer by returning its Completable
 * unchanged; this class holds no state of its own.
 */
package ooo.just.domain.usecases.internet

import io.reactivex.Completable
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.usecases.UseCase

class RegisterInternetConnectionStatusUseCase(private val repo: InternetStateRepository) : UseCase {

    operator fun invoke(): Completable {
        return repo.registerObserverInternetConnectionStatus()
    }
}
