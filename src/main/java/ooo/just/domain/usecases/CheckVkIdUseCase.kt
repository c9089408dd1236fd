/*
 * Forwards a VK id and token to AuthRepository.checkVkId and returns its result unchanged.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.AuthRepository

class CheckVkIdUseCase(private val repo: AuthRepository) : UseCase {
    operator fun invoke(id: String, token: String) = repo.checkVkId(id, token)
}
