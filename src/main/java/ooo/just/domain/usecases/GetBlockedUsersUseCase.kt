/*
 * Calls UserRepository.getBlockedUsers with no arguments and returns that call's result unchanged.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.UserRepository

class GetBlockedUsersUseCase(private val repo: UserRepository) : UseCase {
    operator fun invoke() = repo.getBlockedUsers()
}
