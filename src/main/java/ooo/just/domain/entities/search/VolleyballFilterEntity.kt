/*
 * Holds volleyball-specific criteria for a sportsman search as an immutable value. The shared
 * criteria are passed up to SearchSportsmenFilterEntity, while the league, ranges, roles and job
 * statuses stay here, so changed filters are made with copy rather than by mutation.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity

/**
 * The constructor forwards seven shared arguments to the superclass in the same order. teamRoles
 * and jobStatuses start as every enum value paired with false, so a default filter lists all
 * options with no flag set. includeAmateurs defaults to true and isInitialSearch to false.
 */
data class VolleyballFilterEntity(
    override val disciplineSlag: String,
    override val disabilitySearch: DisabilitySearch,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val query: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,
    val league: LeagueEntity? = null,
    val teamRoles: List<Pair<VolleyballTeamRole, Boolean>> = VolleyballTeamRole.values().map { it to false },
    val matchesPlayed: Int? = null,
    val heightRange: Pair<Int, Int>? = null,
    val weightRange: Pair<Int, Int>? = null,
    val ageRange: Pair<Int, Int>? = null,
    val wage: Int? = null,
    val gender: Gender? = null,
    val yearsOfExperience: Int? = null,
    val includeAmateurs: Boolean = true,
    val isInitialSearch: Boolean = false,
    val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { it to false }
) : SearchSportsmenFilterEntity(
    disciplineSlag,
    disabilitySearch,
    limit,
    offset,
    query,
    country,
    city
)
