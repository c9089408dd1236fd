/*
 * Callable use case that fetches a page of leagues for a discipline slug, optionally narrowed by
 * country and professional flag.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.repo.LeaguesRepository

class GetLeaguesUseCase(
    private val leaguesRepository: LeaguesRepository
) : UseCase {
    /**
     * Country and isProfessional default to null but come before offset and limit, so callers that
     * omit them must pass offset and limit by name.
     */
    operator fun invoke(
        disciplineSlug: String,
        country: CountryEntity? = null,
        isProfessional: Boolean? = null,
        offset: Int,
        limit: Int
    ): Single<List<LeagueEntity>> {
        return leaguesRepository.getLeagues(disciplineSlug, country, isProfessional, offset, limit)
    }
}
