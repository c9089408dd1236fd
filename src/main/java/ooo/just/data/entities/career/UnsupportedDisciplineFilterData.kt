/*
 * Builds the filter map for careers in disciplines without dedicated support, using the same keys
 * as the soccer filter. It sends only the general criteria, with none of the soccer-specific ones.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.UnsupportedDisciplineFilterEntity

/**
 * [UnsupportedDisciplineFilterEntity] mapping
 */
class UnsupportedDisciplineFilterData(
    entity: UnsupportedDisciplineFilterEntity
) : FiltersData(mutableMapOf<String, Any?>().apply {
    /**
     * Every key is put even when its value is null.
     */
    put("textQuery", entity.query)
    put("disability", getDisabilitySearchResult(entity.disabilitySearch))
    put("jobStatus", entity.jobStatuses)
    put("countryId", entity.country?.id)
    put("cityId", entity.city?.id)
    put("wageMax", entity.wage)
    put("age", entity.ageRange)
    put("yearsOfExperienceMin", entity.yearsOfExperience)
    put("includeAmateurs", entity.includeAmateurs)
    put("overviewMode", entity.isInitialSearch)
})
