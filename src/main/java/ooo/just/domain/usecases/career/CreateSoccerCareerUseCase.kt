/*
 * Forwards soccer career data, including an optional StrongLeg and goal and pass counts, to
 * SportsmanCareerRepository.createSoccerCareer and returns its result unchanged.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateSoccerCareerUseCase(
    private val repository: SportsmanCareerRepository
) : UseCase {

    /**
     * The LeagueEntity argument is named level here but fills the repository's fourth positional
     * slot. Because passes and goals are both Int?, reordering them would compile but swap the two
     * counts.
     */
    operator fun invoke(
        height: Int,
        weight: Int,
        strongLeg: StrongLeg?,
        level: LeagueEntity?,
        teamRole: SoccerTeamRole?,
        matchesPlayed: Int?,
        passes: Int?,
        goals: Int?,
        idempotencyKey: String
    ) = repository.createSoccerCareer(
        height, weight, strongLeg, level, teamRole, matchesPlayed, passes, goals, idempotencyKey
    )
}
