/*
 * Pages through a club's sportsmen by passing offset and limit unchecked to
 * ClubsRepository.getClubSportsmen, so zero or negative values reach the repository as given.
 */
package ooo.just.domain.usecases.sportclub

import io.reactivex.Single
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.usecases.UseCase

class GetClubSportsmenUseCase(
    private val repo: ClubsRepository
): UseCase {
    operator fun invoke(
        alias: String,
        offset: Int,
        limit: Int
    ): Single<List<UserEntity>> = repo.getClubSportsmen(alias, offset, limit)
}
