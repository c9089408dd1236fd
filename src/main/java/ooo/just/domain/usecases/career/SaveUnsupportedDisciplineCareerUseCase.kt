/*
 * Saves a career for a discipline given as UnsupportedDisciplineCareerEntity by delegating to
 * saveUnsupportedDisciplineCareer. It returns that Completable, which the caller must subscribe
 * to.
 */
package ooo.just.domain.usecases.career

import io.reactivex.Completable
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class SaveUnsupportedDisciplineCareerUseCase(private val repo: SportsmanCareerRepository) : UseCase {
    operator fun invoke(career: UnsupportedDisciplineCareerEntity): Completable = repo.saveUnsupportedDisciplineCareer(career)
}
