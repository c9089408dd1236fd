/*
 * Kinds of institution an amateur club can be based at, serialized by Moshi under lowercase
 * snake_case names kept in private constants.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class AmateurClubBase {
    @Json(name = SCHOOL)
    School,

    @Json(name = UNIVERSITY)
    University,

    @Json(name = COLLEGE)
    College,

    @Json(name = WORK_PLACE)
    WorkPlace,

    @Json(name = OTHER)
    Other;

    override fun toString(): String {
        return when (this) {
            School -> SCHOOL
            University -> UNIVERSITY
            College -> COLLEGE
            WorkPlace -> WORK_PLACE
            Other -> OTHER
        }
    }

    companion object {
        private const val SCHOOL = "school"
        private const val UNIVERSITY = "university"
        private const val COLLEGE = "college"
        private const val WORK_PLACE = "work_place"
        private const val OTHER = "other"
    }
}
