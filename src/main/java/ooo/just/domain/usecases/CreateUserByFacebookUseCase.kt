/*
 * Passes Facebook id and token, full and display names, alias and idempotency key unchanged and in
 * order to UserRepository.createUserByFacebook.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.UserRepository

class CreateUserByFacebookUseCase(private val repo: UserRepository) : UseCase {
    operator fun invoke(facebookId: String, facebookToken: String, fullName: String, displayName: String, alias: String, idempotencyKey: String) =
        repo.createUserByFacebook(facebookId, facebookToken, fullName, displayName, alias, idempotencyKey)
}
