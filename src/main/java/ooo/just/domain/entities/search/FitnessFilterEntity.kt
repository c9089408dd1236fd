/*
 * Holds the criteria for a fitness sportsmen search. The shared search fields pass straight to the
 * SearchSportsmenFilterEntity constructor, and this class adds the fitness-specific fields on top.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity

/**
 * The team role and job status lists default to every enum constant, in declaration order, paired
 * with false, so any new constant gets an entry on its own. Amateurs are included by default. The
 * range pairs are not checked here, so a first value larger than the second is accepted.
 */
data class FitnessFilterEntity(
    override val disciplineSlag: String,
    override val disabilitySearch: DisabilitySearch,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val query: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,
    val league: LeagueEntity? = null,
    val teamRoles: List<Pair<FitnessTeamRole, Boolean>> = FitnessTeamRole.values().map { it to false },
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
