/*
 * Sends a tournament id together with a token to TournamentsRepository.publishTournament and
 * returns its Completable unchanged.
 */
package ooo.just.domain.usecases.tournaments

import io.reactivex.Completable
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.usecases.UseCase

class PublishTournamentUseCase(private val repo: TournamentsRepository) : UseCase {
    operator fun invoke(id: String, token: String): Completable = repo.publishTournament(id, token)
}
