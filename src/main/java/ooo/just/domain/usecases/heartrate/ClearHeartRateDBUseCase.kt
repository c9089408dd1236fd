/*
 * Clears the heart-rate database entries for a given uuid by returning the repository's
 * Completable unchanged.
 */
package ooo.just.domain.usecases.heartrate

import io.reactivex.Completable
import ooo.just.domain.repo.HeartRateRepository
import ooo.just.domain.usecases.UseCase

class ClearHeartRateDBUseCase(private val repo: HeartRateRepository) : UseCase {
    operator fun invoke(uuid: String): Completable = repo.clearHeartRateDb(uuid)
}
