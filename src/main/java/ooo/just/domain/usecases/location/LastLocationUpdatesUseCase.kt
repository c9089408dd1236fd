/*
 * Streams android Location values from the location repository's lastLocation call as an
 * Observable, passed through without any change.
 */
package ooo.just.domain.usecases.location

import android.location.Location
import io.reactivex.Observable
import ooo.just.domain.repo.LocationRepository
import ooo.just.domain.usecases.UseCase

class LastLocationUpdatesUseCase(private val repo: LocationRepository) : UseCase {

    operator fun invoke(): Observable<Location> = repo.lastLocation()
}
