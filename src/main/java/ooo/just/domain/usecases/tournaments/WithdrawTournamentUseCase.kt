/*
 * Passes a tournament id to TournamentsRepository.withdrawTournament and returns its Completable;
 * this class keeps no state of its own.
 */
package ooo.just.domain.usecases.tournaments

import io.reactivex.Completable
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.usecases.UseCase

class WithdrawTournamentUseCase(private val repo: TournamentsRepository) : UseCase {
    operator fun invoke(id: String): Completable = repo.withdrawTournament(id)
}
