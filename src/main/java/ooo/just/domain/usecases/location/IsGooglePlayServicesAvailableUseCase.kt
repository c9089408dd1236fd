/*
 * Reports, as a Single emitting one Boolean, whether the location repository finds Google Play
 * services available.
 */
package ooo.just.domain.usecases.location

import io.reactivex.Single
import ooo.just.domain.repo.LocationRepository
import ooo.just.domain.usecases.UseCase

class IsGooglePlayServicesAvailableUseCase(private val repo: LocationRepository) : UseCase {

    operator fun invoke(): Single<Boolean> = repo.isGooglePlayServicesAvailable()
}
