/*
 * Gender values whose lowercase strings are shared by the JSON names, toString and fromString.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class Gender {
    @Json(name = MALE)
    Male,
    @Json(name = FEMALE)
    Female,
    @Json(name = OTHER)
    Other,
    @Json(name = NOT_SPECIFIED)
    NotSpecified;

    companion object {

        private const val MALE = "male"
        private const val FEMALE = "female"
        private const val OTHER = "other"
        private const val NOT_SPECIFIED = "not_specified"

        /**
         * Case-sensitive exact match. Null, unknown text and "not_specified" itself all land on
         * NotSpecified through else, so the result is never null.
         */
        fun fromString(value: String?): Gender {
            return when (value) {
                MALE -> Male
                FEMALE -> Female
                OTHER -> Other
                else -> NotSpecified
            }
        }
    }

    override fun toString(): String {
        return when(this) {
            Male -> MALE
            Female -> FEMALE
            Other -> OTHER
            NotSpecified -> NOT_SPECIFIED
        }
    }
}
