/*
 * Callable use case that returns one page of sports-club manager invitations from the managers
 * repository, passing offset and limit unchanged.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.SportClubManagerInvitationEntity
import ooo.just.domain.repo.ManagersRepository

class GetManagersRequestsUseCase(
    private val repo: ManagersRepository
) : UseCase {
    operator fun invoke(offset: Int, limit: Int): Single<List<SportClubManagerInvitationEntity>> {
        return repo.getManagersInvitations(offset, limit)
    }
}
