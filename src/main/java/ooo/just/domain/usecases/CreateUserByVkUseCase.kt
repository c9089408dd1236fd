/*
 * Passes VK id and token, names, alias, a nullable email and the idempotency key, in the same
 * order, to UserRepository.createUserByVk.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.UserRepository

class CreateUserByVkUseCase(private val repo: UserRepository) : UseCase {
    operator fun invoke(vkId: String, vkToken: String, fullName: String, displayName: String, alias: String,
                        email: String?, idempotencyKey: String) = repo.createUserByVk(vkId, vkToken, fullName, displayName,
        alias, email, idempotencyKey)
}
