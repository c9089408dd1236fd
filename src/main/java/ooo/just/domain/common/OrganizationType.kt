/*
 * Organization kinds with lowercase wire names. Moshi uses them for JSON, and toString returns the
 * same strings, so string output and JSON agree.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class OrganizationType {
    @Json(name = CLUB)
    Club,

    @Json(name = AGENCY)
    Agency;

    override fun toString() = when (this) {
        Club -> CLUB
        Agency -> AGENCY
    }

    companion object {
        private const val CLUB = "club"

        private const val AGENCY = "agency"
    }
}
