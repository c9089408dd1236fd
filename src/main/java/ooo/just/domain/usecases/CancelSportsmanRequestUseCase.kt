/*
 * Cancels a sportsman request by id through ClubsRepository, as the counterpart of
 * AcceptSportsmanRequestUseCase.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable
import javax.inject.Inject

import ooo.just.domain.repo.ClubsRepository

class CancelSportsmanRequestUseCase @Inject constructor(
    private val repo: ClubsRepository
) : UseCase {

    operator fun invoke(requestId: String): Completable = repo.cancelSportsmanRequest(requestId)
}
