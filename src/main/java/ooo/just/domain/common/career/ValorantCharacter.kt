/*
 * Names the playable characters with capitalised JSON strings that equal the constant names;
 * Moshi, toString and a deprecated companion all use the same strings.
 */
package ooo.just.domain.common.career

import com.squareup.moshi.Json

enum class ValorantCharacter {

    /**
     * Unlike the other career enums, these strings keep their capital letter, and Moshi compares
     * them case-sensitively, so "breach" does not decode to Breach.
     */
    @Json(name = "Breach")
    Breach,

    @Json(name = "Brimstone")
    Brimstone,

    @Json(name = "Cypher")
    Cypher,

    @Json(name = "Jett")
    Jett,

    @Json(name = "Omen")
    Omen,

    @Json(name = "Phoenix")
    Phoenix,

    @Json(name = "Raze")
    Raze,

    @Json(name = "Sage")
    Sage,

    @Json(name = "Sova")
    Sova,

    @Json(name = "Viper")
    Viper;

    override fun toString() = when (this) {
        Breach -> "Breach"
        Brimstone -> "Brimstone"
        Cypher -> "Cypher"
        Jett -> "Jett"
        Omen -> "Omen"
        Phoenix -> "Phoenix"
        Raze -> "Raze"
        Sage -> "Sage"
        Sova -> "Sova"
        Viper -> "Viper"
    }

    @Deprecated(
        message = "Use default enum constructor instead",
    )
    companion object {
        /**
         * ALLIANCE holds "Breach", the string Breach serializes to.
         */
        const val ALLIANCE = "Breach"
        const val BRIMSTONE = "Brimstone"
        const val CYPHER = "Cypher"
        const val JETT = "Jett"
        const val OMEN = "Omen"
        const val PHOENIX = "Phoenix"
        const val RAZE = "Raze"
        const val SAGE = "Sage"
        const val SOVA = "Sova"
        const val VIPER = "Viper"
    }
}
