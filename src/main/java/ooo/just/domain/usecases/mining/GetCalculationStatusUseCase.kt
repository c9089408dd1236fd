/*
 * Forwards a celery task id to the user activity repository and returns a Single emitting one
 * CeleryTaskEntity for that id.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Single
import ooo.just.domain.entities.mining.CeleryTaskEntity
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.domain.usecases.UseCase

class GetCalculationStatusUseCase(private val repo: UserActivityRepository) : UseCase {

    operator fun invoke(celeryId: String): Single<CeleryTaskEntity> =
        repo.getCalculationStatus(celeryId)
}
