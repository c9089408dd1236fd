/*
 * Calls SportsmanProfileRepository.deleteSportsmanCareer with no arguments and returns whatever
 * that call yields.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.SportsmanProfileRepository

class DeleteSportsmanCareerUseCase(private val repo: SportsmanProfileRepository) {
    operator fun invoke() = repo.deleteSportsmanCareer()
}
