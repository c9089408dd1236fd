/*
 * Deletes every location record stored under a given uuid by passing it to the location repository
 * and returning the repository's Completable unchanged.
 */
package ooo.just.domain.usecases.location

import io.reactivex.Completable
import ooo.just.domain.repo.LocationRepository
import ooo.just.domain.usecases.UseCase

class DeleteAllLocationByIdUseCase(private val repo: LocationRepository) : UseCase {

    operator fun invoke(uuid: String): Completable = repo.deleteAllLocationById(uuid)
}
