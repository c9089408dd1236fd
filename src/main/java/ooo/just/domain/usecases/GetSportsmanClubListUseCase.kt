/*
 * Callable use case returning a page of the sports clubs linked to a sportsman alias; invoke takes
 * limit before offset, while the repository call receives offset first.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.repo.SportsmanProfileRepository

class GetSportsmanClubListUseCase(private val repo: SportsmanProfileRepository) : UseCase {
    operator fun invoke(alias: String, limit: Int, offset: Int): Single<List<SportClubEntity>> {
        return repo.getSportsmanClubsList(alias, offset, limit)
    }
}
