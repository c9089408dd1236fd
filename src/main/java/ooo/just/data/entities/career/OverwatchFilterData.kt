/*
 * Turns an OverwatchFilterEntity into the key-value map that FiltersData is built from, with one
 * entry per search criterion. Picked entities such as league, rank, country and city go in as
 * their ids. The yes/no experience and readiness flags are reduced so that false reads the same as
 * unset.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.OverwatchFilterEntity

/**
 * A criterion that is not set still gets an entry, with a null value, because mapOf keeps null
 * values rather than dropping them.
 */
class OverwatchFilterData(entity: OverwatchFilterEntity) : FiltersData(buildFilterMap(entity)) {

    /**
     * buildFilterMap is evaluated as the superclass constructor argument, before this instance
     * exists. That is why it lives in the companion and uses only its parameter.
     */
    private companion object {
        /**
         * This is the only key held in a named constant. It is used in the map like the literal
         * keys.
         */
        const val KEY_HIGHEST_MMR = "highestMmrMin"

        // Boolean flags are only sent when set to true
        private fun buildFilterMap(filter: OverwatchFilterEntity): Map<String, Any?> = mapOf(
                "textQuery" to filter.query,
                "disability" to getDisabilitySearchResult(filter.disabilitySearch),
                "leagueId" to filter.league?.id,
                "highestRankId" to filter.highestRank?.id,
                KEY_HIGHEST_MMR to filter.highestMmr,
                "teamRole" to filter.teamRoles,
                "jobStatus" to filter.jobStatuses,
                "countryId" to filter.country?.id,
                "cityId" to filter.city?.id,
                "wageMax" to filter.wage,
                "gender" to filter.gender,
                "age" to filter.ageRange,
                "yearsOfExperienceMin" to filter.yearsOfExperience,
                "achievements" to filter.achievements,
                "tournamentExperience" to filter.tournamentExperience,
                "bootcampExperience" to filter.bootcampExperience?.takeIf { it },
                "captainExperience" to filter.captainExperience?.takeIf { it },
                "coachExperience" to filter.coachExperience?.takeIf { it },
                "awayTournamentExperience" to filter.awayTournamentExperience?.takeIf { it },
                "readyToAwayTournaments" to filter.readyToAwayTournaments?.takeIf { it },
                "readyToRelocation" to filter.readyToRelocation?.takeIf { it },
                "readyToTrainingInBootcamp" to filter.readyToTrainingInBootcamp.takeIf { it == true },
                "includeAmateurs" to filter.includeAmateurs,
                "overviewMode" to filter.isInitialSearch
        )
    }

}
