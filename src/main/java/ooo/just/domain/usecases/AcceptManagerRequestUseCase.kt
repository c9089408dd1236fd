/*
 * Accepts a manager invitation by id, delegating straight to ManagersRepository and returning its
 * Completable unchanged.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable
import javax.inject.Inject

import ooo.just.domain.repo.ManagersRepository

class AcceptManagerRequestUseCase @Inject constructor(
    private val repo: ManagersRepository
): UseCase {
    operator fun invoke(invitationId: String): Completable = repo.acceptManagerInvitation(invitationId)
}
