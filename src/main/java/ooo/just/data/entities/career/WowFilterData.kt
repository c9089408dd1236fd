/*
 * Builds the Wow search parameter map for FiltersData. It sends no league, wage, amateur or
 * overview keys, and the faction and specialization lists go under keys held in private constants.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.WowFilterEntity

class WowFilterData(entity: WowFilterEntity) : FiltersData(
    mutableMapOf<String, Any?>().apply {
        put("textQuery", entity.query)
        put("disability", getDisabilitySearchResult(entity.disabilitySearch))
        put(KEY_SPECIALIZATION, entity.specializations)
        put("jobStatus", entity.jobStatuses)
        put("countryId", entity.country?.id)
        put("cityId", entity.city?.id)
        put("age", entity.ageRange)
        put("gender", entity.gender)
        put("yearsOfExperienceMin", entity.yearsOfExperience)
        put(KEY_FACTION, entity.factions)
    }
) {

    private companion object {
        const val KEY_SPECIALIZATION = "specialization"

        const val KEY_FACTION = "faction"
    }
}
