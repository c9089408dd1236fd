/*
 * Passes Google id and token, names, alias, an email that may be null and the idempotency key, in
 * order, to UserRepository.createUserByGoogle.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.UserRepository

class CreateUserByGoogleUseCase(private val repo: UserRepository) : UseCase {
    operator fun invoke(googleId: String, googleToken: String, fullName: String, displayName: String, alias: String, email: String?, idempotencyKey: String) =
        repo.createUserByGoogle(googleId, googleToken, fullName, displayName, alias, email, idempotencyKey)
}
