/*
 * Builds the volleyball search parameter map passed to FiltersData. Shared criteria use the same
 * key names as the Valorant filter, and this map adds height and weight ranges plus a minimum
 * match count. Every key is put unconditionally, so unset criteria appear with null values.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.VolleyballFilterEntity

class VolleyballFilterData(entity: VolleyballFilterEntity) : FiltersData(
    mutableMapOf<String, Any?>().apply {
        put("textQuery", entity.query)
        put("disability", getDisabilitySearchResult(entity.disabilitySearch))
        put("leagueId", entity.league?.id)
        put("teamRole", entity.teamRoles)
        put("jobStatus", entity.jobStatuses)
        put("countryId", entity.country?.id)
        put("cityId", entity.city?.id)
        put("wageMax", entity.wage)
        put("gender", entity.gender)
        put("yearsOfExperienceMin", entity.yearsOfExperience)
        put("age", entity.ageRange)
        put("height", entity.heightRange)
        put("weight", entity.weightRange)
        put("matchesPlayedMin", entity.matchesPlayed)
        put("includeAmateurs", entity.includeAmateurs)
        put("overviewMode", entity.isInitialSearch)
    }
)
