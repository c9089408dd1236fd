/*
 * Exposes ad listing, map markers, creation, update, deletion, withdrawal, responses and paid
 * publishing by forwarding each call to JustAdsWebApi and mapping each returned VacancyData or
 * MapMarkerData to its entity. Create and update build the same CreateAdsRequest from a
 * VacancyEntity, and respond and publish wrap their single value in a small request object. Each
 * backend call gets a doOnError that logs under the repository tag and still passes the error on
 * to the subscriber. The count of free ad slots is kept in SharedPreferences rather than on the
 * backend, and it is read and written only when the returned Rx type is subscribed.
 */
package ooo.just.data.repo

import android.content.SharedPreferences
import android.util.Log
import io.reactivex.Completable
import io.reactivex.Single
import moe.banana.jsonapi2.HasOne
import ooo.just.data.datasources.JustAdsWebApi
import ooo.just.data.entities.CityData
import ooo.just.data.entities.CountryData
import ooo.just.data.entities.MapMarkerData
import ooo.just.data.entities.search.VacancyFilterData
import ooo.just.data.entities.vacancy.CreateAdsRequest
import ooo.just.data.entities.vacancy.PaymentsAdsRequest
import ooo.just.data.entities.vacancy.RespondAdsRequest
import ooo.just.data.entities.vacancy.VacancyData
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchVacancyFilterEntity
import ooo.just.domain.entities.search.VacancyFilterEntity
import ooo.just.domain.repo.AdsRepository

