/*
 * Saves whether the career tab is hidden, passing the flag straight to the repository.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.UserRepository

class SaveHideCareerTabUseCase(private val repo: UserRepository) : UseCase {

    operator fun invoke(hideCareerTab: Boolean): Completable {
        return repo.saveIsCareerTabHidden(hideCareerTab)
    }

}
