/*
 * Two factions with lowercase JSON names, returned again by toString and repeated in a deprecated
 * companion of string constants.
 */
package ooo.just.domain.common.career

import com.squareup.moshi.Json

enum class WowFaction {

    @Json(name = "alliance")
    Alliance,

    @Json(name = "horde")
    Horde;

    override fun toString() = when (this) {
        Alliance -> "alliance"
        Horde -> "horde"
    }

    @Deprecated(
        message = "Use default enum constructor instead",
    )
    companion object {
        const val ALLIANCE = "alliance"
        const val HORDE = "horde"
    }
}
