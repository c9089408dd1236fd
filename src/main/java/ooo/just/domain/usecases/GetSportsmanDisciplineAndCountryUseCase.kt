/*
 * Callable use case that returns, for an alias, a Single pair of discipline and country, where the
 * country may be null.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.repo.UserRepository

class GetSportsmanDisciplineAndCountryUseCase(
    private val repo: UserRepository
) : UseCase {
    operator fun invoke(alias: String): Single<Pair<JustDisciplineEntity, CountryEntity?>> {
        return repo.getSportsmanDiscipline(alias)
    }
}
