/*
 * Flattens a ClubAndAgencyFilterEntity into the string-keyed map handed to FiltersData, one entry
 * per search criterion, with league, country and city reduced to their ids.
 */
package ooo.just.data.entities.search

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.ClubAndAgencyFilterEntity

class ClubAndAgencyFilterData(
    entity: ClubAndAgencyFilterEntity
) : FiltersData(
    buildMap {
        put("textQuery", entity.textQuery)
        put("leagueId", entity.league?.id)
        put("countryId", entity.country?.id)
        put("cityId", entity.city?.id)
        put("organizationType", entity.organizationType)
        put("onlyAuthorized", entity.onlyAuthorized)
        put("isProfessional", entity.isProfessional)
        /**
         * The key and the property names differ here: isDisability goes out as
         * isWorkingWithDisabledPeople.
         */
        put("isWorkingWithDisabledPeople", entity.isDisability)
        put("onlyWithoutOwner", entity.onlyWithoutOwner)
        put("includeWithNoManagers", entity.includeWithNoManagers)
    }
)
