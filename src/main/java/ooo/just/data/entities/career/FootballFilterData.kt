/*
 * Builds the football search filter: footballFilterMap flattens a FootballFilterEntity into named
 * values and passes them to FiltersData. Its key set is the same as the fitness filter's.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.FootballFilterEntity

class FootballFilterData(
    entity: FootballFilterEntity
) : FiltersData(
    footballFilterMap(entity)
)

private fun footballFilterMap(entity: FootballFilterEntity): Map<String, Any?> {
    /**
     * For DisabilitySearch.All the disability key holds null; the other two choices store a list.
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
