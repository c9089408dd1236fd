/*
 * Sets a Google token through UserRepository, passing the nullable id and token on unchanged and
 * emitting the updated user.
 */
package ooo.just.domain.usecases

import io.reactivex.Single
import javax.inject.Inject

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.UserRepository

class AddGoogleTokenUseCase @Inject constructor(private val userRepository: UserRepository) : UseCase {
    operator fun invoke(userId: String?, token: String?): Single<UserEntity> = userRepository.setGoogleToken(userId, token)
}
