/*
 * Blocks the user with the given alias by delegating to UserRepository.blockUser.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable
import javax.inject.Inject

import ooo.just.domain.repo.UserRepository

class BlockUserUseCase @Inject constructor(private val repo: UserRepository) : UseCase {

    operator fun invoke(alias: String): Completable = repo.blockUser(alias)
}
