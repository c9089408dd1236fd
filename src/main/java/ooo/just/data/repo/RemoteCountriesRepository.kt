/*
 * Provides countries from JustWebApi: the country detected from the caller's IP, and paged lists
 * optionally filtered by a title query, phone codes and a league slug. A fallback CountryEntity is
 * built once at construction from the device locale. Its calling code is looked up with
 * libphonenumber, and it is returned when IP detection fails. The list calls map each item through
 * entity and log errors before passing them on.
 */
package ooo.just.data.repo

import android.content.Context
import android.util.Log
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.Single
import ooo.just.data.datasources.JustWebApi
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CountriesRepository
import java.util.Locale

class RemoteCountriesRepository(
    private val backend: JustWebApi,
    context: Context
): CountriesRepository {

    /**
     * Holds a whole CountryEntity, not just a code. It is set once in init and reused for every
     * failed IP lookup.
     */
    private val countryCode: CountryEntity

    init {
        // Fallback country built from the device's first locale
        val locale = context.resources.configuration.locales
            .takeIf { !it.isEmpty() }
            ?.get(0)
            ?: Locale.ENGLISH
        // getCountryCodeForRegion gives the numeric calling code, for example 1 for region US,
        // stored as a string. For a region libphonenumber does not know, it gives 0.
        countryCode = CountryEntity(
            "",
            locale.country,
            locale.displayCountry,
            PhoneNumberUtil.createInstance(context).getCountryCodeForRegion(locale.country).toString(),
            0.0,
            0.0
        )
    }

    override fun getLocalCountry(): Single<CountryEntity> {
        // onErrorReturn turns any backend failure into the locale-based fallback, so this Single
        // succeeds with a country from one source or the other.
        return backend
            .getCountryByIp()
            .map { it.entity }
            .onErrorReturn { countryCode }
            .doOnError {
                Log.e(ERROR_TAG, it.message?: it.stackTraceToString())
            }
    }

    /**
     * limit — How many countries to return
     * offset — Offset for paging
     */
    override fun getCountries(
        onlyWithPhoneCodes: Boolean?,
        onlyWithLeaguesInSlug: String?,
        limit: Int,
        offset: Int
    ): Single<List<CountryEntity>> {
        // The nullable filters are passed through as given. For example, limit 20 with offset 40
        // requests the third page of 20.
        return backend
            .getCountries(
                onlyWithPhoneCodes = onlyWithPhoneCodes,
                onlyWithLeaguesInSlug = onlyWithLeaguesInSlug,
                limit = limit,
                offset = offset
            )
            .map { it.map { it.entity } }
            .doOnError {
                Log.e(ERROR_TAG, it.message?:it.stackTraceToString())
            }
    }

    /**
     * query: Title of the country for searching
     * limit — How many countries to return
     * offset — Offset for paging
     */
    override fun searchCountries(
        query: String,
        onlyWithPhoneCodes: Boolean?,
        onlyWithLeaguesInSlug: String?,
        limit: Int,
        offset: Int,
    ): Single<List<CountryEntity>> {
        // This uses the same endpoint as getCountries, with the title query added to the same
        // filters and paging.
        return backend
            .getCountries(
                query = query,
                onlyWithPhoneCodes = onlyWithPhoneCodes,
                onlyWithLeaguesInSlug = onlyWithLeaguesInSlug,
                limit = limit,
                offset = offset
            )
            .map { it.map { it.entity } }
            .doOnError {
                Log.e(ERROR_TAG, it.message?:it.stackTraceToString())
            }
    }

    private companion object {
        const val ERROR_TAG = "CountriesRepository"
    }
}
