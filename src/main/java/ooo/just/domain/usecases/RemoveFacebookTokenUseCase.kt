/*
 * Calls setFacebookToken with an empty string for both arguments and emits the UserEntity the
 * repository returns.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.UserRepository

class RemoveFacebookTokenUseCase(private val userRepository: UserRepository) : UseCase {

    operator fun invoke(): Single<UserEntity> {
        return userRepository.setFacebookToken("", "")
    }

}
