/*
 * Passes a user alias to ContactsRepository.followUser and returns that call's result unchanged.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.ContactsRepository

class FollowUserUseCase(private val repo: ContactsRepository) : UseCase {
    operator fun invoke(alias: String) = repo.followUser(alias)
}
