/*
 * Holds the rugby-specific criteria for a sportsmen search on top of the shared fields of
 * SearchSportsmenFilterEntity, and forwards its first seven constructor values to that base. As a
 * data class, it gets value equality, toString and copy over all its constructor properties.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity

/**
 * teamRoles and jobStatuses default to one entry per enum constant, each paired with false, so a
 * new filter lists every choice unticked. includeAmateurs starts true, isInitialSearch starts
 * false, and every other optional criterion starts null. Nothing checks that the two Ints of a
 * range pair are in order.
 */
data class RugbyFilterEntity(
    override val disciplineSlag: String,
    override val disabilitySearch: DisabilitySearch,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val query: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,
    val league: LeagueEntity? = null,
    val teamRoles: List<Pair<RugbyTeamRole, Boolean>> = RugbyTeamRole.values().map { it to false },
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
): SearchSportsmenFilterEntity(disciplineSlag, disabilitySearch, limit, offset, query, country, city)
