/*
 * Gaming platforms, kept as lowercase strings. The @Json names and toString both read the same
 * constants, so JSON and string output always match.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class Platform {
    @Json(name = PLAYSTATION)
    Playstation,

    @Json(name = PC)
    Pc,

    @Json(name = XBOX)
    Xbox,

    @Json(name = SWITCH)
    Switch;

    override fun toString() = when (this) {
        Playstation -> PLAYSTATION
        Pc -> PC
        Xbox -> XBOX
        Switch -> SWITCH
    }

    /**
     * A private companion keeps these strings internal. Because they are const, the entries'
     * annotations can still use them.
     */
    private companion object {
        const val PLAYSTATION = "playstation"
        const val PC = "pc"
        const val XBOX = "xbox"
        const val SWITCH = "switch"
    }
}
