/*
 * Returns the auth repository's token; Single.just reads it eagerly when invoke runs, not on
 * subscription.
 */
package ooo.just.domain.usecases.user

import io.reactivex.Single
import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.usecases.UseCase

class GetJustAccessTokenUseCase(
    private val repo: AuthRepository
) : UseCase {
    operator fun invoke(): Single<String> = Single.just(repo.getJustAccessToken())
}
