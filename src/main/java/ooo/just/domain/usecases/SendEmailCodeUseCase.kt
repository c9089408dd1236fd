/*
 * Requests an email code for an address through the auth repository and emits the single result
 * entity it returns.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.SendEmailCodeEntity
import ooo.just.domain.repo.AuthRepository

class SendEmailCodeUseCase(private val repo: AuthRepository) : UseCase {
    
    operator fun invoke(email: String): Single<SendEmailCodeEntity> =
        repo.sendEmailCode(email)
    
}
