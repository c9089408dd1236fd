/*
 * Experience choice that adds Any to professional and amateur, using the same lowercase strings
 * for JSON names, toString and fromString.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class ExperienceLevel {
    @Json(name = PROFESSIONAL)
    Professional,
    @Json(name = AMATEUR)
    Amateur,
    @Json(name = ANY)
    Any;

    companion object {

        private const val PROFESSIONAL = "professional"
        private const val AMATEUR = "amateur"
        private const val ANY = "any"

        /**
         * Null, unknown or differently cased input falls back to Any; for example "Professional"
         * gives Any. "any" itself also reaches Any through the else branch.
         */
        fun fromString(value: String?): ExperienceLevel {
            return when {
                value.equals(PROFESSIONAL) -> Professional
                value.equals(AMATEUR) -> Amateur
                else -> Any
            }
        }
    }

    override fun toString(): String {
        return when(this) {
            Professional -> PROFESSIONAL
            Amateur -> AMATEUR
            Any -> ANY
        }
    }
}
