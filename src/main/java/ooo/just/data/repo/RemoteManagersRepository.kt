/*
 * Serves club managers from a Room cache backed by the web API, and forwards manager changes and
 * invitation calls to the backend. getManagers reads the cache unless refresh is set. It falls
 * back to a backend fetch when the cache yields an empty list or Room raises
 * EmptyResultSetException. A backend fetch hands its results to the cache DAO before emitting
 * them. Position updates and removals hit the backend first and touch the cached row only after
 * that call completes. Invitation methods use only the backend.
 */
package ooo.just.data.repo

import android.util.Log

import androidx.room.EmptyResultSetException

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.UpdateManagerRequest
import ooo.just.data.entities.database.ClubManagerDBEntity
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.domain.entities.SportClubManagerInvitationEntity
import ooo.just.domain.repo.ManagersRepository

class RemoteManagersRepository(
        private val backend: JustWebApi,
        private val database: JustDatabase
) : ManagersRepository {

    override fun getManagers(
            clubId: String,
            offset: Int,
            limit: Int,
            refresh: Boolean
    ): Observable<List<SportClubManagerEntity>> {
        // Refresh path: fetches one page for the club from the backend, maps it to domain entities
        // and writes it to the cache.
        return if (refresh) {
            backend
                    .getClubManagers(clubId, offset, limit)
                    .map { managers -> managers.map { managerResponse -> managerResponse.entity } }
                    .flatMap { managers ->
                        database.clubManagerDao().insertManagers(managers.map { manager -> ClubManagerDBEntity(manager) })
                        // Emits the same list that was handed to insertManagers, so callers see
                        // backend data rather than a fresh cache read.
                        Single.just(managers)
                    }
                    .toObservable()
                    .doOnError { error -> Log.e(ERROR_TAG, error.message ?: Log.getStackTraceString(error)) }
        } else {
            // Cache path: getAllManagers takes only clubId, so offset and limit are not applied to
            // cached rows. An empty result calls this method again with refresh set and the same
            // paging. For example, no cached rows for club c1 at offset 0 and limit 20 becomes
            // getManagers(c1, 0, 20, true). The cache read is subscribed on the io scheduler.
            // Errors other than EmptyResultSetException are passed on without being logged here.
            database
                    .clubManagerDao()
                    .getAllManagers(clubId)
                    .map { dbObjects -> dbObjects.map { dbObject -> dbObject.entity } }
                    .flatMap { managers ->
                        if (managers.isEmpty()) getManagers(clubId, offset, limit, true)
                        else Observable.just(managers)
                    }
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { error: Throwable ->
                        when (error) {
                            // Nothing cached yet: load from the backend instead
                            is EmptyResultSetException -> getManagers(clubId, offset, limit, true)
                            else -> Observable.error(error)
                        }
                    }
        }
    }

    /**
     * After the backend accepts the new position, reads the cached row and writes back a copy.
     * Only position changes; id, clubId, alias, name and avatarUrl are copied from the cached row.
     */
    override fun updateManagerPosition(managerId: String, managerPosition: String): Completable =
            backend
                    .updateManager(
                            userId = managerId,
                            body = UpdateManagerRequest().apply { position = managerPosition }
                    )
                    .andThen(database.clubManagerDao().getManager(managerId))
                    .map { db ->
                        ClubManagerDBEntity(
                                id = db.id,
                                clubId = db.clubId,
                                position = managerPosition,
                                alias = db.alias,
                                name = db.name,
                                avatarUrl = db.avatarUrl
                        )
                    }
                    .flatMapCompletable { db -> database.clubManagerDao().updateManager(db) }
                    .doOnError { error -> Log.e(ERROR_TAG, error.message ?: Log.getStackTraceString(error)) }

    /**
     * The cached row is deleted only after the backend removal completes, so a backend failure
     * leaves the cache untouched.
     */
    override fun removeManager(managerId: String): Completable =
            backend
                    .removeManager(managerId)
                    .andThen(database.clubManagerDao().deleteManager(managerId))
                    .doOnError { error -> Log.e(ERROR_TAG, error.message ?: Log.getStackTraceString(error)) }

    /**
     * This and the invitation methods below do not read or write the local database.
     */
    override fun inviteManager(userId: String): Single<SportClubManagerInvitationEntity> =
            backend
                    .inviteManager(userId)
                    .map { invitation -> invitation.entity }
                    .doOnError { error -> Log.e(ERROR_TAG, error.message ?: Log.getStackTraceString(error)) }

    /**
     * Maps each invitation response item to its domain entity and keeps the backend's order.
     */
    override fun getManagersInvitations(
            offset: Int,
            limit: Int
    ): Single<List<SportClubManagerInvitationEntity>> =
            backend
                    .getManagersInvitations(offset, limit)
                    .map { invitations -> invitations.map { invitationResponse -> invitationResponse.entity } }
                    .doOnError { error -> Log.e(ERROR_TAG, error.message ?: Log.getStackTraceString(error)) }

    override fun acceptManagerInvitation(invitationId: String): Completable =
            backend
                    .acceptManagerInvitation(invitationId)
                    .doOnError { error -> Log.e(ERROR_TAG, error.message ?: Log.getStackTraceString(error)) }

    override fun declineManagerInvitation(invitationId: String): Completable =
            backend
                    .declineManagerInvitation(invitationId)
                    .doOnError { error -> Log.e(ERROR_TAG, error.message ?: Log.getStackTraceString(error)) }

    override fun revokeManagerInvitation(invitationId: String): Completable =
            backend
                    .revokeManagerInvitation(invitationId)
                    .doOnError { error -> Log.e(ERROR_TAG, error.message ?: Log.getStackTraceString(error)) }

    private companion object {

        const val ERROR_TAG = "MANAGER_REPOSITORY"

    }

}
