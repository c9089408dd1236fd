/*
 * Passes a request id to ClubsRepository.declineSportsmanRequest and returns that call's result
 * unchanged.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.ClubsRepository

class DeclineSportsmanRequestUseCase(private val repo: ClubsRepository) : UseCase {
    operator fun invoke(requestId: String) = repo.declineSportsmanRequest(requestId)
}
