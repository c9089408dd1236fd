/*
 * Declines a manager invitation by handing its id to ManagersRepository.declineManagerInvitation
 * and returning that call's result.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.ManagersRepository

class DeclineManagerRequestUseCase(private val repo: ManagersRepository) : UseCase {
    operator fun invoke(invitationId: String) = repo.declineManagerInvitation(invitationId)
}
