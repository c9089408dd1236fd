/*
 * Forwards a TournamentEntity and an idempotency key to TournamentsRepository.createTournament and
 * returns whatever TournamentEntity the repository's Single emits.
 */
package ooo.just.domain.usecases.tournaments

import io.reactivex.Single
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.usecases.UseCase

class CreateTournamentUseCase(private val repo: TournamentsRepository) : UseCase {
    operator fun invoke(entity: TournamentEntity, idempotencyKey: String): Single<TournamentEntity> = repo.createTournament(entity, idempotencyKey)
}
