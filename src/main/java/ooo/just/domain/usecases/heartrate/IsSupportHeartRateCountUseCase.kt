/*
 * Asks HeartRateRepository whether heart-rate reading is supported and returns its Single<Boolean>
 * unchanged.
 */
package ooo.just.domain.usecases.heartrate

import io.reactivex.Single
import ooo.just.domain.repo.HeartRateRepository
import ooo.just.domain.usecases.UseCase

class IsSupportHeartRateCountUseCase(private val repo: HeartRateRepository) : UseCase {
    operator fun invoke(): Single<Boolean> = repo.isSupportHeartRate()
}
