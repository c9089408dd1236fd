/*
 * Requests a call to the phone number through AuthRepository and emits the CallPhoneEntity it
 * returns.
 */
package ooo.just.domain.usecases

import io.reactivex.Single
import javax.inject.Inject

import ooo.just.domain.entities.CallPhoneEntity
import ooo.just.domain.repo.AuthRepository

class CallToPhoneUseCase @Inject constructor(private val repo: AuthRepository) : UseCase {

    operator fun invoke(phone: String): Single<CallPhoneEntity> = repo.callToPhone(phone)
}
