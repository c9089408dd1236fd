/*
 * Handles a sport club's managers and manager invitations. Invitations are accepted, declined or
 * revoked by id, and managers are listed, repositioned or removed. Only inviteManager and
 * getManagersInvitations return invitation entities.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.domain.entities.SportClubManagerInvitationEntity

interface ManagersRepository {

    fun acceptManagerInvitation(invitationId: String): Completable

    fun declineManagerInvitation(invitationId: String): Completable

    /**
     * This is the only Observable here, and it takes a refresh flag besides offset and limit, so
     * one call may emit more than one list.
     */
    fun getManagers(
        clubId: String, offset: Int, limit: Int, refresh: Boolean
    ): Observable<List<SportClubManagerEntity>>

    fun getManagersInvitations(
        offset: Int, limit: Int
    ): Single<List<SportClubManagerInvitationEntity>>

    fun inviteManager(userId: String): Single<SportClubManagerInvitationEntity>

    fun removeManager(managerId: String): Completable

    fun revokeManagerInvitation(invitationId: String): Completable

    fun updateManagerPosition(managerId: String, managerPosition: String): Completable
}
