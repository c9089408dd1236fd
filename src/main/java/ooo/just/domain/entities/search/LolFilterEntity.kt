/*
 * Holds the search criteria for finding sportsmen in one discipline as an immutable data class.
 * The seven shared fields are passed unchanged to the SearchSportsmenFilterEntity constructor, and
 * the class adds its own discipline-specific criteria. Nullable criteria default to null,
 * includeAmateurs defaults to true, and isInitialSearch defaults to false.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity

/**
 * Each of the four pair lists defaults to one entry per enum constant, in declaration order, each
 * paired with false; an enum with four constants therefore yields four false pairs. Because this
 * is a data class, equals and copy cover every constructor property, the overridden ones included.
 */
data class LolFilterEntity(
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
    val teamRoles: List<Pair<LeagueOfLegendsTeamRole, Boolean>> = LeagueOfLegendsTeamRole.values()
        .map { Pair(it, false) },
    val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values()
        .map { Pair(it, false) },
    val achievements: List<Pair<Achievement, Boolean>> = Achievement.values()
        .map { Pair(it, false) },
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map { Pair(it, false) },
) : SearchSportsmenFilterEntity(disciplineSlag, disabilitySearch, limit, offset, query, country, city)
