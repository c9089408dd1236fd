package ooo.just.domain.repo

import io.reactivex.Single
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity

interface LeaguesRepository {

    /**
     * isProfessional is the only nullable filter. Null is a third state beside true and false.
     */
    fun getLeagues(
        disciplineSlug: String,
        country: CountryEntity,
        isProfessional: Boolean?,
        offset: Int,
        limit: Int
    ): Single<List<LeagueEntity>>

    fun searchLeagues(
        disciplineSlug: String,
        country: CountryEntity,
        isProfessional: Boolean?,
        query: String,
        offset: Int,
        limit: Int
    ): Single<List<LeagueEntity>>
}
