/*
 * Callable use case that fetches a page of countries from the repository and returns them as a
 * Single.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CountriesRepository

class GetCountryCodesUseCase(
    private val repo: CountriesRepository
) : UseCase {

    operator fun invoke(limit: Int, offset: Int): Single<List<CountryEntity>> {
        // The positional true fills the first getCountries parameter, while limit and offset are
        // passed by name.
        return repo.getCountries(true, limit = limit, offset = offset)
    }
}
