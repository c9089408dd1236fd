/*
 * Valorant roles as a TeamRole. Each lowercase key is written twice, in the Json annotation and in
 * toString, so the two must change together.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class ValorantTeamRole : TeamRole {
    @Json(name = "initiator") Initiator,
    @Json(name = "controller") Controller,
    @Json(name = "sentinel") Sentinel,
    @Json(name = "duelist") Duelist;

    override fun toString(): String = when (this) {
        Initiator -> "initiator"
        Controller -> "controller"
        Sentinel -> "sentinel"
        Duelist -> "duelist"
    }
}
