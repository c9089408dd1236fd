/*
 * Turns a CsgoFilterEntity into the name-to-value map passed to FiltersData, reading every value
 * inside entity.run. Related objects contribute only their id, and the disability choice goes
 * through getDisabilitySearchResult first.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.CsgoFilterEntity

/**
 * Builds the search filter parameters from a [CsgoFilterEntity].
 * Boolean flags are only sent when they are set to true.
 */
class CsgoFilterData(entity: CsgoFilterEntity) : FiltersData(entity.run {
    /**
     * takeIf maps a false or null flag to null and keeps only true; for example, captainExperience
     * false yields null. includeAmateurs and isInitialSearch skip this, so their false stays
     * false, and a null league, rank, country or city gives a null id.
     */
    mapOf(
        "textQuery" to query,
        "disability" to getDisabilitySearchResult(disabilitySearch),
        "leagueId" to league?.id,
        "highestRankId" to highestRank?.id,
        "teamRole" to teamRoles,
        "jobStatus" to jobStatuses,
        "countryId" to country?.id,
        "cityId" to city?.id,
        "wageMax" to wage,
        "gender" to gender,
        "age" to ageRange,
        "yearsOfExperienceMin" to yearsOfExperience,
        "achievements" to achievements,
        "tournamentExperience" to tournamentExperience,
        "bootcampExperience" to bootcampExperience.takeIf { it ?: false },
        "captainExperience" to captainExperience.takeIf { it ?: false },
        "coachExperience" to coachExperience.takeIf { it ?: false },
        "awayTournamentExperience" to awayTournamentExperience.takeIf { it ?: false },
        "readyToAwayTournaments" to readyToAwayTournaments.takeIf { it ?: false },
        "readyToRelocation" to readyToRelocation.takeIf { it ?: false },
        "readyToTrainingInBootcamp" to readyToTrainingInBootcamp.takeIf { it ?: false },
        "includeAmateurs" to includeAmateurs,
        "overviewMode" to isInitialSearch
    )
})
