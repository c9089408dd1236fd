/*
 * Hands a Lineage2CareerEntity to saveLineage2Career. The return type is inferred from the
 * repository, and repo is publicly exposed.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.entities.career.Lineage2CareerEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class SaveLineage2CareerUseCase(val repo: SportsmanCareerRepository) : UseCase {
    operator fun invoke(career: Lineage2CareerEntity) = repo.saveLineage2Career(career)
}
