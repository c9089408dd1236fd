/*
 * Saves login tokens and then runs the follow-up steps of a login in a fixed order.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.repo.NotificationsRepository

class SaveTokenUseCase(
    private val authRepo: AuthRepository,
    private val notificationsRepo: NotificationsRepository,
) {

    /**
     * Each andThen step is subscribed only after the previous one completes, so an error stops the
     * chain and skips the later steps.
     */
    operator fun invoke(accountName: String, accessToken: String, refreshToken: String): Completable =
        authRepo.saveTokens(accountName, accessToken, refreshToken)
            .andThen(authRepo.notifyUserLoggedIn(accessToken))
            .andThen(notificationsRepo.registerDevice())
}
