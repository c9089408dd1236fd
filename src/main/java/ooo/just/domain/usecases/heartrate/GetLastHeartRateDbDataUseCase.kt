/*
 * Exposes the repository's Observable of the latest heart-rate database data for a uuid, without
 * adding scheduling or error handling.
 */
package ooo.just.domain.usecases.heartrate

import io.reactivex.Observable
import ooo.just.domain.entities.mining.HeartRateEntity
import ooo.just.domain.repo.HeartRateRepository
import ooo.just.domain.usecases.UseCase

class GetLastHeartRateDbDataUseCase(private val repo: HeartRateRepository) : UseCase {
    operator fun invoke(uuid: String): Observable<HeartRateEntity> = repo.getLastHeartRateDbData(uuid)
}
