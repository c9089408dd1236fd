/*
 * Builds the Blade and Soul search parameter map and passes it to FiltersData at construction. It
 * follows the same companion-function pattern as the basketball filter. Multi-choice criteria such
 * as specializations, job statuses and factions are passed as the collections the entity holds.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.BladeAndSoulFilterEntity

class BladeAndSoulFilterData(entity: BladeAndSoulFilterEntity) : FiltersData(buildFilters(entity)) {

    private companion object {
        private fun buildFilters(entity: BladeAndSoulFilterEntity) = mapOf(
            "textQuery" to entity.query,
            "disability" to getDisabilitySearchResult(entity.disabilitySearch),
            "specialization" to entity.specializations,
            "jobStatus" to entity.jobStatuses,
            "countryId" to entity.country?.id,
            "cityId" to entity.city?.id,
            "age" to entity.ageRange,
            "gender" to entity.gender,
            "yearsOfExperienceMin" to entity.yearsOfExperience,
            "faction" to entity.factions
        )

        /**
         * These deprecated constants repeat the "faction" and "specialization" keys used in
         * buildFilters.
         */
        @Deprecated(
            "Old search api."
        )
        const val KEY_FACTION = "faction"
        @Deprecated(
            "Old search api."
        )
        const val KEY_SPECIALIZATION = "specialization"
    }
}
