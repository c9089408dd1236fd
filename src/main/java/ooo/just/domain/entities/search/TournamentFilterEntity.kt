/*
 * Carries the tournament search criteria. The shared paging, text-query and location values go to
 * the SearchTournamentFilterEntity constructor, and the tournament-only fields stay in this class.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.TournamentStatus
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity

data class TournamentFilterEntity(
    override val disciplineSlag: String,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val textQuery: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,

    val tournamentStatus: TournamentStatus? = null,
    val minAge: String? = null,
    val minCountInTeam: String? = null,
    val experienceLevel: ExperienceLevel? = null,
    val salaryQuery: String? = null,
    val isProfessional: Boolean? = null,
    val onlyForDisabilities: Boolean? = null,
    val onlyForAmateurs: Boolean? = null,

    val isInitialSearch: Boolean = false
) : SearchTournamentFilterEntity(
    disciplineSlag = disciplineSlag,
    limit = limit,
    offset = offset,
    textQuery = textQuery,
    country = country,
    city = city
) {

    /**
     * Turns the status into a nullable flag for a request: null and Any both give null, Offline
     * gives false and Online gives true. The when must cover every TournamentStatus value, so
     * adding a new status breaks compilation until it is mapped here.
     */
    fun getTournamentStatusToRequest(): Boolean? {
        return when (tournamentStatus) {
            null,
            TournamentStatus.Any -> null
            TournamentStatus.Offline -> false
            TournamentStatus.Online -> true
        }
    }

}
