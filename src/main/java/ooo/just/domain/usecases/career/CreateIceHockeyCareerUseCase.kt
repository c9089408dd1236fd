package ooo.just.domain.usecases.career

import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateIceHockeyCareerUseCase(
    private val repository: SportsmanCareerRepository
) : UseCase {

    /**
     * Passed by position to createIceHockeyCareer; matchesPlayed, goals, passes and timeOnField
     * are adjacent Int? values, so reordering compiles yet misfiles figures.
     */
    operator fun invoke(
        height: Int,
        weight: Int,
        strongArm: StrongArm?,
        league: LeagueEntity?,
        teamRole: IceHockeyTeamRole?,
        matchesPlayed: Int?,
        goals: Int?,
        passes: Int?,
        timeOnField: Int?,
        idempotencyKey: String
    ) = repository.createIceHockeyCareer(
        height, weight, strongArm, league, teamRole, matchesPlayed, goals, passes, timeOnField, idempotencyKey
    )
}
