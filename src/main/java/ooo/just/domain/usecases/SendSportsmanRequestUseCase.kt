/*
 * Sends a sportsman request to the club with the given id through the clubs repository and emits
 * the request entity it returns.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.domain.repo.ClubsRepository

class SendSportsmanRequestUseCase(private val repo: ClubsRepository) : UseCase {
    
    operator fun invoke(clubId: String): Single<SportClubSportsmanRequestEntity> = repo.sendSportsmanRequest(clubId)
    
}
