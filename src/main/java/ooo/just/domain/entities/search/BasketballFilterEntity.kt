/*
 * Holds the basketball-specific criteria of a sportsmen search, on top of the shared filter fields
 * that it forwards to SearchSportsmenFilterEntity. As a data class, it is changed through copy
 * rather than mutation.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity

/**
 * The shared fields are both overridden here and passed to the superclass constructor, so both
 * levels see the same values. Each selection list defaults to one pair per enum constant, in
 * values() order, with every flag false; an enum with three constants yields three unselected
 * pairs. Other criteria default to null, except includeAmateurs (true) and isInitialSearch
 * (false).
 */
data class BasketballFilterEntity(
    override val disciplineSlag: String,
    override val disabilitySearch: DisabilitySearch,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val query: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,
    val league: LeagueEntity? = null,
    val matchesPlayed: Int? = null,
    val points: Int? = null,
    val minutesOnField: Int? = null,
    val passes: Int? = null,
    val rebounds: Int? = null,
    val steals: Int? = null,
    val ageRange: Pair<Int, Int>? = null,
    val heightRange: Pair<Int, Int>? = null,
    val weightRange: Pair<Int, Int>? = null,
    val wage: Int? = null,
    val gender: Gender? = null,
    val yearsOfExperience: Int? = null,
    val includeAmateurs: Boolean = true,
    val isInitialSearch: Boolean = false,
    val teamRoles: List<Pair<BasketballTeamRole, Boolean>> = BasketballTeamRole.values().map { it to false },
    val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { it to false },
    val strongArms: List<Pair<StrongArm, Boolean>> = StrongArm.values().map { it to false }
) : SearchSportsmenFilterEntity(
    disciplineSlag = disciplineSlag,
    disabilitySearch = disabilitySearch,
    limit = limit,
    offset = offset,
    query = query,
    country = country,
    city = city
)
