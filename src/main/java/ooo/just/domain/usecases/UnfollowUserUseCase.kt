/*
 * Unfollows the user with the given alias through the contacts repository, and completes or fails
 * with it.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.ContactsRepository

class UnfollowUserUseCase(private val repo: ContactsRepository) : UseCase {
    
    operator fun invoke(alias: String): Completable =
        repo.unfollowUser(alias)
}
