/*
 * Stops heart-rate collection; unlike the start call it takes no uuid, and it returns the
 * repository's Completable unchanged.
 */
package ooo.just.domain.usecases.heartrate

import io.reactivex.Completable
import ooo.just.domain.repo.HeartRateRepository
import ooo.just.domain.usecases.UseCase

class StopCollectHeartRateUseCase(private val repo: HeartRateRepository) : UseCase {

    operator fun invoke(): Completable {
        return repo.stopCollectHeartRate()
    }
}
