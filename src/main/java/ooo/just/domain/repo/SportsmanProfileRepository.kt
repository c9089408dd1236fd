/*
 * Declares Rx operations on a sportsman profile: creating it with an idempotency key, listing
 * clubs by alias, changing experience, saving info, and two deletions that emit a UserEntity.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Single

import ooo.just.domain.common.Experience
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserEntity

interface SportsmanProfileRepository {

    fun createSportsmanProfile(sportsmanProfile: SportsmanProfileEntity, idempotencyKey: String): Completable

    /**
     * Takes offset before limit, the reverse of getUserTournaments in TournamentsRepository.
     */
    fun getSportsmanClubsList(alias: String, offset: Int, limit: Int): Single<List<SportClubEntity>>

    fun changeSportsmanExperience(experience: Experience): Completable

    fun saveSportsmanInfo(sportsmanProfile: SportsmanProfileEntity): Completable

    fun deleteSportsmanCareer(): Single<UserEntity>

    fun deleteSportsmanInfo(): Single<UserEntity>

}
