/*
 * Saves whether the club tab is hidden, passing the flag straight to the repository.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.UserRepository

class SaveHideClubTabUseCase(private val repo: UserRepository) : UseCase {

    operator fun invoke(hideClubTab: Boolean): Completable {
        return repo.saveIsClubTabHidden(hideClubTab)
    }

}
