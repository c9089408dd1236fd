/*
 * Turns a SoccerFilterEntity into the flat key-to-value map that FiltersData receives, with one
 * entry per search criterion. The keys are the API's filter parameter names, and most values are
 * copied from the entity as they are.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.SoccerFilterEntity

/**
 * [SoccerFilterEntity] mapping
 */
class SoccerFilterData(entity: SoccerFilterEntity) : FiltersData(mutableMapOf<String, Any?>().apply {
    /**
     * Every key is put even when its value is null, so the map always holds the same nineteen
     * keys; how nulls are handled is left to FiltersData.
     */
    put("textQuery", entity.query)
    put("disability", getDisabilitySearchResult(entity.disabilitySearch))
    /**
     * Only the ids of league, country and city are sent, not the whole objects.
     */
    put("leagueId", entity.league?.id)
    put("teamRole", entity.teamRoles)
    put("jobStatus", entity.jobStatuses)
    /**
     * Unlike the other keys, this one and the goals key come from the private constants declared
     * below.
     */
    put(KEY_STRONG_LEG, entity.strongLegs)
    put("countryId", entity.country?.id)
    put("cityId", entity.city?.id)
    put("wageMax", entity.wage)
    put("gender", entity.gender)
    put("yearsOfExperienceMin", entity.yearsOfExperience)
    /**
     * Age, height and weight go in as range objects, so their shape in the request depends on how
     * FiltersData serialises them.
     */
    put("age", entity.ageRange)
    put("height", entity.heightRange)
    put("weight", entity.weightRange)
    put("matchesPlayedMin", entity.matchesPlayed)
    put(KEY_GOALS, entity.goals)
    put("passesMin", entity.passes)
    put("includeAmateurs", entity.includeAmateurs)
    /**
     * The initial-search flag is sent under the "overviewMode" parameter.
     */
    put("overviewMode", entity.isInitialSearch)
}) {
    private companion object {
        @Deprecated(
            message = "As [KEY_STRONG_LEG] requires non-collection value in api",
            replaceWith = ReplaceWith("strongLegs")
        )
        const val KEY_STRONG_LEG = "strongLeg"
        @Deprecated(
            message = "As [KEY_GOALS] requires non-collection value in api",
            replaceWith = ReplaceWith("goals")
        )
        const val KEY_GOALS = "goalsMin"
    }
}
