package ooo.just.domain.usecases.career

import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateFootballCareerUseCase(
    private val repository: SportsmanCareerRepository
) : UseCase {

    /**
     * Passed by position; height and weight are both Int, so a swapped order would still compile.
     */
    operator fun invoke(
        height: Int, weight: Int, matchesPlayed: Int?, league: LeagueEntity?, teamRole: FootballTeamRole?, idempotencyKey: String
    ) = repository.createFootballCareer(height, weight, matchesPlayed, league, teamRole, idempotencyKey)
}
