/*
 * Forwards email, code, full and display names, alias and idempotency key unchanged, in the same
 * order, to UserRepository.createUserByEmail.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.UserRepository

class CreateUserByEmailUseCase(private val repo: UserRepository) : UseCase {
    operator fun invoke(email: String, code: String, fullName: String, displayName: String, alias: String, idempotencyKey: String) =
        repo.createUserByEmail(email, code, fullName, displayName, alias, idempotencyKey)
}