class RemoteAdsRepository(
    private val backend: JustAdsWebApi,
    private val prefs: SharedPreferences
) : AdsRepository {

    private companion object {
        const val ERROR_TAG = "ADS_REPOSITORY"
        /**
         * Preference key for the free slot count; getAdsFreeSlotsCount falls back to 0 when
         * nothing was saved under it.
         */
        const val KEY_ADS_FREE_SLOTS_COUNT = "key:ads_free_slots_count"
    }

    override fun getClubAds(
        alias: String,
        offset: Int,
        limit: Int
    ): Single<List<VacancyEntity>> {
        return backend.getClubAds(
            alias,
            offset,
            limit
        ).map { items -> items.map { item: VacancyData -> item.entity } }
            .doOnError {
                // Logs the stack trace text only when the throwable has no message.
                Log.e(ERROR_TAG, it.message ?: it.stackTraceToString())
            }
    }

    /**
     * Filter fields are read inside with(filter), so disciplineSlag, limit and offset all come
     * from the same filter object that is converted to VacancyFilterData.
     */
    override fun getAds(filter: SearchVacancyFilterEntity): Single<List<VacancyEntity>> {
        // The when is used as a value, so it must stay exhaustive; a new SearchVacancyFilterEntity
        // subtype would need its own branch here and in getAdsMapMarkers.
        return with(filter) {
            backend.getAds(
                disciplineSlag,
                when (this) {
                    is VacancyFilterEntity -> VacancyFilterData(this)
                },
                limit,
                offset
            )
        }.map { value -> value.map { item: VacancyData -> item.entity } }
            .doOnError {
                // message.toString() logs the text "null" when the throwable has no message,
                // unlike the other handlers.
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    /**
     * Offset is fixed at 0, so markers always start from the first result while the filter's limit
     * still caps how many come back.
     */
    override fun getAdsMapMarkers(filter: SearchVacancyFilterEntity): Single<List<MapMarkerEntity>> {
        return with(filter) {
            backend.getAdsMapMarkers(
                disciplineSlag,
                when (this) {
                    is VacancyFilterEntity -> VacancyFilterData(this)
                },
                limit,
                0// for ignoring value paging
            )
        }.map { results -> results.map { value: MapMarkerData -> value.entity } }
            .doOnError { Log.e("ADS_REPOSITORY", it.message.toString()) }
    }

    override fun createAds(
        vacancyEntity: VacancyEntity,
        idempotencyKey: String
    ): Single<VacancyEntity> {
        // The idempotency key goes to the backend unchanged next to the request body.
        return backend.createAds(
            CreateAdsRequest()
                .also {
                    it.adType = vacancyEntity.adType
                    it.ageMax = vacancyEntity.ageMax
                    it.ageMin = vacancyEntity.ageMin
                    it.gender = vacancyEntity.gender
                    it.isForDisabledPeople = vacancyEntity.isForDisabledPeople
                    // For example, a level of ExperienceLevel.Any leaves the request level null,
                    // while any other level is copied as is.
                    it.level = when (vacancyEntity.level) {
                        ExperienceLevel.Any -> null// Any is sent as no level
                        else -> vacancyEntity.level
                    }
                    it.tariff = vacancyEntity.tariff
                    it.salaryAmount = vacancyEntity.salaryAmount
                    it.title = vacancyEntity.title
                    it.text = vacancyEntity.text
                    // A null country or city still sends a HasOne relationship, but it wraps a
                    // data object whose id is null.
                    it.country = HasOne(CountryData().apply { id = vacancyEntity.country?.id })
                    it.city = HasOne(CityData().apply { id = vacancyEntity.city?.id })
                },
            idempotencyKey
        ).map { item -> item.entity }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: it.stackTraceToString())
            }
    }

    override fun deleteAds(id: String): Completable {
        return backend.deleteAds(id)
            .doOnError { Log.e(ERROR_TAG, it.message ?: it.stackTraceToString()) }
    }

    /**
     * The request is built field for field as in createAds, so a field added to one method must be
     * added to the other to keep both payloads alike.
     */
    override fun updateAds(vacancyEntity: VacancyEntity): Single<VacancyEntity> {
        return backend.updateAds(
            vacancyEntity.id,
            CreateAdsRequest()
                .also {
                    it.adType = vacancyEntity.adType
                    it.ageMax = vacancyEntity.ageMax
                    it.ageMin = vacancyEntity.ageMin
                    it.gender = vacancyEntity.gender
                    it.isForDisabledPeople = vacancyEntity.isForDisabledPeople
                    it.level = when (vacancyEntity.level) {
                        ExperienceLevel.Any -> null// Any is sent as no level
                        else -> vacancyEntity.level
                    }
                    it.tariff = vacancyEntity.tariff
                    it.salaryAmount = vacancyEntity.salaryAmount
                    it.title = vacancyEntity.title
                    it.text = vacancyEntity.text
                    it.country = HasOne(CountryData().apply { id = vacancyEntity.country?.id })
                    it.city = HasOne(CityData().apply { id = vacancyEntity.city?.id })
                }
        ).map { item -> item.entity }
            .doOnError { Log.e(ERROR_TAG, it.message ?: it.stackTraceToString()) }
    }

    override fun withdrawAds(id: String): Completable {
        return backend.withdrawAds(id)
            .doOnError { Log.e(ERROR_TAG, it.message ?: it.stackTraceToString()) }
    }

    override fun respondAds(message: String, id: String, idempotencyKey: String): Completable {
        return backend.respondAds(
            id,
            RespondAdsRequest().also {
                it.text = message
            },
            idempotencyKey
        ).doOnError { Log.e(ERROR_TAG, it.message ?: it.stackTraceToString()) }
    }

    /**
     * Publishing sends only the token, wrapped in PaymentsAdsRequest, for the ad with this id.
     */
    override fun publishAds(id: String, token: String): Completable {
        return backend.publishAds(
            id,
            PaymentsAdsRequest().also {
                it.token = token
            }
        ).doOnError { Log.e(ERROR_TAG, it.message ?: it.stackTraceToString()) }
    }

    override fun saveAdsFreeSlotsCount(adsFreeSlotsCount: Int): Completable {
        // The preference write runs only on subscription; apply() commits the value in memory at
        // once and writes it to disk in the background.
        return Completable.fromCallable {
            with(prefs.edit()) {
                this.putInt(KEY_ADS_FREE_SLOTS_COUNT, adsFreeSlotsCount)
                apply()
            }
        }
    }

    /**
     * Reads the stored count on each subscription, so the value reflects the latest save.
     */
    override fun getAdsFreeSlotsCount(): Single<Int> {
        return Single.fromCallable {
            prefs.getInt(KEY_ADS_FREE_SLOTS_COUNT, 0)
        }
    }
}
