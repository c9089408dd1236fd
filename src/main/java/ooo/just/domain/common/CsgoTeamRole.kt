/*
 * Team roles implementing TeamRole; toString repeats each @Json name as a separate string literal,
 * so both places must change together to keep printed and JSON forms equal.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class CsgoTeamRole : TeamRole {
    @Json(name = "in_game_leader")
    InGameLeader,

    @Json(name = "entry")
    Entry,

    @Json(name = "sniper")
    Sniper,

    @Json(name = "lurk")
    Lurk,

    @Json(name = "support")
    Support;

    override fun toString(): String {
        return when (this) {
            InGameLeader -> "in_game_leader"
            Entry -> "entry"
            Sniper -> "sniper"
            Lurk -> "lurk"
            Support -> "support"
        }
    }
}
