/*
 * Saves the professional and disability flags together in one repository call, keeping that
 * argument order.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.UserRepository

class SaveIsUserProfessionalAndIsDisabilityUseCase(private val repo: UserRepository) : UseCase {

    operator fun invoke(isProfessional: Boolean, isDisability: Boolean): Completable {
        return repo.saveIsUserProfessionalAndIsDisability(isProfessional, isDisability)
    }

}
