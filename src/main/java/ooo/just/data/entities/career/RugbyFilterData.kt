/*
 * Builds the FiltersData map for rugby search from a RugbyFilterEntity. It adds height, weight and
 * matches-played criteria to the shared ones, and the picked league, country and city go in as
 * ids.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.RugbyFilterEntity

class RugbyFilterData(entity: RugbyFilterEntity) : FiltersData(buildFilterMap(entity)) {

    companion object {
        /**
         * No entry here is reduced with takeIf, so includeAmateurs and isInitialSearch go in
         * exactly as given, false included. The age, height and weight ranges are passed as whole
         * objects with no conversion.
         */
        private fun buildFilterMap(filter: RugbyFilterEntity): Map<String, Any?> = mapOf(
                "textQuery" to filter.query,
                "disability" to getDisabilitySearchResult(filter.disabilitySearch),
                "leagueId" to filter.league?.id,
                "teamRole" to filter.teamRoles,
                "jobStatus" to filter.jobStatuses,
                "countryId" to filter.country?.id,
                "cityId" to filter.city?.id,
                "wageMax" to filter.wage,
                "gender" to filter.gender,
                "yearsOfExperienceMin" to filter.yearsOfExperience,
                "age" to filter.ageRange,
                "height" to filter.heightRange,
                "weight" to filter.weightRange,
                "matchesPlayedMin" to filter.matchesPlayed,
                "includeAmateurs" to filter.includeAmateurs,
                "overviewMode" to filter.isInitialSearch
        )
    }

}
