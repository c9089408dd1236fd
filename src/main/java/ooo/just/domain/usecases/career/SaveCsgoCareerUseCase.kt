/*
 * Hands a CsgoCareerEntity to saveCsgoCareer. The result type is inferred, so it follows whatever
 * that repository method returns.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class SaveCsgoCareerUseCase(private val repo: SportsmanCareerRepository) : UseCase {
    operator fun invoke(csgoCareer: CsgoCareerEntity) = repo.saveCsgoCareer(csgoCareer)
}
