/*
 * Flattens a CandidatesFilterEntity into a named filter map passed to the FiltersData constructor.
 */
package ooo.just.data.entities

import ooo.just.domain.entities.CandidatesFilterEntity

class CandidatesFiltersData(
    entity: CandidatesFilterEntity
) : FiltersData(
    filtersOf(entity)
) {

    companion object {
        /**
         * Shared key, so other code can find the isFromVacancy entry.
         */
        const val KEY_IS_FROM_VACANCY = "isFromVacancy"

        /**
         * Companion-level because it runs as the superclass constructor argument; a null country
         * or city yields a null id value.
         */
        private fun filtersOf(entity: CandidatesFilterEntity): Map<String, Any?> {
            return with(entity) {
                mapOf(
                    Pair("textQuery", searchQuery),
                    Pair("onlyWithVideoPresentation", onlyWithVideoPresentation),
                    Pair("orderBy", orderBy),
                    Pair("countryId", country?.id),
                    Pair("cityId", city?.id),
                    Pair("gender", gender),
                    Pair("age", ageRange),
                    Pair(KEY_IS_FROM_VACANCY, isFromVacancy)
                )
            }
        }
    }
}
