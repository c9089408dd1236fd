/*
 * Mixes two reactive styles. StateFlows carry the last fix and whether updates are running, while
 * RxJava types carry stored per-uuid locations, distance and speed, and a stream of fixes.
 */
package ooo.just.domain.repo

import android.location.Location
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.StateFlow
import ooo.just.domain.entities.mining.DistanceSpeedEntity
import ooo.just.domain.entities.mining.LocationEntity

interface LocationRepository {

    fun deleteAllLocationById(uuid: String): Completable

    fun getAllDistanceById(uuid: String): Observable<List<DistanceSpeedEntity>>

    /**
     * A StateFlow always holds a value, so null is the only way it can report that there is no
     * location.
     */
    fun getLastLocation(): StateFlow<Location?>

    fun isGooglePlayServicesAvailable(): Single<Boolean>

    fun isReceivingLocationUpdates(): StateFlow<Boolean>

    fun lastLocation(): Observable<Location>

    fun saveLocation(locationEntity: LocationEntity): Completable

    /**
     * Returns Unit, as does stopLocationUpdates, so neither completion nor an error reaches the
     * caller through these calls.
     */
    fun startLocationUpdates()

    fun stopLocationUpdates()
}
