/*
 * Hands a phone number and SMS code to AuthRepository.checkSmsCode and returns its result as is.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.AuthRepository

class CheckSmsCodeUseCase(private val repo: AuthRepository) : UseCase {
    operator fun invoke(phone: String, code: String) = repo.checkSmsCode(phone, code)
}
