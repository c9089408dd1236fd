/*
 * Callable use case exposing the repository's club-tab-hidden flag as an Observable of Boolean.
 */
package ooo.just.domain.usecases

import io.reactivex.Observable

import ooo.just.domain.repo.UserRepository

class GetHideClubTabUseCase(private val repo: UserRepository) : UseCase {

    operator fun invoke(): Observable<Boolean> {
        return repo.getIsClubTabHidden()
    }
}
