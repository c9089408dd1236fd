/*
 * Forwards a club alias to ClubsRepository.leaveFromSportClub and returns that Completable;
 * completion or error come from the repository.
 */
package ooo.just.domain.usecases.sportclub

import io.reactivex.Completable
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.usecases.UseCase

class LeaveFromSportClubUseCase(
    private val repo: ClubsRepository
): UseCase {
    operator fun invoke(alias: String): Completable = repo.leaveFromSportClub(alias)
}
