/*
 * Hands the given url to the repository's openNetworkUrl and returns its Completable unchanged.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.UserRepository

class OpenNetworkUrlUseCase(private val repo: UserRepository) : UseCase {

    operator fun invoke(url: String): Completable {
        return repo.openNetworkUrl(url)
    }

}
