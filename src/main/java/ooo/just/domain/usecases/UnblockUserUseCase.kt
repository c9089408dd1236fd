/*
 * Unblocks the user with the given alias through the user repository and completes when that call
 * finishes.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.UserRepository

class UnblockUserUseCase(private val repo: UserRepository) : UseCase {
    
    operator fun invoke(alias: String): Completable = repo.unblockUser(alias)
    
}
