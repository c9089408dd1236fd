/*
 * Exposes basketball career creation as a callable use case that hands every argument straight to
 * SportsmanCareerRepository.createBasketballCareer and returns whatever that call returns, with no
 * validation, defaults or mapping applied here.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateBasketballCareerUseCase(
    private val repository: SportsmanCareerRepository
) : UseCase {

    /**
     * Arguments are passed by position, so their order must match the repository's parameter list.
     * Most of them are Int or Int?, so swapping two of them, such as passes and points, would
     * still compile.
     */
    operator fun invoke(
        height: Int,
        matchesPlayed: Int?,
        strongArm: StrongArm?,
        teamRole: BasketballTeamRole?,
        weight: Int,
        minutesOnField: Int?,
        passes: Int?,
        points: Int?,
        rebounds: Int?,
        steals: Int?,
        league: LeagueEntity?,
        idempotencyKey: String
    ) = repository.createBasketballCareer(
        height, matchesPlayed, strongArm, teamRole, weight, minutesOnField, passes, points, rebounds, steals, league, idempotencyKey
    )
}
