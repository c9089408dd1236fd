/*
 * Callable use case that returns the ranks for a discipline slug from the ranks repository as a
 * Single list.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.RankEntity
import ooo.just.domain.repo.RanksRepository

class GetRanksUseCase(
    private val repo: RanksRepository
) : UseCase {
    operator fun invoke(disciplineSlug: String): Single<List<RankEntity>> {
        return repo.getRanks(disciplineSlug)
    }
}
