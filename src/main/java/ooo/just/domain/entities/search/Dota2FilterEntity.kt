/*
 * Holds the criteria for searching Dota 2 sportsmen as an immutable data class. The shared fields
 * (discipline, disability search, paging, query, country, city) both override the parent's
 * properties and pass up to the SearchSportsmenFilterEntity constructor, while the rest are
 * Dota-specific. Unset scalar criteria default to null, includeAmateurs defaults to true and
 * isInitialSearch to false.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity

/**
 * Each list pairs an enum value with a selection flag; by default it holds every value of that
 * enum, in declaration order, with false, so a new filter selects none of them. Being a data
 * class, copy() yields changed filters, and equals compares every field, the lists included.
 */
data class Dota2FilterEntity(
    override val disciplineSlag: String,
    override val disabilitySearch: DisabilitySearch,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val query: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,
    val league: LeagueEntity? = null,
    val highestRank: RankEntity? = null,
    val ageRange: Pair<Int, Int>? = null,
    val wage: Int? = null,
    val gender: Gender? = null,
    val yearsOfExperience: Int? = null,
    val bootcampExperience: Boolean? = null,
    val captainExperience: Boolean? = null,
    val coachExperience: Boolean? = null,
    val awayTournamentExperience: Boolean? = null,
    val readyToRelocation: Boolean? = null,
    val readyToTrainingInBootcamp: Boolean? = null,
    val readyToAwayTournaments: Boolean? = null,
    val includeAmateurs: Boolean = true,
    val isInitialSearch: Boolean = false,

    val teamRoles: List<Pair<Dota2TeamRole, Boolean>> = Dota2TeamRole.values().map { it to false },
    val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { it to false },
    val achievements: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>> =
        TournamentExperience.values().map { it to false },
) : SearchSportsmenFilterEntity(
    disciplineSlag = disciplineSlag,
    disabilitySearch = disabilitySearch,
    limit = limit,
    offset = offset,
    query = query,
    country = country,
    city = city,
)
