/*
 * Holds every criterion for searching sportsmen in one discipline. The shared ones (discipline,
 * disability search, paging, text query, country and city) are passed up to
 * SearchSportsmenFilterEntity, and the discipline-specific ones stay here. Nullable criteria
 * default to null. Multi-choice criteria are lists that pair an enum constant with a selection
 * flag.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity

/**
 * Each list default is built from values(), so it holds one pair per constant in declaration
 * order, all false at first. For example, three team roles give three pairs such as (role, false).
 * As a data class, equals and copy cover every field, lists included.
 */
data class OverwatchFilterEntity(
    override val disciplineSlag: String,
    override val disabilitySearch: DisabilitySearch,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val query: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,
    val league: LeagueEntity? = null,
    val highestMmr: Int? = null,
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
    val teamRoles: List<Pair<OverwatchTeamRole, Boolean>> =
        OverwatchTeamRole.values().map { it to false },
    val jobStatuses: List<Pair<JobStatus, Boolean>> =
        JobStatus.values().map { it to false },
    val achievements: List<Pair<Achievement, Boolean>> =
        Achievement.values().map { it to false },
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>> =
        TournamentExperience.values().map { it to false }
) : SearchSportsmenFilterEntity(
    disciplineSlag = disciplineSlag,
    disabilitySearch = disabilitySearch,
    limit = limit,
    offset = offset,
    query = query,
    country = country,
    city = city
)
