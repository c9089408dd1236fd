/*
 * Rugby positions as TeamRole entries, each with a snake-case Moshi name. The same literal is
 * repeated in toString, so both must be edited together. Digits stay in the names: Number4Lock is
 * "number_4_lock" and Number8 is "number_8".
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class RugbyTeamRole : TeamRole {
    @Json(name = "loosehead_prop")
    LooseheadProp,

    @Json(name = "hooker")
    Hooker,

    @Json(name = "tighthead_prop")
    TightheadProp,

    /**
     * Of the two lock entries, only the digit tells the names apart, so the strings must keep it
     * to stay distinct.
     */
    @Json(name = "number_4_lock")
    Number4Lock,

    @Json(name = "number_5_lock")
    Number5Lock,

    @Json(name = "blindside_flanker")
    BlindsideFlanker,

    @Json(name = "openside_flanker")
    OpensideFlanker,

    @Json(name = "number_8")
    Number8,

    @Json(name = "scrum_half")
    ScrumHalf,

    @Json(name = "fly_half")
    FlyHalf,

    @Json(name = "left_wing")
    LeftWing,

    @Json(name = "inside_centre")
    InsideCentre,

    @Json(name = "outside_centre")
    OutsideCentre,

    @Json(name = "right_wing")
    RightWing,

    @Json(name = "fullback")
    Fullback;

    override fun toString() = when (this) {
        LooseheadProp -> "loosehead_prop"
        Hooker -> "hooker"
        TightheadProp -> "tighthead_prop"
        Number4Lock -> "number_4_lock"
        Number5Lock -> "number_5_lock"
        BlindsideFlanker -> "blindside_flanker"
        OpensideFlanker -> "openside_flanker"
        Number8 -> "number_8"
        ScrumHalf -> "scrum_half"
        FlyHalf -> "fly_half"
        LeftWing -> "left_wing"
        InsideCentre -> "inside_centre"
        OutsideCentre -> "outside_centre"
        RightWing -> "right_wing"
        Fullback -> "fullback"
    }
}
