/*
 * Fetches one page of cities for a country by delegating to CitiesRepository, passing only the
 * country's id.
 */
package ooo.just.domain.usecases.cities

import io.reactivex.Single
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CitiesRepository
import ooo.just.domain.usecases.UseCase

class GetCitiesUseCase(private val repo: CitiesRepository) : UseCase {

    /**
     * Passes offset before limit, the reverse of this method's own parameter order.
     */
    operator fun invoke(country: CountryEntity, limit: Int, offset: Int): Single<List<CityEntity>> =
            repo.getCities(country.id, offset, limit)
}
