/*
 * Yes/no flag whose lowercase strings act as both Moshi JSON names and toString output.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class DisabilitySupport {
    @Json(name = YES)
    Yes,
    @Json(name = NO)
    No;

    companion object {

        private const val YES = "yes"
        private const val NO = "no"

        /**
         * Anything other than exactly "yes" gives No, including null, "Yes" and blank text, so the
         * result is never null.
         */
        fun fromString(value: String?): DisabilitySupport {
            return when {
                value.equals(YES) -> Yes
                value.equals(NO) -> No
                else -> No
            }
        }
    }

    override fun toString(): String {
        return when(this) {
            Yes -> YES
            No -> NO
        }
    }
}
