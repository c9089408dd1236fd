/*
 * Logs the user out in stages: it unregisters the device, resets the unread count to 0 and revokes
 * both tokens, then clears the database, then calls logout, then sends the logged-out
 * notification.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.repo.DataBaseRepository
import ooo.just.domain.repo.NotificationsRepository

class LogoutUseCase(
    private val authRepo: AuthRepository,
    private val notificationsRepo: NotificationsRepository,
    private val databaseRepo: DataBaseRepository
) : UseCase {

    operator fun invoke(): Completable {
        // The first four steps run together, and onErrorComplete lets each one fail without
        // stopping the chain. A clearAllDB error does end the chain, before logout and
        // notifyLogout run.
        return Completable.mergeArray(
            unregisterDevice().onErrorComplete(),
            clearNotificationsCount().onErrorComplete(),
            revokeAccessToken().onErrorComplete(),
            revokeRefreshToken().onErrorComplete()
        )
            .andThen(clearAllDB())
            .andThen(logout().onErrorComplete())
            .andThen(notifyLogout())
    }

    private fun clearNotificationsCount(): Completable = notificationsRepo.saveNotificationsUnreadCount(0)

    private fun notifyLogout(): Completable = authRepo.notifyUserLoggedOut()

    private fun unregisterDevice(): Completable = notificationsRepo.unregisterDevice()

    private fun logout(): Completable = authRepo.logout()

    private fun revokeRefreshToken(): Completable = authRepo.revokeRefreshToken()

    private fun revokeAccessToken(): Completable = authRepo.revokeAccessToken()

    private fun clearAllDB(): Completable = databaseRepo.clearAllDB()


}
