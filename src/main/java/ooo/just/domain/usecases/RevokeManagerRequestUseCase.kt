/*
 * Revokes a manager invitation by its id using the repository's revokeManagerInvitation
 * Completable.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.ManagersRepository

class RevokeManagerRequestUseCase(private val repo: ManagersRepository) : UseCase {

    operator fun invoke(invitationId: String): Completable {
        return repo.revokeManagerInvitation(invitationId)
    }

}
