/*
 * Fetches a page of tournaments for a publisherId by passing limit and offset straight to
 * TournamentsRepository.getUserTournaments; the bounds are not checked here, so zero or negative
 * values reach the repository.
 */
package ooo.just.domain.usecases.tournaments

import io.reactivex.Single
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.usecases.UseCase

class GetUserTournamentsUseCase(private val repo: TournamentsRepository) : UseCase {
    operator fun invoke(publisherId: String, limit: Int, offset: Int): Single<List<TournamentEntity>> = repo.getUserTournaments(publisherId, limit, offset)
}
