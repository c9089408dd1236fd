/*
 * Adapts the backend league listing endpoint to the domain LeaguesRepository, turning each
 * response item into a LeagueEntity. Both methods call the same backend getLeagues and differ only
 * in that the search passes the query as q. A missing country becomes a null countryId, and
 * isProfessional is passed on as it stands. Errors are logged under one tag and still reach the
 * subscriber.
 */
package ooo.just.data.repo

import android.util.Log

import io.reactivex.Single

import ooo.just.data.datasources.JustWebApi
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.repo.LeaguesRepository

class RemoteLeaguesRepository(
        private val backend: JustWebApi
) : LeaguesRepository {

    /**
     * offset and limit go straight to the backend for paging, with no caching or merging of pages
     * here.
     */
    override fun getLeagues(
            disciplineSlug: String,
            country: CountryEntity?,
            isProfessional: Boolean?,
            offset: Int,
            limit: Int
    ): Single<List<LeagueEntity>> =
            backend
                    .getLeagues(
                            disciplineSlug = disciplineSlug,
                            countryId = country?.id,
                            isPro = isProfessional,
                            offset = offset,
                            limit = limit
                    )
                    .map { response -> response.map { league -> league.entity } }
                    .doOnError { error -> Log.e(ERROR_TAG, error.message ?: Log.getStackTraceString(error)) }

    /**
     * Shares the endpoint and mapping with getLeagues, so a change to the request or the mapping
     * has to be made in both places.
     */
    override fun searchLeagues(
            disciplineSlug: String,
            country: CountryEntity?,
            isProfessional: Boolean?,
            query: String,
            offset: Int,
            limit: Int
    ): Single<List<LeagueEntity>> =
            backend
                    .getLeagues(
                            disciplineSlug = disciplineSlug,
                            countryId = country?.id,
                            isPro = isProfessional,
                            q = query,
                            offset = offset,
                            limit = limit
                    )
                    .map { response -> response.map { league -> league.entity } }
                    .doOnError { error -> Log.e(ERROR_TAG, error.message ?: Log.getStackTraceString(error)) }

    private companion object {

        /**
         * Tag passed to Log.e by both methods.
         */
        const val ERROR_TAG = "LeaguesRepository"

    }

}
