/*
 * Callable use case returning a Single pair of Boolean flags, taken unchanged from the clubs
 * repository.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.repo.ClubsRepository

class GetIsProfessionalAndIsDisabilityClubUseCase(
    private val repo: ClubsRepository
) : UseCase {
    operator fun invoke(): Single<Pair<Boolean, Boolean>> {
        return repo.getIsProfessionalAndIsDisabilityClub()
    }
}
