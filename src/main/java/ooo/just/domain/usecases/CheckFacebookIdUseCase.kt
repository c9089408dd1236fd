/*
 * Forwards a Facebook id and token to AuthRepository.checkFacebookId and returns its result
 * unchanged.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.AuthRepository

class CheckFacebookIdUseCase(private val repo: AuthRepository) : UseCase {
    operator fun invoke(id: String, token: String) = repo.checkFacebookId(id, token)
}
