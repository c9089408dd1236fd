/*
 * Passes a SportClubEntity and a position string to ClubsRepository.ownClub. Unlike the other use
 * cases here, it exposes its repository as a public val.
 */
package ooo.just.domain.usecases.sportclub

import io.reactivex.Completable
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.usecases.UseCase

class OwnProfessionalClubUseCase(
    val repository: ClubsRepository
): UseCase {
    operator fun invoke(
        sportClub: SportClubEntity,
        position: String
    ): Completable = repository.ownClub(sportClub, position)
}
