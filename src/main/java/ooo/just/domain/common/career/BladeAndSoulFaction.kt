/*
 * Maps the two factions to snake_case names, and the Moshi @Json annotations and toString read the
 * same private constants, so JSON and string forms always match.
 */
package ooo.just.domain.common.career

import com.squareup.moshi.Json

enum class BladeAndSoulFaction {
    @Json(name = BladeAndSoulFaction.CERULEAN_ORDER)
    CeruleanOrder,

    @Json(name = BladeAndSoulFaction.CRIMSON_LEGION)
    CrimsonLegion;

    override fun toString(): String = when (this) {
        CeruleanOrder -> CERULEAN_ORDER
        CrimsonLegion -> CRIMSON_LEGION
    }

    private companion object {
        const val CERULEAN_ORDER = "cerulean_order"
        const val CRIMSON_LEGION = "crimson_legion"
    }
}
