/*
 * Tournament experience as LAN or online. The Moshi JSON name and the toString text come from the
 * same lowercase constants.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class TournamentExperience {
    @Json(name = LAN)
    Lan,
    @Json(name = ONLINE)
    Online;

    private companion object {
        private const val LAN = "lan"
        private const val ONLINE = "online"
    }

    override fun toString(): String = when (this) {
        Lan -> LAN
        Online -> ONLINE
    }
}
