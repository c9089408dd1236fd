package ooo.just.domain.repo

import io.reactivex.Single
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity

interface LeaguesRepository {

    /**
     * A null country means every country. A null isProfessional is a third state beside true and false.
     */
    fun getLeagues(
        disciplineSlug: String,
        country: CountryEntity?,
        isProfessional: Boolean?,
        offset: Int,
        limit: Int
    ): Single<List<LeagueEntity>>

    fun searchLeagues(
        disciplineSlug: String,
        country: CountryEntity?,
        isProfessional: Boolean?,
        query: String,
        offset: Int,
        limit: Int
    ): Single<List<LeagueEntity>>
}
