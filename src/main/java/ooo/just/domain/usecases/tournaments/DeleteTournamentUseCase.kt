/*
 * Passes a tournament id to TournamentsRepository.deleteTournament and returns its Completable,
 * which carries no result beyond completion or error.
 */
package ooo.just.domain.usecases.tournaments

import io.reactivex.Completable
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.usecases.UseCase

class DeleteTournamentUseCase(private val repo: TournamentsRepository) : UseCase {
    operator fun invoke(id: String): Completable = repo.deleteTournament(id)
}
