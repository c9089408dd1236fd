/*
 * Sends a manager invitation for the given user id and emits the invitation entity that the
 * repository's inviteManager returns.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.SportClubManagerInvitationEntity
import ooo.just.domain.repo.ManagersRepository

class InviteJustUserAsManagerUseCase(private val repo: ManagersRepository) : UseCase {

    operator fun invoke(userId: String): Single<SportClubManagerInvitationEntity> {
        return repo.inviteManager(userId)
    }

}
