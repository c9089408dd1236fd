/*
 * Basketball positions implementing TeamRole, whose Moshi JSON names come from private snake_case
 * constants that toString also returns, keeping JSON and text output identical.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class BasketballTeamRole : TeamRole {
    @Json(name = POINT_GUARD)
    PointsGuard,

    @Json(name = SHOOTING_GUARD)
    ShootingGuard,

    @Json(name = SMALL_FORWARD)
    SmallForward,

    @Json(name = POWER_FORWARD)
    PowerForward,

    @Json(name = CENTER)
    Center;

    override fun toString(): String {
        return when (this) {
            // The constant name differs from the entry name here: PointsGuard serializes and
            // prints as point_guard.
            PointsGuard -> POINT_GUARD
            ShootingGuard -> SHOOTING_GUARD
            SmallForward -> SMALL_FORWARD
            PowerForward -> POWER_FORWARD
            Center -> CENTER
        }
    }

    private companion object {
        const val POINT_GUARD = "point_guard"
        const val SHOOTING_GUARD = "shooting_guard"
        const val SMALL_FORWARD = "small_forward"
        const val POWER_FORWARD = "power_forward"
        const val CENTER = "center"
    }
}
