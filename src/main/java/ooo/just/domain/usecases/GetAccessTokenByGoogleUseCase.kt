/*
 * Logs in by handing a Google id and token to AuthRepository.loginByGoogle and returning its
 * result.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.AuthRepository

class GetAccessTokenByGoogleUseCase(private val repo: AuthRepository) : UseCase {
    operator fun invoke(id: String, token: String) = repo.loginByGoogle(id, token)
}
