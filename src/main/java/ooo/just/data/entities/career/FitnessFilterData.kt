/*
 * Turns a FitnessFilterEntity into a map from filter keys to values and hands it to the
 * FiltersData constructor. The disability value goes through getDisabilitySearchResult, and
 * league, country and city are reduced to their ids.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.FitnessFilterEntity

class FitnessFilterData(
    entity: FitnessFilterEntity
) : FiltersData(
    fitnessFilterMap(entity)
)

private fun fitnessFilterMap(entity: FitnessFilterEntity): Map<String, Any?> {
    /**
     * Keys reach FiltersData exactly as written, so renaming one changes the parameter it
     * receives; null values stay in the map.
     */
    return mapOf(
        "textQuery" to entity.query,
        "disability" to getDisabilitySearchResult(entity.disabilitySearch),
        "leagueId" to entity.league?.id,
        "teamRole" to entity.teamRoles,
        "jobStatus" to entity.jobStatuses,
        "countryId" to entity.country?.id,
        "cityId" to entity.city?.id,
        "wageMax" to entity.wage,
        "gender" to entity.gender,
        "yearsOfExperienceMin" to entity.yearsOfExperience,
        "age" to entity.ageRange,
        "height" to entity.heightRange,
        "weight" to entity.weightRange,
        "matchesPlayedMin" to entity.matchesPlayed,
        "includeAmateurs" to entity.includeAmateurs,
        "overviewMode" to entity.isInitialSearch
    )
}
