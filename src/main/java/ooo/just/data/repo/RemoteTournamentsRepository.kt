/*
 * Implements the tournaments repository on top of a web API, turning domain filters and tournament
 * entities into request objects and mapping each response back into domain entities. Read calls
 * return Single lists, and write calls either build a request body or pass an id through. Every
 * backend call logs its failure under one tag and still passes the error on to the subscriber. A
 * free-slots count is kept apart from the API in SharedPreferences, and it is written and read
 * through Rx wrappers, so disk access happens only on subscribe.
 */
package ooo.just.data.repo

import android.content.SharedPreferences
import android.util.Log

import androidx.core.content.edit

import io.reactivex.Completable
import io.reactivex.Single

import moe.banana.jsonapi2.HasOne

import ooo.just.data.datasources.JustTournamentsWebApi
import ooo.just.data.entities.CityData
import ooo.just.data.entities.CountryData
import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.search.TournamentsFilterData
import ooo.just.data.entities.tournaments.CreateTournamentsRequest
import ooo.just.data.entities.vacancy.PaymentsAdsRequest
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchTournamentFilterEntity
import ooo.just.domain.entities.search.TournamentFilterEntity
import ooo.just.domain.repo.TournamentsRepository

class RemoteTournamentsRepository(
    private val backend: JustTournamentsWebApi,
    private val prefs: SharedPreferences
): TournamentsRepository {

    private companion object {
        const val ERROR_TAG = "TOURNAMENTS_REPOSITORY"
        /**
         * Both the save and get methods below use this key, so changing it drops any count saved
         * under the old key.
         */
        const val KEY_TOURNAMENTS_FREE_SLOTS_COUNT = "key:tournaments_free_slots_count"
    }

    /**
     * The filter's slag selects the discipline, limit and offset page the results, and the rest of
     * the filter is packed into TournamentsFilterData. The error logging sits outside the when, so
     * it covers the whole result.
     */
    override fun getTournaments(
        filter: SearchTournamentFilterEntity
    ): Single<List<TournamentEntity>> = when(filter) {
        is TournamentFilterEntity -> {
            val disciplineSlag = filter.disciplineSlag
            val filterData = TournamentsFilterData(filter)
            val limit = filter.limit
            val offset = filter.offset
            backend.getTournaments(disciplineSlag, filterData, limit, offset)
                .map { it.map { m -> m.entity } }
        }
    }.doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    override fun getTournamentsMapMarkers(
        filter: SearchTournamentFilterEntity
    ): Single<List<MapMarkerEntity>> = when(filter) {
        is TournamentFilterEntity -> {
            val disciplineSlag = filter.disciplineSlag
            val filterData = TournamentsFilterData(filter)
            val limit = filter.limit
            // The offset is fixed at 0, so the filter's own offset is ignored and only the first
            // `limit` markers are ever requested.
            backend.getTournamentsMapMarkers(disciplineSlag, filterData, limit, 0)
                .map { it.map { m -> m.entity } }
        }
    }.doOnError {
        Log.e(ERROR_TAG, it.message.toString())
    }

    /**
     * When the throwable has no message, this logs its stack trace, whereas the two filter queries
     * above log the text "null" in that case.
     */
    override fun getUserTournaments(
        publisherId: String, limit: Int, offset: Int
    ): Single<List<TournamentEntity>> =
        backend.getUserTournaments(publisherId, limit, offset)
            .map { it.map { tournaments -> tournaments.entity } }
            .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Copies the entity into the request field by field and passes the idempotency key unchanged
     * to the backend.
     */
    override fun createTournament(
        tournamentEntity: TournamentEntity, idempotencyKey: String
    ): Single<TournamentEntity> = CreateTournamentsRequest().let { request ->
        request.ageMin = tournamentEntity.ageMin
        request.isForDisabledPeople = tournamentEntity.isForDisabledPeople
        request.isOnline = tournamentEntity.isOnline
        request.prize = tournamentEntity.prize
        // ExperienceLevel.Any becomes null, so "any level" is sent as no level at all.
        request.level = tournamentEntity.level.takeIf { it != ExperienceLevel.Any }
        request.tariff = tournamentEntity.tariff
        request.teamPlayersCount = tournamentEntity.teamPlayersCount
        request.startDatetime = tournamentEntity.startDateTime
        request.endDatetime = tournamentEntity.endDateTime
        request.title = tournamentEntity.title
        request.text = tournamentEntity.text

        // Each relationship is a to-one link holding only an id, so a missing country, city or
        // discipline is sent with a null id.
        request.country = HasOne(
            CountryData().apply { id = tournamentEntity.country?.id }
        )
        request.city = HasOne(CityData().apply { id = tournamentEntity.city?.id })
        request.discipline = HasOne(
            DisciplineData().apply { id = tournamentEntity.discipline?.id }
        )
        backend.createTournament(request, idempotencyKey)
            .map { it.entity }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
    }

    override fun deleteTournament(id: String): Completable =
        backend.deleteTournament(id)
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * Uses the same field mapping as createTournament but sends the entity's id and no idempotency
     * key. Any change to one mapping has to be repeated in the other.
     */
    override fun updateTournament(
        tournamentEntity: TournamentEntity
    ): Single<TournamentEntity> {
        val id = tournamentEntity.id
        val request = CreateTournamentsRequest().also { request ->
            request.ageMin = tournamentEntity.ageMin
            request.isForDisabledPeople = tournamentEntity.isForDisabledPeople
            request.isOnline = tournamentEntity.isOnline
            request.prize = tournamentEntity.prize
            request.level = tournamentEntity.level.takeIf { level ->
                level != ExperienceLevel.Any
            }
            request.tariff = tournamentEntity.tariff
            request.teamPlayersCount = tournamentEntity.teamPlayersCount
            request.startDatetime = tournamentEntity.startDateTime
            request.endDatetime = tournamentEntity.endDateTime
            request.title = tournamentEntity.title
            request.text = tournamentEntity.text

            request.country = HasOne(
                CountryData().apply { this.id = tournamentEntity.country?.id }
            )
            request.city = HasOne(CityData().apply { this.id = tournamentEntity.city?.id })
            request.discipline = HasOne(
                DisciplineData().apply { this.id = tournamentEntity.discipline?.id }
            )
        }

        return backend.updateTournament(id, request)
            .map { it.entity }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
    }

    override fun withdrawTournament(id: String): Completable =
        backend.withdrawTournament(id).doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }

    /**
     * The payment token goes in the request body, and the tournament id is sent as a separate
     * argument.
     */
    override fun publishTournament(id: String, token: String): Completable =
        PaymentsAdsRequest().let { request ->
            request.token = token
            backend.publishTournament(id, request).doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
        }

    override fun saveTournamentsFreeSlotsCount(
        tournamentsFreeSlotsCount: Int
    ): Completable = Completable.fromCallable {
        // androidx's edit applies by default, so the Completable finishes once the value is in
        // memory, possibly before it reaches disk.
        prefs.edit {
            putInt(KEY_TOURNAMENTS_FREE_SLOTS_COUNT, tournamentsFreeSlotsCount)
        }
    }

    override fun getTournamentsFreeSlotsCount(): Single<Int> = Single.fromCallable {
        // Returns 0 if no count has ever been saved.
        prefs.getInt(KEY_TOURNAMENTS_FREE_SLOTS_COUNT, 0)
    }
}
