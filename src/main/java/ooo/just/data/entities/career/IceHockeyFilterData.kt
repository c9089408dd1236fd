/*
 * Builds the ice hockey search filter by flattening an IceHockeyFilterEntity into a map of named
 * values for FiltersData. It uses the football and fitness keys and adds strongArm, missedPucks,
 * goals, minutesOnTheFieldMin and passesMin.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.IceHockeyFilterEntity

class IceHockeyFilterData(
    entity: IceHockeyFilterEntity
) : FiltersData(
    iceHockeyFilterMap(entity)
) {
    /**
     * These private constants hold the same strings as the strongArm, missedPucks and goals keys
     * in iceHockeyFilterMap.
     */
    private companion object {
        @Deprecated("")
        const val KEY_STRONG_ARM: String = "strongArm"

        @Deprecated("")
        const val KEY_MISSED_PUCKS = "missedPucks"

        @Deprecated("")
        const val KEY_GOALS = "goals"
    }
}

private fun iceHockeyFilterMap(entity: IceHockeyFilterEntity): Map<String, Any?> {
    // minutesOnTheFieldMin, passesMin, matchesPlayedMin and yearsOfExperienceMin carry a Min
    // suffix; the goals and missedPucks keys do not.
    return mapOf(
        "textQuery" to entity.query,
        "disability" to getDisabilitySearchResult(entity.disabilitySearch),
        "leagueId" to entity.league?.id,
        "teamRole" to entity.teamRoles,
        "jobStatus" to entity.jobStatuses,
        "strongArm" to entity.strongArms,
        "countryId" to entity.country?.id,
        "cityId" to entity.city?.id,
        "wageMax" to entity.wage,
        "gender" to entity.gender,
        "yearsOfExperienceMin" to entity.yearsOfExperience,
        "age" to entity.ageRange,
        "height" to entity.heightRange,
        "weight" to entity.weightRange,
        "matchesPlayedMin" to entity.matchesPlayed,
        "missedPucks" to entity.missedPucks,
        "goals" to entity.goals,
        "minutesOnTheFieldMin" to entity.minutesOnField,
        "passesMin" to entity.passes,
        "includeAmateurs" to entity.includeAmateurs,
        "overviewMode" to entity.isInitialSearch
    )
}
