/*
 * Updates the email through the user repository. The Completable carries no result, only success
 * or failure.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.UserRepository

class UpdateEmailUseCase(private val repo: UserRepository) : UseCase {
    
    operator fun invoke(email: String): Completable =
        repo.updateEmail(email)
    
}
