/*
 * Builds the FiltersData map for vacancy search from a VacancyFilterEntity, with country and city
 * reduced to their ids.
 */
package ooo.just.data.entities.search

import ooo.just.data.entities.FiltersData
import ooo.just.domain.entities.search.VacancyFilterEntity

class VacancyFilterData(
    entity: VacancyFilterEntity
) : FiltersData(
    buildMap {
        put("textQuery", entity.textQuery)
        put("salaryQuery", entity.salaryQuery)
        put("countryId", entity.country?.id)
        put("cityId", entity.city?.id)
        put("gender", entity.gender)
        /**
         * ageRange is sent under the shorter key age.
         */
        put("age", entity.ageRange)
        put("level", entity.experienceLevel)
        put("onlyForDisabilities", entity.onlyForDisabilities)
    }
)
