/*
 * Holds soccer-specific criteria for searching sportsmen as one data value. Multi-choice criteria
 * are lists of (value, selected) pairs, and most other criteria default to null.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity

/**
 * The seven overridden values are forwarded to the SearchSportsmenFilterEntity constructor, while
 * league and every later criterion exist only on this class.
 */
data class SoccerFilterEntity(
    override val disciplineSlag: String,
    override val disabilitySearch: DisabilitySearch,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val query: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,
    val league: LeagueEntity? = null,
    val teamRoles: List<Pair<SoccerTeamRole, Boolean>> = SoccerTeamRole.values().map {
        /**
         * Each SoccerTeamRole value starts paired with false, so a new filter lists every role
         * with none selected.
         */
        Pair(it, false)
    },
    val matchesPlayed: Int? = null,
    val goals: Int? = null,
    val passes: Int? = null,
    val heightRange: Pair<Int, Int>? = null,
    val weightRange: Pair<Int, Int>? = null,
    val strongLegs: List<Pair<StrongLeg, Boolean>> = StrongLeg.values().map {
        // Same pattern: every StrongLeg appears, all unselected.
        Pair(it, false)
    },
    val ageRange: Pair<Int, Int>? = null,
    val wage: Int? = null,
    val gender: Gender? = null,
    val yearsOfExperience: Int? = null,
    val includeAmateurs: Boolean = true,
    val isInitialSearch: Boolean = false,
    val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map {
        // Every JobStatus appears, all unselected by default.
        Pair(it, false)
    }
) : SearchSportsmenFilterEntity(
    disciplineSlag, disabilitySearch, limit, offset, query, country, city
)
