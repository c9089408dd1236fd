/*
 * Dota 2 team roles as TeamRole values, each bound to a snake_case Moshi JSON name.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class Dota2TeamRole : TeamRole {
    @Json(name = "core") Core,
    @Json(name = "midliner") Midliner,
    @Json(name = "hardliner") Hardliner,
    @Json(name = "support_4th_position") Support4thPosition,
    @Json(name = "support_5th_position") Support5thPosition;

    override fun toString(): String {
        return when (this) {
            Core -> "core"
            Midliner -> "midliner"
            Hardliner -> "hardliner"
            Support4thPosition -> "support_4th_position"
            Support5thPosition -> "support_5th_position"
        }
    }
}
