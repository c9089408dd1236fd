/*
 * Starts a Google account log-in through the repository and passes on its Maybe, which may
 * complete without a user.
 */
package ooo.just.domain.usecases

import io.reactivex.Maybe

import ooo.just.domain.entities.SocialNetworkUserEntity
import ooo.just.domain.repo.SocialNetworkRepository

class LogInToGoogleAccountUseCase(private val repo: SocialNetworkRepository) : UseCase {

    operator fun invoke(): Maybe<SocialNetworkUserEntity> {
        return repo.logInToGoogleAccount()
    }

}
