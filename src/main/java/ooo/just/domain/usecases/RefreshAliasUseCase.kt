/*
 * Passes the alias to the repository's refreshAlias and returns its Completable.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.AuthRepository

class RefreshAliasUseCase(private val repo: AuthRepository) {

    operator fun invoke(alias: String): Completable {
        return repo.refreshAlias(alias)
    }

}
