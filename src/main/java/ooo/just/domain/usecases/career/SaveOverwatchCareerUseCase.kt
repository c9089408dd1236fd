/*
 * Passes an OverwatchCareerEntity to saveOverwatchCareer. The use case's return type is inferred
 * from that repository method, not declared here.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.entities.career.OverwatchCareerEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class SaveOverwatchCareerUseCase(private val repo: SportsmanCareerRepository) : UseCase {
    operator fun invoke(overwatchCareer: OverwatchCareerEntity) = repo.saveOverwatchCareer(overwatchCareer)
}
