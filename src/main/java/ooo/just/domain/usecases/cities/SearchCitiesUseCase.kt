/*
 * Searches a country's cities by text query, delegating to CitiesRepository with only the
 * country's id.
 */
package ooo.just.domain.usecases.cities

import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CitiesRepository
import ooo.just.domain.usecases.UseCase

class SearchCitiesUseCase(private val repo: CitiesRepository) : UseCase {

    /**
     * The return type is inferred from repo.searchCities, where offset comes before limit.
     */
    operator fun invoke(country: CountryEntity, query: String, limit: Int, offset: Int) = repo.searchCities(country.id, offset, limit, query)
}
