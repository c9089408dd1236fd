/*
 * Flattens a Lineage 2 search filter entity into a name-to-value map handed to FiltersData;
 * country and city are reduced to their ids, and unset values are stored as null entries rather
 * than skipped.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.Lineage2FilterEntity

class Lineage2FilterData(
  entity: Lineage2FilterEntity
) : FiltersData(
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
  }
) {

  private companion object {
    const val KEY_SPECIALIZATION = "specialization"
  }

}
