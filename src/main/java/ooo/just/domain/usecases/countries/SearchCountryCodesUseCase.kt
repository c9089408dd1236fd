/*
 * Searches countries through CountriesRepository.searchCountries, passing true as its second
 * positional argument along with the query and paging values.
 */
package ooo.just.domain.usecases.countries

import io.reactivex.Single
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CountriesRepository
import ooo.just.domain.usecases.UseCase

class SearchCountryCodesUseCase(private val repo: CountriesRepository) : UseCase {

    /**
     * limit and offset are named, so only the boolean depends on position.
     */
    operator fun invoke(query: String, limit: Int, offset: Int): Single<List<CountryEntity>> =
            repo.searchCountries(query, true, limit = limit, offset = offset)
}
