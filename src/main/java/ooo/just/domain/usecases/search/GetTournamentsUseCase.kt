/*
 * Fetches tournaments matching a SearchTournamentFilterEntity from TournamentsRepository,
 * delegating directly, and emits them as a single list of TournamentEntity or an error.
 */
package ooo.just.domain.usecases.search

import io.reactivex.Single

import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.entities.search.SearchTournamentFilterEntity
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.usecases.UseCase

class GetTournamentsUseCase(
	private val repo: TournamentsRepository
) : UseCase {

	operator fun invoke(filter: SearchTournamentFilterEntity): Single<List<TournamentEntity>> {
		return repo.getTournaments(filter)
	}
}
