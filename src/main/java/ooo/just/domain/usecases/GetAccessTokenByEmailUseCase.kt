/*
 * Logs in by handing an email and code to AuthRepository.loginByEmail and returning its result.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.AuthRepository

class GetAccessTokenByEmailUseCase(private val repo: AuthRepository) : UseCase {
    operator fun invoke(email: String, code: String) = repo.loginByEmail(email, code)
}
