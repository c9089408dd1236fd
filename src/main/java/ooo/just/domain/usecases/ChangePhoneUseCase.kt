/*
 * Changes the user's phone by passing the new number and its code to UserRepository.changePhone.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable
import javax.inject.Inject

import ooo.just.domain.repo.UserRepository

class ChangePhoneUseCase @Inject constructor(
    private val repo: UserRepository
) : UseCase {

    operator fun invoke(phone: String, code: String): Completable = repo.changePhone(phone, code)
}
