/*
 * Holds the criteria of a Csgo sportsman search as one immutable value, passing the fields shared
 * across disciplines to the SearchSportsmenFilterEntity constructor and keeping the
 * discipline-specific ones itself. As a data class it gets equals, hashCode and copy, so a changed
 * filter is built by copying with new values rather than by mutating.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity

/**
 * Optional criteria default to null; each list field defaults to every constant of its enum, in
 * declaration order, paired with false, so a fresh filter lists all options with none marked. For
 * example, an enum with three constants yields three pairs, all false.
 */
data class CsgoFilterEntity(
    override val disciplineSlag: String,

    override val disabilitySearch: DisabilitySearch,

    override val limit: Int? = null,

    override val offset: Int? = null,

    override val query: String? = null,

    override val country: CountryEntity? = null,

    override val city: CityEntity? = null,

    val gender: Gender? = null,

    val league: LeagueEntity? = null,
    val highestRank: RankEntity? = null,
    val ageRange: Pair<Int, Int>? = null,
    val wage: Int? = null,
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


    val teamRoles: List <Pair<CsgoTeamRole, Boolean>> = CsgoTeamRole.values().map{it to false},
    val jobStatuses: List <Pair<JobStatus, Boolean>> = JobStatus.values().map{it to false},
    val achievements: List <Pair<Achievement, Boolean>> = Achievement.values().map{it to false},
    val tournamentExperience: List <Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map{it to false},

    ) : SearchSportsmenFilterEntity(disciplineSlag,
        disabilitySearch,
        limit,
        offset,
        query,
        country,
        city)
