/*
 * Builds the FiltersData map for tournament search from a TournamentFilterEntity, sending country
 * and city as ids.
 */
package ooo.just.data.entities.search

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.TournamentFilterEntity

class TournamentsFilterData(
    entity: TournamentFilterEntity
) : FiltersData(
    buildMap {
        put("textQuery", entity.textQuery)
        put("salaryQuery", entity.salaryQuery)
        put("countryId", entity.country?.id)
        put("cityId", entity.city?.id)
        /**
         * The entity names differ from the keys: minAge goes out as ageMin and minCountInTeam as
         * teamPlayersCount.
         */
        put("ageMin", entity.minAge)
        put("teamPlayersCount", entity.minCountInTeam)
        put("isOnline", entity.getTournamentStatusToRequest())
        put("level", entity.experienceLevel)
        put("onlyForDisabilities", entity.onlyForDisabilities)
    }
)
