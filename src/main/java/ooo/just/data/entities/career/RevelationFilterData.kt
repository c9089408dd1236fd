/*
 * Builds the FiltersData map for Revelation Online search from a RevelationFilterEntity. It
 * carries the shared criteria plus specializations, with no league, wage or amateur entries.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.RevelationFilterEntity

/**
 * buildFilterMap runs inside the superclass constructor call, so it sits in the companion. Unset
 * criteria stay in the map as null values.
 */
class RevelationFilterData(entity: RevelationFilterEntity) : FiltersData(buildFilterMap(entity)) {

    private companion object {
        const val KEY_SPECIALIZATION = "specialization"

        private fun buildFilterMap(filter: RevelationFilterEntity): Map<String, Any?> = mapOf(
                "textQuery" to filter.query,
                "disability" to getDisabilitySearchResult(filter.disabilitySearch),
                KEY_SPECIALIZATION to filter.specializations,
                "jobStatus" to filter.jobStatuses,
                "countryId" to filter.country?.id,
                "cityId" to filter.city?.id,
                "gender" to filter.gender,
                "age" to filter.ageRange,
                "yearsOfExperienceMin" to filter.yearsOfExperience
        )
    }

}
