/*
 * Starts a VK account log-in through the repository and returns its Maybe of a social network user
 * unchanged.
 */
package ooo.just.domain.usecases

import io.reactivex.Maybe

import ooo.just.domain.entities.SocialNetworkUserEntity
import ooo.just.domain.repo.SocialNetworkRepository

class LogInToVkAccountUseCase(private val repo: SocialNetworkRepository) : UseCase {

    operator fun invoke(): Maybe<SocialNetworkUserEntity> {
        return repo.logInToVkAccount()
    }

}
