/*
 * Hands a RevelationCareerEntity to saveRevelationCareer. The return type is inferred from the
 * repository, and repo is publicly exposed.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.entities.career.RevelationCareerEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class SaveRevelationCareerUseCase(val repo: SportsmanCareerRepository) : UseCase {
    operator fun invoke(career: RevelationCareerEntity) = repo.saveRevelationCareer(career)
}
