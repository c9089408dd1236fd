/*
 * Holds a set of sportsmen search criteria as an immutable data class. The seven criteria it
 * overrides are passed unchanged to the SearchSportsmenFilterEntity constructor, and every other
 * criterion lives only in this class. Copying with changed criteria goes through the generated
 * copy method.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity

/**
 * Every criterion except disciplineSlag and disabilitySearch has a default, mostly null. The
 * achievement, tournament experience and job status lists default to one pair per enum constant,
 * each paired with false. For example, an enum with three constants gives three pairs, all false.
 * includeAmateurs defaults to true and isInitialSearch to false.
 */
data class UnsupportedDisciplineFilterEntity(
    override val disciplineSlag: String,
    override val disabilitySearch: DisabilitySearch,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val query: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,
    val ageRange: Pair<Int, Int>? = null,
    val matchesPlayed: Int? = null,
    val goals: Int? = null,
    val passes: Int? = null,
    val heightRange: Pair<Int, Int>? = null,
    val weightRange: Pair<Int, Int>? = null,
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
    val isInitialSearch: Boolean = false,
    val achievements: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map { it to false },
    val includeAmateurs: Boolean = true,
    val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { it to false },
) : SearchSportsmenFilterEntity(
    disciplineSlag = disciplineSlag,
    disabilitySearch = disabilitySearch,
    limit = limit,
    offset = offset,
    query = query,
    country = country,
    city = city,
)
