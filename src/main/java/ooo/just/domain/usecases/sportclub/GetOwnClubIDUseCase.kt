/*
 * Takes no input and returns the Single<String> from ClubsRepository.getOwnClubID unchanged.
 */
package ooo.just.domain.usecases.sportclub

import io.reactivex.Single
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.usecases.UseCase

class GetOwnClubIDUseCase(
    private val repo: ClubsRepository
): UseCase {
    operator fun invoke(): Single<String> = repo.getOwnClubID()
}
