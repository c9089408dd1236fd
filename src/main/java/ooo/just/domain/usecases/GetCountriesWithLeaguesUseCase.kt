/*
 * Callable use case that fetches one page of countries, keeping only those with leagues in the
 * given discipline slug.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CountriesRepository

class GetCountriesWithLeaguesUseCase(
    private val repo: CountriesRepository
) : UseCase {

    operator fun invoke(disciplineSlug: String, offset: Int, limit: Int): Single<List<CountryEntity>> {
        // Named arguments map limit and offset correctly even though this invoke takes offset
        // before limit.
        return repo.getCountries(onlyWithLeaguesInSlug = disciplineSlug, limit = limit, offset = offset)
    }
}
