/*
 * Sends the edited TournamentEntity to TournamentsRepository.updateTournament and returns the
 * TournamentEntity that its Single emits, with nothing changed here.
 */
package ooo.just.domain.usecases.tournaments

import io.reactivex.Single
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.usecases.UseCase

class UpdateTournamentUseCase(private val repo: TournamentsRepository) : UseCase {
    operator fun invoke(entity: TournamentEntity): Single<TournamentEntity> = repo.updateTournament(entity)
}
