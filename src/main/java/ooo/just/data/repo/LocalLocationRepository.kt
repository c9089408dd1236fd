/*
 * Wraps the fused location provider and the distance/speed table of JustDatabase behind
 * LocationRepository. startLocationUpdates registers the single Callback, and each fix it receives
 * goes both to a PublishRelay read through lastLocation() and to a StateFlow read through
 * getLastLocation(). stopLocationUpdates unregisters that same callback, sets the receiving flag
 * to false and clears the stored fix to null. The save, delete and query methods run their DAO
 * work on Schedulers.io when subscribed.
 */
package ooo.just.data.repo

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.entities.database.DistanceSpeedDBEntity
import ooo.just.domain.entities.mining.DistanceSpeedEntity
import ooo.just.domain.entities.mining.LocationEntity
import ooo.just.domain.repo.LocationRepository

class LocalLocationRepository(
	private val context: Context,
	private val googleApiAvailability: GoogleApiAvailability,
	private val fusedLocationProviderClient: FusedLocationProviderClient,
	private val database: JustDatabase
): LocationRepository {
	/**
	 * One instance serves both start and stop, since removeLocationUpdates matches the callback
	 * object that was registered; a new object would leave the earlier registration running.
	 */
	private val callback = Callback()

	private val _isReceivingUpdatesState = MutableStateFlow(false)
	override fun isReceivingLocationUpdates(): StateFlow<Boolean> = _isReceivingUpdatesState.asStateFlow()

	private val _lastLocationState = MutableStateFlow<Location?>(null)
	override fun getLastLocation(): StateFlow<Location?> = _lastLocationState.asStateFlow()

	/**
	 * Holds no value, so subscribers to lastLocation() get only fixes that arrive after they
	 * subscribe, while _lastLocationState keeps the latest one.
	 */
	private val _lastLocation: Relay<Location> = PublishRelay.create<Location>()
	override fun isGooglePlayServicesAvailable(): Single<Boolean> {
		// Only ConnectionResult.SUCCESS yields true; any other status code yields false, and a
		// disposed subscriber gets nothing.
		return Single.create { emitter ->
			if(googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
				if(!emitter.isDisposed) emitter.onSuccess(true)
			} else {
				if(!emitter.isDisposed) emitter.onSuccess(false)
			}
		}
	}

	override fun lastLocation(): Observable<Location> {
		return _lastLocation
	}

	/**
	 * Callers must hold a location permission first, as the lint check for it is suppressed here.
	 */
	@SuppressLint("MissingPermission")
	override fun startLocationUpdates() {
		// High accuracy with a 20_000 ms interval, so about one fix every 20 seconds.
		val locationRequest = LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 20_000L).build()
		fusedLocationProviderClient.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
		// The flag is set right after the request call and does not wait for the returned task.
		_isReceivingUpdatesState.value = true
	}

	override fun saveLocation(locationEntity: LocationEntity): Completable {
		// Deferred: nothing is written until the Completable is subscribed, then the insert runs
		// on an io thread.
		return Completable.fromCallable {
			val distanceSpeedDBEntity = DistanceSpeedDBEntity(locationEntity)
			database.distanceSpeedDao().insertOrUpdate(distanceSpeedDBEntity)
		}.subscribeOn(Schedulers.io())
	}

	override fun deleteAllLocationById(uuid: String): Completable {
		return Completable.fromCallable {
			// blockingAwait runs the DAO delete to the end inside the callable, so the outer
			// Completable completes only after the rows are gone.
			database.distanceSpeedDao().deleteAllDistanceById(uuid).blockingAwait()
		}.subscribeOn(Schedulers.io())
	}

	override fun getAllDistanceById(uuid: String): Observable<List<DistanceSpeedEntity>> {
		// Each DAO emission is a list of rows, mapped one by one to domain entities through their
		// entity property.
		return database.distanceSpeedDao().getAllDistanceById(uuid).map { list ->
			list.map { it.entity }
		}.subscribeOn(Schedulers.io())
	}

	override fun stopLocationUpdates() {
		fusedLocationProviderClient.removeLocationUpdates(callback)
		_isReceivingUpdatesState.value = false
		// Cleared so observers of getLastLocation do not keep showing a fix from before the stop.
		_lastLocationState.value = null
	}

	private inner class Callback() : LocationCallback() {
		override fun onLocationResult(locationResult: LocationResult) {
			// Results without a fix are dropped, so neither the relay nor the state flow ever gets
			// null from here.
			if(locationResult.lastLocation == null) return
			_lastLocation.accept(locationResult.lastLocation!!)
			_lastLocationState.value = locationResult.lastLocation
		}
	}
}
