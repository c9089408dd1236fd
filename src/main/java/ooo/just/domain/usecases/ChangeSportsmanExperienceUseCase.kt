/*
 * Changes the sportsman's Experience by forwarding it to SportsmanProfileRepository, which reports
 * only completion or error.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable
import javax.inject.Inject

import ooo.just.domain.common.Experience
import ooo.just.domain.repo.SportsmanProfileRepository

class ChangeSportsmanExperienceUseCase @Inject constructor(
    private val repo: SportsmanProfileRepository
) : UseCase {
    operator fun invoke(experience: Experience): Completable = repo.changeSportsmanExperience(experience)
}
