/*
 * Starts a Facebook account log-in through the repository and passes on its Maybe, which may emit
 * a social network user or complete empty.
 */
package ooo.just.domain.usecases

import io.reactivex.Maybe

import ooo.just.domain.entities.SocialNetworkUserEntity
import ooo.just.domain.repo.SocialNetworkRepository

class LogInToFacebookAccountUseCase(private val repo: SocialNetworkRepository) : UseCase {

    operator fun invoke(): Maybe<SocialNetworkUserEntity> {
        return repo.logInToFacebookAccount()
    }

}
