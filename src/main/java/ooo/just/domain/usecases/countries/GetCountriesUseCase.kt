/*
 * Loads one page of countries from CountriesRepository and returns the repository's Single
 * unchanged.
 */
package ooo.just.domain.usecases.countries

import io.reactivex.Single
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CountriesRepository
import ooo.just.domain.usecases.UseCase

class GetCountriesUseCase(private val countriesRepository: CountriesRepository) : UseCase {

    /**
     * Because limit and offset are named arguments, their order in this call cannot swap them.
     */
    operator fun invoke(limit: Int, offset: Int): Single<List<CountryEntity>> =
            countriesRepository.getCountries(limit = limit, offset = offset)
}
