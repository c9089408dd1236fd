/*
 * Forwards a new volleyball career's fields to the repository's createVolleyballCareer and returns
 * its Completable, with no validation or subscription here.
 */
package ooo.just.domain.usecases.career

import io.reactivex.Completable
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateVolleyballCareerUseCase(private val repository: SportsmanCareerRepository) : UseCase {
    /**
     * height and weight are both Int, so swapping them still compiles. Keep their order matched to
     * the repository call.
     */
    operator fun invoke(
        height: Int,
        weight: Int,
        matchesPlayed: Int?,
        league: LeagueEntity?,
        teamRole: VolleyballTeamRole?,
        idempotencyKey: String
    ): Completable = repository.createVolleyballCareer(
        height,
        weight,
        matchesPlayed,
        league,
        teamRole,
        idempotencyKey
    )
}
