/*
 * Logs in by handing a phone number and code to AuthRepository.loginByPhone and returning its
 * result.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.AuthRepository

class GetAccessTokenByPhoneUseCase(private val repo: AuthRepository) : UseCase {
    operator fun invoke(phone: String, code: String) = repo.loginByPhone(phone, code)
}
