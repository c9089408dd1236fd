/*
 * Sets a Facebook token through UserRepository; here the id and token are non-null, although the
 * repository setter accepts nulls.
 */
package ooo.just.domain.usecases

import io.reactivex.Single
import javax.inject.Inject

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.UserRepository

class AddFacebookTokenUseCase @Inject constructor(private val userRepository: UserRepository) : UseCase {
    operator fun invoke(userId: String, token: String): Single<UserEntity> = userRepository.setFacebookToken(userId, token)
}
