/*
 * Hands a Dota2CareerEntity to saveDota2Career. The return type is inferred from the repository
 * method rather than declared.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.entities.career.Dota2CareerEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class SaveDota2CareerUseCase(private val repo: SportsmanCareerRepository) : UseCase {
    operator fun invoke(dota2Career: Dota2CareerEntity) = repo.saveDota2Career(dota2Career)
}
