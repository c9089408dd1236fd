/*
 * Flattens a ValorantFilterEntity into a map from query key to value and passes it to FiltersData
 * at construction. Every key is put even when its value is null. Related objects such as league,
 * rank, country and city contribute only their id, and the yes/no experience flags are reduced to
 * true or null.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.ValorantFilterEntity

class ValorantFilterData(entity: ValorantFilterEntity) : FiltersData(
    mutableMapOf<String, Any?>().apply {
        put("textQuery", entity.query)
        put("disability", getDisabilitySearchResult(entity.disabilitySearch))
        put("leagueId", entity.league?.id)
        put("highestRankId", entity.highestRank?.id)
        put(KEY_MOST_PLAYED_CHARACTERS, entity.characters)
        put("teamRole", entity.teamRoles)
        put("jobStatus", entity.jobStatuses)
        put("countryId", entity.country?.id)
        put("cityId", entity.city?.id)
        /**
         * The entity's wage is sent as an upper bound and yearsOfExperience below it as a lower
         * bound, matching the Max and Min key suffixes.
         */
        put("wageMax", entity.wage)
        put("gender", entity.gender)
        put("age", entity.ageRange)
        put("yearsOfExperienceMin", entity.yearsOfExperience)
        put("achievements", entity.achievements)
        put("tournamentExperience", entity.tournamentExperience)
        // Flags are sent only when set to true; false is treated as unset
        put("bootcampExperience", entity.bootcampExperience.takeIf { it == true })
        put("captainExperience", entity.captainExperience.takeIf { it == true })
        put("coachExperience", entity.coachExperience.takeIf { it == true })
        put("awayTournamentExperience", entity.awayTournamentExperience.takeIf { it == true })
        put("readyToAwayTournaments", entity.readyToAwayTournaments.takeIf { it == true })
        put("readyToRelocation", entity.readyToRelocation.takeIf { it == true })
        put("readyToTrainingInBootcamp", entity.readyToTrainingInBootcamp.takeIf { it == true })
        put("includeAmateurs", entity.includeAmateurs)
        /**
         * isInitialSearch is sent under the overviewMode key.
         */
        put("overviewMode", entity.isInitialSearch)
    }
) {

    // These constants can be used inside the superclass constructor argument above because
    // companion members are available before the instance exists.
    private companion object {
        const val KEY_MOST_PLAYED_CHARACTERS = "mostPlayedCharacters"
    }
}
