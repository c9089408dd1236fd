/*
 * Checks an email through UserRepository; unlike the other use cases here, it declares no UseCase
 * supertype.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable
import javax.inject.Inject

import ooo.just.domain.repo.UserRepository

class CheckEmailUseCase @Inject constructor(private val repo: UserRepository) {

    operator fun invoke(email: String): Completable = repo.checkEmail(email)
}
