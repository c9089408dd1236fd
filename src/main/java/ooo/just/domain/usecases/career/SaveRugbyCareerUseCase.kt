/*
 * Passes a RugbyCareerEntity to saveRugbyCareer. The return type is inferred from that repository
 * method rather than declared.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.entities.career.RugbyCareerEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class SaveRugbyCareerUseCase(val repo: SportsmanCareerRepository) : UseCase {
    operator fun invoke(rugbyCareer: RugbyCareerEntity) = repo.saveRugbyCareer(rugbyCareer)
}
