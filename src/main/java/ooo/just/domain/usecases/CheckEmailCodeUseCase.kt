/*
 * Checks an email and code pair through AuthRepository, signalling success only by completing.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable
import javax.inject.Inject

import ooo.just.domain.repo.AuthRepository

class CheckEmailCodeUseCase @Inject constructor(private val repo: AuthRepository) : UseCase {

    operator fun invoke(email: String, code: String): Completable = repo.checkEmailCode(email, code)
}
