/*
 * Saves the given sportsman profile through the repository and completes when the repository's
 * Completable completes.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.repo.SportsmanProfileRepository

class SaveSportsmanInfoUseCase(private val repo: SportsmanProfileRepository) : UseCase {

    operator fun invoke(sportsmanProfile: SportsmanProfileEntity): Completable {
        return repo.saveSportsmanInfo(sportsmanProfile)
    }

}
