/*
 * Turns a BasketballFilterEntity into the parameter map that FiltersData is constructed with,
 * pairing each criterion with its request key. buildFilters is in the companion because the
 * superclass constructor argument cannot call instance members. Related objects such as league,
 * country and city contribute only their id. The disability choice passes through
 * getDisabilitySearchResult before it is sent.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.BasketballFilterEntity

class BasketballFilterData(entity: BasketballFilterEntity) :
    FiltersData(buildFilters(entity)) {

    private companion object {
        /**
         * Entries stay in the map even when their value is null; for example, with no league
         * chosen the map holds "leagueId" to null.
         */
        private fun buildFilters(entity: BasketballFilterEntity) =
            mapOf(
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
                "pointsMin" to entity.points,
                "minutesOnTheFieldMin" to entity.minutesOnField,
                "passesMin" to entity.passes,
                "reboundsMin" to entity.rebounds,
                "stealsMin" to entity.steals,
                "includeAmateurs" to entity.includeAmateurs,
                "overviewMode" to entity.isInitialSearch
            )

        /**
         * These constants repeat keys that the map above already uses. Because they sit in a
         * private companion, only this class can see them.
         */
        @Deprecated(
            "Old search api."
        )
        const val KEY_STRONG_ARM = "strongArm"
        @Deprecated(
            "Old search api."
        )
        const val KEY_POINTS = "pointsMin"
        @Deprecated(
            "Old search api."
        )
        const val KEY_REBOUNDS = "reboundsMin"
        @Deprecated(
            "Old search api."
        )
        const val KEY_STEALS = "stealsMin"
    }
}
