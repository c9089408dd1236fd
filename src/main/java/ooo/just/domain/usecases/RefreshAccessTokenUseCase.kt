/*
 * Refreshes the access token, then waits for notifyUserLoggedIn with that token to complete before
 * emitting the token. An error from either step fails the Single.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.repo.AuthRepository

class RefreshAccessTokenUseCase(private val repo: AuthRepository) : UseCase {

    operator fun invoke(): Single<String> {
        return repo.refreshAccessToken()
            .flatMap { accessToken ->
                repo.notifyUserLoggedIn(accessToken)
                    .andThen(Single.just(accessToken))
            }
    }

}
