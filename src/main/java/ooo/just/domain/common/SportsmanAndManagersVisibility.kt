/*
 * Converts between a privacy flag and a visibility setting. In JSON the setting appears as the
 * strings false and true.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class SportsmanAndManagersVisibility {

    @Json(name = ALL)
    All,

    @Json(name = ME)
    Me;

    companion object {
        private const val ALL = "false"
        private const val ME = "true"

        /**
         * A missing flag counts as not private, so null yields All, just as false does.
         */
        fun fromBoolean(privacy: Boolean?): SportsmanAndManagersVisibility = when (privacy) {
            true -> Me
            false -> All
            null -> All
        }
    }

    fun toBoolean(): Boolean = when (this) {
        All -> false
        Me -> true
    }
}
