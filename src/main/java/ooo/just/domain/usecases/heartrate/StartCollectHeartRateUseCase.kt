/*
 * Starts heart-rate collection for a uuid by returning HeartRateRepository's Completable, without
 * adding scheduling or error handling.
 */
package ooo.just.domain.usecases.heartrate

import io.reactivex.Completable
import ooo.just.domain.repo.HeartRateRepository
import ooo.just.domain.usecases.UseCase

class StartCollectHeartRateUseCase(private val repo: HeartRateRepository) : UseCase {
    operator fun invoke(uuid: String): Completable = repo.startCollectHeartRate(uuid)
}
