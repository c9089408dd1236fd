/*
 * Calls SportsmanProfileRepository.deleteSportsmanInfo with no arguments and returns that call's
 * result unchanged.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.SportsmanProfileRepository

class DeleteSportsmanInfoUseCase(private val repo: SportsmanProfileRepository) : UseCase {
    operator fun invoke() = repo.deleteSportsmanInfo()
}
