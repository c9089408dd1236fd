/*
 * Logs in by handing a VK id and token to AuthRepository.loginByVk and returning its result.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.AuthRepository

class GetAccessTokenByVkUseCase(private val repo: AuthRepository) : UseCase {
    operator fun invoke(id: String, token: String) = repo.loginByVk(id, token)
}
