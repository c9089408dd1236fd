/*
 * Callable use case that exposes an addressee's online state from the user repository as an
 * Observable of Boolean.
 */
package ooo.just.domain.usecases

import io.reactivex.Observable

import ooo.just.domain.repo.UserRepository

class GetOnlineStatusUseCase(
    private val repo: UserRepository
) : UseCase {
    operator fun invoke(addressee: String): Observable<Boolean> {
        return repo.checkOnlineStatus(addressee)
    }
}
