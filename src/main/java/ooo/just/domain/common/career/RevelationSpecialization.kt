/*
 * Maps each specialization to its lowercase JSON name for Moshi, returns that name from toString,
 * and repeats it in a deprecated companion; all three copies must change together.
 */
package ooo.just.domain.common.career

import com.squareup.moshi.Json

enum class RevelationSpecialization {

    @Json(name = "vanguard")
    Vanguard,

    @Json(name = "swordmage")
    Swordmage,

    @Json(name = "gunslinger")
    Gunslinger,

    @Json(name = "blademaster")
    Blademaster,

    @Json(name = "spiritshaper")
    Spiritshaper,

    @Json(name = "occultist")
    Occultist;

    /**
     * The exhaustive when means a new constant fails to compile until it gets its string here.
     */
    override fun toString() = when (this) {
        Vanguard -> "vanguard"
        Swordmage -> "swordmage"
        Gunslinger -> "gunslinger"
        Blademaster -> "blademaster"
        Spiritshaper -> "spiritshaper"
        Occultist -> "occultist"
    }

    @Deprecated(
        message = "Use default enum constructor instead",
    )
    companion object {
        const val VANGUARD = "vanguard"
        const val SWORDMAGE = "swordmage"
        const val GUNSLINGER = "gunslinger"
        const val BLADEMASTER = "blademaster"
        const val SPIRITSHAPER = "spiritshaper"
        const val OCCULTIST = "occultist"
    }
}
