/*
 * Fetches a club's discipline and country by alias. It asks UserRepository rather than
 * ClubsRepository, and the country half of the returned Pair may be null.
 */
package ooo.just.domain.usecases.sportclub

import io.reactivex.Single
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.UseCase
import kotlin.Pair

class GetClubDisciplineAndCountryUseCase(
    private val repo: UserRepository
): UseCase {
    operator fun invoke(
        alias: String
    ): Single<Pair<JustDisciplineEntity, CountryEntity?>> = repo.getClubDiscipline(alias)
}
