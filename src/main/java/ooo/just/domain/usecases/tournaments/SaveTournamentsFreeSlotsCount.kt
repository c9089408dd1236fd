/*
 * Hands an Int free slots count to TournamentsRepository.saveTournamentsFreeSlotsCount with no
 * range check, so negative values pass through, and returns its Completable.
 */
package ooo.just.domain.usecases.tournaments

import io.reactivex.Completable
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.usecases.UseCase

class SaveTournamentsFreeSlotsCount(private val repo: TournamentsRepository) : UseCase {
    operator fun invoke(tournamentsFreeSlotsCount: Int): Completable = repo.saveTournamentsFreeSlotsCount(tournamentsFreeSlotsCount)
}
