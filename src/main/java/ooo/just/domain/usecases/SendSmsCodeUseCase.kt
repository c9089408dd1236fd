/*
 * Requests an SMS code for a phone number through the auth repository and emits its single result.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.SendSmsEntity
import ooo.just.domain.repo.AuthRepository

class SendSmsCodeUseCase(private val repo: AuthRepository) : UseCase {
    
    operator fun invoke(phone: String): Single<SendSmsEntity> =
        repo.sendSmsCode(phone)
    
}
