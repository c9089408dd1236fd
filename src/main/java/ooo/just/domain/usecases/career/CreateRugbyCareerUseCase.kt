/*
 * Passes rugby career data straight through to SportsmanCareerRepository.createRugbyCareer in a
 * fixed positional order and returns its result. The height and weight Ints could be swapped
 * without a compile error.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateRugbyCareerUseCase(
    private val repository: SportsmanCareerRepository
) : UseCase {

    operator fun invoke(height: Int, weight: Int, matchesPlayed: Int?, league: LeagueEntity?, teamRole: RugbyTeamRole?, idempotencyKey: String) =
        repository.createRugbyCareer(height, weight, matchesPlayed, league, teamRole, idempotencyKey)
}
