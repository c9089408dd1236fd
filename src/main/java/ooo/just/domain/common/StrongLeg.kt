/*
 * Which leg a sportsman favours. Moshi and toString share one lowercase key per constant, so JSON
 * and text output never differ.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class StrongLeg {
    @Json(name = RIGHT)
    Right,
    @Json(name = LEFT)
    Left,
    @Json(name = BOTH)
    Both;

    private companion object {
        private const val RIGHT = "right"
        private const val LEFT = "left"
        private const val BOTH = "both"
    }

    override fun toString(): String = when (this) {
        Right -> RIGHT
        Left -> LEFT
        Both -> BOTH
    }
}
