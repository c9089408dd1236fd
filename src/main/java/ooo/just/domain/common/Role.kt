/*
 * Account roles with Moshi wire names, and toString returns the same string. Manager is the one
 * entry whose wire name, "sport_club_account_manager", does not match its entry name.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class Role {
    @Json(name = FAN)
    Fan,

    @Json(name = SPORTSMAN)
    Sportsman,

    @Json(name = SPORT_CLUB_MANAGER)
    Manager,

    @Json(name = AGENCY)
    Agency;

    override fun toString() = when (this) {
        Fan -> FAN
        Sportsman -> SPORTSMAN
        Manager -> SPORT_CLUB_MANAGER
        Agency -> AGENCY
    }

    /**
     * Agency's "agency" string matches one in OrganizationType, but the two enums do not share the
     * constant.
     */
    private companion object {
        const val FAN = "fan"
        const val SPORTSMAN = "sportsman"
        const val SPORT_CLUB_MANAGER = "sport_club_account_manager"
        const val AGENCY = "agency"
    }
}
