/*
 * Starts heart-rate listening through HeartRateRepository; unlike the collect and clear use cases,
 * it takes no uuid.
 */
package ooo.just.domain.usecases.heartrate

import io.reactivex.Completable
import ooo.just.domain.repo.HeartRateRepository
import ooo.just.domain.usecases.UseCase

class StartHeartRateListeningUseCase(private val repo: HeartRateRepository) : UseCase {

    operator fun invoke(): Completable {
        return repo.startHeartRateListening()
    }
}
