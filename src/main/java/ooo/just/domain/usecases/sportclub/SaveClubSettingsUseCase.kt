/*
 * Sends a SportClubSettingsEntity to ClubsRepository.saveClubSettings and returns the settings
 * entity the repository emits. Like SaveClubInfoUseCase, it does not implement UseCase.
 */
package ooo.just.domain.usecases.sportclub

import io.reactivex.Single
import ooo.just.domain.entities.SportClubSettingsEntity
import ooo.just.domain.repo.ClubsRepository

class SaveClubSettingsUseCase(
    private val clubsRepository: ClubsRepository
) {
    operator fun invoke(sportClubSettingsEntity: SportClubSettingsEntity): Single<SportClubSettingsEntity> =
        clubsRepository.saveClubSettings(sportClubSettingsEntity)
}
