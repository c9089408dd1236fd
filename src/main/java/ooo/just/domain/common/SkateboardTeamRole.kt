/*
 * Skateboard disciplines as TeamRole entries, with snake-case Moshi names.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class SkateboardTeamRole : TeamRole {
    @Json(name = "longboard")
    Longboard,

    @Json(name = "freestyle")
    Freestyle,

    @Json(name = "vert_or_ramp")
    VertOrRamp,

    @Json(name = "pool")
    Pool,

    @Json(name = "old_school")
    OldSchool,

    @Json(name = "miniramp")
    Miniramp,

    @Json(name = "street")
    Street,

    @Json(name = "park")
    Park,

    @Json(name = "cruising")
    Cruising,

    @Json(name = "downhill")
    Downhill;

    override fun toString() = when (this) {
        Longboard -> "longboard"
        Freestyle -> "freestyle"
        VertOrRamp -> "vert_or_ramp"
        Pool -> "pool"
        OldSchool -> "old_school"
        Miniramp -> "miniramp"
        Street -> "street"
        Park -> "park"
        Cruising -> "cruising"
        Downhill -> "downhill"
    }
}
