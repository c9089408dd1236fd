/*
 * Forwards phone, code, full and display names, alias and idempotency key unchanged and in order
 * to UserRepository.createUserByPhone.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.UserRepository

class CreateUserByPhoneUseCase(private val repo: UserRepository) : UseCase {
    operator fun invoke(phone: String, code: String, fullName: String, displayName: String, alias: String, idempotencyKey: String) =
        repo.createUserByPhone(phone, code, fullName, displayName, alias, idempotencyKey)
}
