/*
 * Stops heart-rate listening by returning HeartRateRepository's Completable unchanged, with no
 * uuid argument and no added scheduling.
 */
package ooo.just.domain.usecases.heartrate

import io.reactivex.Completable
import ooo.just.domain.repo.HeartRateRepository
import ooo.just.domain.usecases.UseCase

class StopHeartRateListeningUseCase(private val repo: HeartRateRepository) : UseCase {

    operator fun invoke(): Completable {
        return repo.stopHeartRateListening()
    }
}
