package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.repo.UserRepository

class DeleteUserAccountUseCase(private val userRepo: UserRepository, private val authRepo: AuthRepository,
                               private val notificationsRepo: NotificationsRepository) : UseCase {

    /**
     * Order: the account is deleted, then the device is unregistered, then four cleanups run at
     * once. A failed deletion is passed to the caller; any later error skips the remaining steps
     * and is swallowed.
     */
    operator fun invoke() = userRepo.deleteUserAccount()
            .andThen(unregisterDevice()
            .andThen(Completable.mergeArray(
                clearNotificationsCount(),
                revokeAccessToken(),
                revokeRefreshToken(),
                logout()))
            .onErrorComplete())

    /**
     * Saving zero resets the unread notifications count.
     */
    private fun clearNotificationsCount() = notificationsRepo.saveNotificationsUnreadCount(0)

    private fun unregisterDevice() = notificationsRepo.unregisterDevice()

    private fun logout() = authRepo.logout()

    private fun revokeRefreshToken() = authRepo.revokeRefreshToken()

    private fun revokeAccessToken() = authRepo.revokeAccessToken()
}
