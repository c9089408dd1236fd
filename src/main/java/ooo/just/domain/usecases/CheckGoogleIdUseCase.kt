/*
 * Passes a Google id and token straight to AuthRepository.checkGoogleId and returns its result
 * unchanged.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.AuthRepository

class CheckGoogleIdUseCase(private val repo: AuthRepository) : UseCase {
    operator fun invoke(id: String, token: String) = repo.checkGoogleId(id, token)
}
