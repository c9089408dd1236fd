/*
 * Names the four movement activities. Moshi reads and writes each one as its lowercase @Json word,
 * and toString returns the same word through the private constants.
 */
package ooo.just.domain.common.mining

import com.squareup.moshi.Json

enum class MiningActivity {

    @Json(name = "walking") Walking,

    @Json(name = "running") Running,

    @Json(name = "cycling") Cycling,

    @Json(name = "driving") Driving;

    /**
     * Keeps toString text identical to the serialized form, so Walking prints "walking" rather
     * than "Walking".
     */
    override fun toString(): String {
        return when (this) {
            Walking -> WALKING
            Running -> RUNNING
            Cycling -> CYCLING
            Driving -> DRIVING
        }
    }

    companion object {

        private const val WALKING = "walking"

        private const val RUNNING = "running"

        private const val CYCLING = "cycling"

        private const val DRIVING = "driving"

    }
}
