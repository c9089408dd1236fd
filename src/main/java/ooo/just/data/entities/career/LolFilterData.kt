/*
 * Flattens a League of Legends search filter entity into the name-to-value map handed to
 * FiltersData. Entries keep insertion order. Rank, country and city are reduced to their ids, and
 * every key is written even when its value is null.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.LolFilterEntity

class LolFilterData(
    entity: LolFilterEntity
): FiltersData(
    mutableMapOf<String, Any?>().apply {
        put("textQuery", entity.query)
        put("disability", getDisabilitySearchResult(entity.disabilitySearch))
        put("leagueId", entity.league)
        put("highestRankId", entity.highestRank?.id)
        put("teamRole", entity.teamRoles)
        put("jobStatus", entity.jobStatuses)
        put("countryId", entity.country?.id)
        put("cityId", entity.city?.id)
        put("wageMax", entity.wage)
        put("gender", entity.gender)
        put("age", entity.ageRange)
        put("yearsOfExperienceMin", entity.yearsOfExperience)
        put("achievements", entity.achievements)
        put("tournamentExperience", entity.tournamentExperience)
        /**
         * takeIf keeps only true, so false becomes null and a false flag is stored exactly like an
         * unset one, while true stays true; the same holds for the six flags below.
         */
        put("bootcampExperience", entity.bootcampExperience.takeIf { it == true })
        put("captainExperience", entity.captainExperience.takeIf { it == true })
        put("coachExperience", entity.coachExperience.takeIf { it == true })
        put("awayTournamentExperience", entity.awayTournamentExperience.takeIf { it == true })
        put("readyToAwayTournaments", entity.readyToAwayTournaments.takeIf { it == true })
        put("readyToRelocation", entity.readyToRelocation.takeIf { it == true })
        put("readyToTrainingInBootcamp", entity.readyToTrainingInBootcamp.takeIf { it == true })
        put("includeAmateurs", entity.includeAmateurs)
        put("overviewMode", entity.isInitialSearch)
    }
)
