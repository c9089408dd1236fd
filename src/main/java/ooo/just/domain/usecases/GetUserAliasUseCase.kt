/*
 * Wraps the auth repository's alias in a Single; because Single.just takes a ready value, getAlias
 * runs when invoke is called, not on subscribe.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.repo.AuthRepository

class GetUserAliasUseCase(private val repo: AuthRepository) : UseCase {
    operator fun invoke(): Single<String> {
        return Single.just(repo.getAlias())
    }
}
