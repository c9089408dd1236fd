/*
 * Creates a professional club profile by forwarding each field, in order, to
 * ClubsRepository.createProfessionalClubProfile and returning its Completable. It takes the same
 * inputs as the amateur variant, minus basedOn.
 */
package ooo.just.domain.usecases.sportclub

import io.reactivex.Completable
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.usecases.UseCase

class CreateProfessionalClubProfileUseCase(
    private val repository: ClubsRepository
): UseCase {
    /**
     * league is optional and is forwarded as null when absent. No field is validated here, so
     * empty strings reach the repository unchanged.
     */
    operator fun invoke(
        clubName: String,
        alias: String,
        ownerPosition: String,
        countryId: String,
        cityId: String,
        organizationType: OrganizationType,
        isWorkingWithDisabledPeople: Boolean,
        discipline: JustDisciplineEntity,
        league: LeagueEntity?,
        idempotencyKey: String
    ): Completable = repository.createProfessionalClubProfile(
        clubName, alias, ownerPosition, countryId, cityId, organizationType, isWorkingWithDisabledPeople, discipline, league, idempotencyKey
    )
}
