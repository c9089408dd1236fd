/*
 * Reads the tournaments free slots count from TournamentsRepository as a Single<Int>, with no
 * caching or validation in this class.
 */
package ooo.just.domain.usecases.tournaments

import io.reactivex.Single
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.usecases.UseCase

class GetTournamentsFreeSlotsCount(private val repo: TournamentsRepository) : UseCase {
    operator fun invoke(): Single<Int> = repo.getTournamentsFreeSlotsCount()
}
