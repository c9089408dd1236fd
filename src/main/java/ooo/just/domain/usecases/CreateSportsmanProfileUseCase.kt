/*
 * Delegates to SportsmanProfileRepository.createSportsmanProfile, passing the profile entity and
 * the caller-supplied idempotency key through unchanged, and returns that call's result.
 */
package ooo.just.domain.usecases

import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.repo.SportsmanProfileRepository

class CreateSportsmanProfileUseCase(private val profileRepository: SportsmanProfileRepository) : UseCase {
    operator fun invoke(sportsmanProfile: SportsmanProfileEntity, idempotencyKey: String) = profileRepository.createSportsmanProfile(sportsmanProfile, idempotencyKey)
}
