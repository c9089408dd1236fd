/*
 * Forwards a prebuilt UnsupportedDisciplineCareerEntity and an idempotency key to
 * SportsmanCareerRepository.createUnsupportedDisciplineCareer, returning its Completable. Unlike
 * the other career use cases, the career data arrives as one entity rather than separate fields.
 */
package ooo.just.domain.usecases.career

import io.reactivex.Completable

import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateUnsupportedDisciplineCareerUseCase(
    private val repo: SportsmanCareerRepository
) : UseCase {
    operator fun invoke(unsupportedDisciplineCareer: UnsupportedDisciplineCareerEntity, idempotencyKey: String): Completable {
        return repo.createUnsupportedDisciplineCareer(unsupportedDisciplineCareer, idempotencyKey)
    }
}
