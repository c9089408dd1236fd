/*
 * Forwards the professional and disability flags, in that order, to
 * ClubsRepository.saveIsProfessionalAndIsDisabilityClub. Because both are positional Booleans,
 * swapping them would still compile.
 */
package ooo.just.domain.usecases.sportclub

import io.reactivex.Completable
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.usecases.UseCase

class SaveIsProfessionalAndIsDisabilityClubUseCase(
    private val repo: ClubsRepository
): UseCase {
    operator fun invoke(
        isProfessional: Boolean,
        isDisability: Boolean
    ): Completable = repo.saveIsProfessionalAndIsDisabilityClub(
        isProfessional, isDisability
    )
}
