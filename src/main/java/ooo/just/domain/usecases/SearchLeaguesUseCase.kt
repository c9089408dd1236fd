/*
 * Searches leagues within one discipline by text, optional filters and paging. Every argument is
 * passed unchanged to the leagues repository.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.repo.LeaguesRepository

class SearchLeaguesUseCase(private val leaguesRepository: LeaguesRepository) : UseCase {
    
    /**
     * country and isProfessional default to null but come before required parameters, so a caller
     * who leaves them out must pass the later arguments by name.
     */
    operator fun invoke(
        disciplineSlug: String,
        country: CountryEntity? = null,
        isProfessional: Boolean? = null,
        query: String,
        offset: Int,
        limit: Int,
    ): Single<List<LeagueEntity>> = leaguesRepository.searchLeagues(
        disciplineSlug,
        country, isProfessional,
        query,
        offset, limit,
    )
    
}
