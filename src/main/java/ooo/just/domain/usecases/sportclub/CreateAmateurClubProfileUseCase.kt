/*
 * Creates an amateur club profile by forwarding every form field, in order, to
 * ClubsRepository.createAmateurClubProfile and returning its Completable. Its inputs match the
 * professional variant's except for basedOn, which only this use case takes.
 */
package ooo.just.domain.usecases.sportclub

import io.reactivex.Completable
import ooo.just.domain.common.AmateurClubBase
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.usecases.UseCase

class CreateAmateurClubProfileUseCase(
    private val repository: ClubsRepository
): UseCase {
    /**
     * Arguments are passed by position, so this list must keep matching the repository signature.
     * Swapping two String fields such as countryId and cityId would still compile.
     */
    operator fun invoke(
        clubName: String,
        alias: String,
        ownerPosition: String,
        countryId: String,
        cityId: String,
        organizationType: OrganizationType,
        isWorkingWithDisabledPeople: Boolean,
        basedOn: AmateurClubBase,
        discipline: JustDisciplineEntity,
        league: LeagueEntity?,
        idempotencyKey: String
    ): Completable = repository.createAmateurClubProfile(
        clubName, alias, ownerPosition, countryId, cityId, organizationType, isWorkingWithDisabledPeople,
        basedOn, discipline, league, idempotencyKey
    )
}
