package ooo.just.domain.usecases.career

import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateFitnessCareerUseCase(
    private val repository: SportsmanCareerRepository
) : UseCase {

    /**
     * Passed by position to createFitnessCareer; height and weight are adjacent Ints, so swapping
     * them compiles without error.
     */
    operator fun invoke(
        height: Int,
        weight: Int,
        matchesPlayed: Int?,
        league: LeagueEntity?,
        teamRoles: List<Pair<FitnessTeamRole, Boolean>>,
        idempotencyKey: String
    ) = repository.createFitnessCareer(
        height, weight, matchesPlayed, league, teamRoles, idempotencyKey
    )
}
