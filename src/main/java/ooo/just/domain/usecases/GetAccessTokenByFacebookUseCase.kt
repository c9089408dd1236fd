/*
 * Logs in by handing a Facebook id and token to AuthRepository.loginByFacebook and returning its
 * result.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.AuthRepository

class GetAccessTokenByFacebookUseCase(private val repo: AuthRepository) : UseCase {
    operator fun invoke(id: String, token: String) = repo.loginByFacebook(id, token)
}
