/*
 * Declares tournament operations: creation with an idempotency key, reading and saving the
 * free-slot count, publishing with a token, withdrawal, filtered search and map markers, paging by
 * publisher, update and deletion.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Single

import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchTournamentFilterEntity

interface TournamentsRepository {

    fun createTournament(tournamentEntity: TournamentEntity, idempotencyKey: String): Single<TournamentEntity>
    fun getTournamentsFreeSlotsCount(): Single<Int>
    fun saveTournamentsFreeSlotsCount(tournamentsFreeSlotsCount: Int): Completable
    fun publishTournament(id: String, token: String): Completable
    fun withdrawTournament(id: String): Completable
    fun getTournaments(filter: SearchTournamentFilterEntity): Single<List<TournamentEntity>>
    /**
     * Takes limit before offset, the reverse of getSportsmanClubsList, and since both are Int a
     * swapped call still compiles.
     */
    fun getUserTournaments(publisherId: String, limit: Int, offset: Int): Single<List<TournamentEntity>>
    fun updateTournament(tournamentEntity: TournamentEntity): Single<TournamentEntity>
    fun deleteTournament(id: String): Completable
    fun getTournamentsMapMarkers(filter: SearchTournamentFilterEntity): Single<List<MapMarkerEntity>>
}
