/*
 * Callable use case that loads a user by alias through the user repository and returns it as a
 * Single.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.UserRepository

class GetUserByIDUseCase(
        private val repo: UserRepository
) : UseCase {
    operator fun invoke(alias: String): Single<UserEntity> {
        return repo.getUserById(alias)
    }
}
