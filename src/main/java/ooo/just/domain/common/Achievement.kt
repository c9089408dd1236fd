/*
 * Achievement levels whose Moshi JSON names are the same lowercase constants that toString
 * returns, so printed and serialized forms always match.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class Achievement {
    @Json(name = LOCAL)
    Local,

    @Json(name = REGIONAL)
    Regional,

    @Json(name = WORLD)
    World;

    override fun toString(): String {
        return when (this) {
            Local -> LOCAL
            Regional -> REGIONAL
            World -> WORLD
        }
    }

    private companion object {
        const val LOCAL = "local"
        const val REGIONAL = "regional"
        const val WORLD = "world"
    }
}
