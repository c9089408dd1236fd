/*
 * Searches countries by query through CountriesRepository, narrowing the results with the
 * onlyWithLeaguesInSlug argument set to the given discipline slug.
 */
package ooo.just.domain.usecases.countries

import io.reactivex.Single
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CountriesRepository
import ooo.just.domain.usecases.UseCase

class SearchCountriesWithLeaguesUseCase(private val repo: CountriesRepository) : UseCase {

    /**
     * This method takes offset before limit, but named arguments route each value to the matching
     * repository parameter.
     */
    operator fun invoke(query: String, disciplineSlug: String, offset: Int, limit: Int): Single<List<CountryEntity>> {
        return repo.searchCountries(query, onlyWithLeaguesInSlug = disciplineSlug, limit = limit, offset = offset)
    }
}
