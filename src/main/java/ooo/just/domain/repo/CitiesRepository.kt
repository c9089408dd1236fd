/*
 * Contract for paged city lists by country id; the search variant adds a trailing query.
 */
package ooo.just.domain.repo

import io.reactivex.Single
import ooo.just.domain.entities.CityEntity

interface CitiesRepository {

    fun getCities(countryId: String, offset: Int, limit: Int): Single<List<CityEntity>>

    fun searchCities(
        countryId: String, offset: Int, limit: Int, query: String
    ): Single<List<CityEntity>>
}
