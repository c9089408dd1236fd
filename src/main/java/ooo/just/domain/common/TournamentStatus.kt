/*
 * Tournament filter for online, offline or either. Moshi and toString share one lowercase key per
 * constant.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class TournamentStatus {
    @Json(name = ANY)
    Any,
    @Json(name = ONLINE)
    Online,
    @Json(name = OFFLINE)
    Offline;

    private companion object {
        private const val ANY = "any"
        private const val ONLINE = "online"
        private const val OFFLINE = "offline"
    }

    /**
     * In this when, Any names the enum constant, not Kotlin's Any type.
     */
    override fun toString(): String = when (this) {
        Any -> ANY
        Online -> ONLINE
        Offline -> OFFLINE
    }
}
