/*
 * Leaves the current sport club through the repository and emits the UserEntity the repository
 * returns.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ClubsRepository

class LeaveSportClubUseCase(private val repo: ClubsRepository) : UseCase {

    operator fun invoke(): Single<UserEntity> {
        return repo.leaveSportClub()
    }

}
