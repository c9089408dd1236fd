/*
 * Fetches pages of cities for a country from JustWebApi and converts each response item through
 * its entity property. Both methods call the same backend getCities endpoint, and search only adds
 * the query argument. Errors are logged and then still delivered to the subscriber.
 */
package ooo.just.data.repo

import android.util.Log
import io.reactivex.Single
import ooo.just.data.datasources.JustWebApi
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.repo.CitiesRepository

class RemoteCitiesRepository(
    private val backend: JustWebApi
): CitiesRepository {
    override fun getCities(
        countryId: String,
        offset: Int,
        limit: Int
    ): Single<List<CityEntity>> {
        // offset and limit go to the backend unchanged, so offset 40 with limit 20 asks for the
        // third page of 20 cities.
        return backend
            .getCities(
                countryId = countryId,
                offset = offset,
                limit = limit
            )
            .map { it.map { it.entity } }
            .doOnError {
                // The message is logged when it is present, and the full stack trace is logged
                // when it is null.
                Log.e(ERROR_TAG, it.message?:it.stackTraceToString())
            }
    }

    override fun searchCities(
        countryId: String,
        offset: Int,
        limit: Int,
        query: String
    ): Single<List<CityEntity>> {
        // This uses the same endpoint as getCities with the query added. An error logs here and
        // still fails the Single.
        return backend
            .getCities(
                countryId = countryId,
                offset = offset,
                limit = limit,
                query = query
            )
            .map { it.map { it.entity } }
            .doOnError {
                Log.e(ERROR_TAG, it.message?:it.stackTraceToString())
            }
    }

    private companion object {
        const val ERROR_TAG = "RemoteCitiesRepository"
    }
}
