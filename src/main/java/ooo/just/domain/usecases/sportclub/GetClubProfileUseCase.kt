/*
 * Loads a club's SportClubEntity by alias from ClubsRepository, returning the repository's Single
 * unchanged.
 */
package ooo.just.domain.usecases.sportclub

import io.reactivex.Single
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.usecases.UseCase

class GetClubProfileUseCase(
    private val repo: ClubsRepository
): UseCase {
    operator fun invoke(alias: String): Single<SportClubEntity> = repo.getClubProfile(alias)
}
