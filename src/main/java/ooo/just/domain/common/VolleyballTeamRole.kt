/*
 * Volleyball positions as a TeamRole, carried in JSON and in toString as the same snake_case keys.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class VolleyballTeamRole : TeamRole {
    @Json(name = "setter") Setter,
    @Json(name = "libero") Libero,
    /**
     * Multi-word roles use snake_case, so MiddleBlocker serialises as middle_blocker. The matching
     * toString text must stay in step with this annotation.
     */
    @Json(name = "middle_blocker") MiddleBlocker,
    @Json(name = "outside_hitter") OutsideHitter,
    @Json(name = "opposite_hitter") OppositeHitter,
    @Json(name = "defensive_specialist") DefensiveSpecialist;

    override fun toString(): String = when (this) {
        Setter -> "setter"
        Libero -> "libero"
        MiddleBlocker -> "middle_blocker"
        OutsideHitter -> "outside_hitter"
        OppositeHitter -> "opposite_hitter"
        DefensiveSpecialist -> "defensive_specialist"
    }
}
