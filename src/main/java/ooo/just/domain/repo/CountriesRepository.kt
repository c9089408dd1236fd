/*
 * Contract for country lookup: the local country, and paged lists with optional search.
 */
package ooo.just.domain.repo

import io.reactivex.Single
import ooo.just.domain.entities.CountryEntity

interface CountriesRepository {

    fun getLocalCountry(): Single<CountryEntity>

    /**
     * limit and offset follow defaulted parameters, so they must be passed by name; overrides
     * cannot redeclare these defaults.
     */
    fun getCountries(
        onlyWithPhoneCodes: Boolean? = null,
        onlyWithLeaguesInSlug: String? = null,
        limit: Int,
        offset: Int
    ): Single<List<CountryEntity>>

    fun searchCountries(
        query: String,
        onlyWithPhoneCodes: Boolean? = null,
        onlyWithLeaguesInSlug: String? = null,
        limit: Int,
        offset: Int
    ): Single<List<CountryEntity>>
}
