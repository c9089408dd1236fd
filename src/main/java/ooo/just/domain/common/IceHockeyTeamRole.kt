/*
 * Ice hockey positions as TeamRole values. The private constants give each position its JSON name
 * and its toString result.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class IceHockeyTeamRole : TeamRole {
    @Json(name = LEFT_WING) LeftWing,
    @Json(name = RIGHT_WING) RightWing,
    @Json(name = CENTRE) Centre,
    @Json(name = ROVER) Rover,
    @Json(name = POINT) Point,
    @Json(name = COVER_POINT) CoverPoint,
    /**
     * The Kotlin name is GoalTender, but the wire string is the single word "goaltender".
     */
    @Json(name = GOALTENDER) GoalTender;

    /**
     * These constants are private, so they can't be reused outside the enum. There is no
     * fromString, so strings become values only through Moshi.
     */
    private companion object {

        const val LEFT_WING = "left_wing"
        const val RIGHT_WING = "right_wing"
        const val CENTRE = "centre"
        const val ROVER = "rover"
        const val POINT = "point"
        const val COVER_POINT = "cover_point"
        const val GOALTENDER = "goaltender"
    }

    override fun toString(): String {
        return when (this) {
            LeftWing -> LEFT_WING
            RightWing -> RIGHT_WING
            Centre -> CENTRE
            Rover -> ROVER
            Point -> POINT
            CoverPoint -> COVER_POINT
            GoalTender -> GOALTENDER
        }
    }
}
