/*
 * Contract for ads: a stored free-slot count, listing, creating, publishing, updating, withdrawing
 * and deleting ads, responding to them, and map markers.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Single
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchVacancyFilterEntity

interface AdsRepository {

    fun getAdsFreeSlotsCount(): Single<Int>

    fun saveAdsFreeSlotsCount(adsFreeSlotsCount: Int): Completable

    /**
     * respondAds and createAds take an idempotency key, while updateAds, publishAds and deleteAds
     * do not.
     */
    fun respondAds(message: String, id: String, idempotencyKey: String): Completable

    fun getAds(filter: SearchVacancyFilterEntity): Single<List<VacancyEntity>>

    fun getClubAds(alias: String, offset: Int, limit: Int): Single<List<VacancyEntity>>

    fun createAds(vacancyEntity: VacancyEntity, idempotencyKey: String): Single<VacancyEntity>

    fun publishAds(id: String, token: String): Completable

    fun updateAds(vacancyEntity: VacancyEntity): Single<VacancyEntity>

    fun deleteAds(id: String): Completable

    fun withdrawAds(id: String): Completable

    /**
     * Uses the same filter type as getAds, so one filter can drive both the list and the map.
     */
    fun getAdsMapMarkers(filter: SearchVacancyFilterEntity): Single<List<MapMarkerEntity>>
}
