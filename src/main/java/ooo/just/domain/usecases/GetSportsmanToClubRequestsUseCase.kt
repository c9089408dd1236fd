/*
 * Callable use case returning one page of sportsman-to-club requests from the clubs repository as
 * a Single, with offset and limit forwarded.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.domain.repo.ClubsRepository

class GetSportsmanToClubRequestsUseCase(
    private val repo: ClubsRepository
) : UseCase {
    operator fun invoke(offset: Int, limit: Int): Single<List<SportClubSportsmanRequestEntity>> {
        return repo.getSportsmanToClubRequests(offset, limit)
    }
}
