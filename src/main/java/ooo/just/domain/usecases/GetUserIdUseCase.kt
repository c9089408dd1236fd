/*
 * Wraps the user id from the repository in a Single, reading it once when invoke runs rather than
 * on each subscription.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.repo.AuthRepository

class GetUserIdUseCase(private val repo: AuthRepository) : UseCase {

    operator fun invoke(): Single<String> {
        return Single.just(repo.getUserId())
    }

}
