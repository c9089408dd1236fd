/*
 * Returns the location repository's Observable of distance and speed entries for a given uuid;
 * each emission is a list, and nothing is transformed in between.
 */
package ooo.just.domain.usecases.location

import io.reactivex.Observable
import ooo.just.domain.entities.mining.DistanceSpeedEntity
import ooo.just.domain.repo.LocationRepository
import ooo.just.domain.usecases.UseCase

class GetAllDistanceByIdFromLocationUseCase(private val repo: LocationRepository) : UseCase {

    operator fun invoke(uuid: String): Observable<List<DistanceSpeedEntity>> =
        repo.getAllDistanceById(uuid)
}
