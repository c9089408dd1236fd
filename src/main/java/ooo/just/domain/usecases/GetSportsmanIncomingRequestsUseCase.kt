/*
 * Callable use case that fetches a page of incoming sportsman requests from the clubs repository,
 * narrowed by a candidates filter entity; filter, offset and limit are forwarded unchanged.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.CandidatesFilterEntity
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.domain.repo.ClubsRepository

class GetSportsmanIncomingRequestsUseCase(
    private val repo: ClubsRepository
) : UseCase {

    operator fun invoke(filterEntity: CandidatesFilterEntity, offset: Int, limit: Int): Single<List<SportClubSportsmanRequestEntity>> {
        return repo.getSportsmanIncomingRequests(filterEntity, offset, limit)
    }
}
