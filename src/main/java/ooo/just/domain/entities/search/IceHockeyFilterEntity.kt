/*
 * Holds the criteria of an ice hockey sportsmen search in one immutable value. The shared criteria
 * (discipline, disability search, paging, query and location) are passed up to
 * SearchSportsmenFilterEntity, and the hockey-specific ones stay here. Optional numbers and ranges
 * default to null.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity

/**
 * Each option list defaults to every value of its enum paired with false, so a new filter lists
 * all team roles, strong arms and job statuses unselected. includeAmateurs starts true and
 * isInitialSearch starts false.
 */
data class IceHockeyFilterEntity(
    override val disciplineSlag: String,
    override val disabilitySearch: DisabilitySearch,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val query: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,
    val league: LeagueEntity? = null,
    val teamRoles: List<Pair<IceHockeyTeamRole, Boolean>> = IceHockeyTeamRole.values().map { it to false },
    val matchesPlayed: Int? = null,
    val goals: Int? = null,
    val minutesOnField: Int? = null,
    val missedPucks: Int? = null,
    val passes: Int? = null,
    val strongArms: List<Pair<StrongArm, Boolean>> = StrongArm.values().map { it to false },
    val ageRange: Pair<Int, Int>? = null,
    val heightRange: Pair<Int, Int>? = null,
    val weightRange: Pair<Int, Int>? = null,
    val wage: Int? = null,
    val gender: Gender? = null,
    val yearsOfExperience: Int? = null,
    val includeAmateurs: Boolean = true,
    val isInitialSearch: Boolean = false,
    val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { it to false },
) : SearchSportsmenFilterEntity(
    disciplineSlag = disciplineSlag,
    disabilitySearch = disabilitySearch,
    limit = limit,
    offset = offset,
    query = query,
    country = country,
    city = city
)
