/*
 * Callable use case returning a Single pair of Boolean flags, taken unchanged from the user
 * repository.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.repo.UserRepository

class GetIsUserProfessionalAndIsDisabilityUseCase(
    private val repo: UserRepository
) : UseCase {
    operator fun invoke(): Single<Pair<Boolean, Boolean>> {
        return repo.getIsUserProfessionalAndIsDisability()
    }
}
