/*
 * Forwards a request ID to ClubsRepository.removeSportsmanRequest and returns its Completable,
 * with no checks on the ID.
 */
package ooo.just.domain.usecases.sportclub

import io.reactivex.Completable
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.usecases.UseCase

class RemoveSportsmenRequestUseCase(
    private val repo: ClubsRepository
): UseCase{
    operator fun invoke(requestId: String): Completable = repo.removeSportsmanRequest(requestId)
}
