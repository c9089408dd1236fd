/*
 * Saves a full UserSettingsEntity through UserRepository.updateUserSettings and returns its
 * Completable, which signals completion or error without a value.
 */
package ooo.just.domain.usecases.user

import io.reactivex.Completable
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.UseCase

class SaveUserSettingsUseCase(
    private val repo: UserRepository
) : UseCase {

    operator fun invoke(saveUserSettingsEntity: UserSettingsEntity): Completable {
        return repo.updateUserSettings(saveUserSettingsEntity)
    }
}
