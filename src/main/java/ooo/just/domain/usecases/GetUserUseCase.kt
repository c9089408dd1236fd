/*
 * Fetches a user by alias, passing isSelf through to the repository's getUser and returning its
 * Single unchanged.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.UserRepository

class GetUserUseCase(private val repo: UserRepository) : UseCase {

    operator fun invoke(alias: String, isSelf: Boolean): Single<UserEntity> {
        return repo.getUser(alias, isSelf)
    }

}
