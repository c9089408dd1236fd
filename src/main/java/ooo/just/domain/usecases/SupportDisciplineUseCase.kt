/*
 * Submits support for a discipline, given its name and type, to the disciplines repository. It
 * emits the discipline entity that the repository returns as a single value.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.common.DisciplineType
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.repo.DisciplinesRepository

class SupportDisciplineUseCase(private val repo: DisciplinesRepository) : UseCase {

    operator fun invoke(disciplineName: String, disciplineType: DisciplineType): Single<JustDisciplineEntity> =
        repo.supportDiscipline(disciplineName, disciplineType)
}
