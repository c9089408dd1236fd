/*
 * Describes a candidate search filter. The default instance sorts by ascending date, is not marked
 * as coming from a vacancy, and leaves every nullable criterion null.
 */
package ooo.just.domain.entities

import ooo.just.domain.common.Gender
import ooo.just.domain.common.SortingType

data class CandidatesFilterEntity(
    val orderBy: SortingType = SortingType.DateAsc,
    val onlyWithVideoPresentation: Boolean? = null,
    val country: CountryEntity? = null,
    val city: CityEntity? = null,
    val searchQuery: String? = null,
    val ageRange: Pair<Int, Int>? = null,
    val gender: Gender? = null,
    val isFromVacancy: Boolean = false,
) : Entity {

    companion object {

        /**
         * Ages run from 3 to 65. ageRange is a plain Pair, so the constructor accepts values
         * outside these bounds.
         */
        const val MIN_AGE: Int = 3

        const val MAX_AGE: Int = 65

    }

}
