/*
 * Searches countries by text query, delegating to CountriesRepository.searchCountries without
 * setting any other filter here.
 */
package ooo.just.domain.usecases.countries

import io.reactivex.Single
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CountriesRepository
import ooo.just.domain.usecases.UseCase

class SearchCountriesUseCase(private val countriesRepository: CountriesRepository) : UseCase {

    /**
     * The query goes in first by position, and named limit and offset keep the paging values from
     * being swapped.
     */
    operator fun invoke(query: String, limit: Int, offset: Int): Single<List<CountryEntity>> =
            countriesRepository.searchCountries(query, limit = limit, offset = offset)

}
