/*
 * Asks the foreground service control repository to stop data collection; the call takes no
 * arguments and returns a Completable.
 */
package ooo.just.domain.usecases.location

import io.reactivex.Completable
import ooo.just.domain.repo.ForegroundServiceControlRepository
import ooo.just.domain.usecases.UseCase

class StopServiceCollectDataUseCase(private val repo: ForegroundServiceControlRepository) :
    UseCase {

    operator fun invoke(): Completable = repo.stopServiceCollectData()
}
