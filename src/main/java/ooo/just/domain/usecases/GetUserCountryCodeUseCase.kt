/*
 * Emits the user's local country by returning the repository's getLocalCountry Single unchanged.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CountriesRepository

class GetUserCountryCodeUseCase(private val repo: CountriesRepository) : UseCase {

    operator fun invoke(): Single<CountryEntity> {
        return repo.getLocalCountry()
    }

}
