/*
 * Soccer positions as TeamRole entries, with Moshi names in snake case.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class SoccerTeamRole : TeamRole {
    @Json(name = "goalkeeper")
    Goalkeeper,

    @Json(name = "defender")
    Defender,

    @Json(name = "defensive_midfield")
    DefensiveMidfield,

    @Json(name = "attacking_midfield")
    AttackingMidfield,

    @Json(name = "wide_midfield")
    WideMidfield,

    @Json(name = "centre_forward")
    CentreForward,

    @Json(name = "second_striker")
    SecondStriker,

    @Json(name = "winger")
    Winger,

    @Json(name = "centre_back")
    CentreBack;

    override fun toString() = when (this) {
        Goalkeeper -> "goalkeeper"
        Defender -> "defender"
        DefensiveMidfield -> "defensive_midfield"
        AttackingMidfield -> "attacking_midfield"
        WideMidfield -> "wide_midfield"
        CentreForward -> "centre_forward"
        SecondStriker -> "second_striker"
        Winger -> "winger"
        CentreBack -> "centre_back"
    }
}
