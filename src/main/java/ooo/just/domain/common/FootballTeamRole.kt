/*
 * American football positions as TeamRole values, each bound to a snake_case Moshi JSON name.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class FootballTeamRole : TeamRole {
    @Json(name = "quarterback") Quarterback,
    @Json(name = "tight_end") TightEnd,
    @Json(name = "wide_receiver") WideReceiver,
    @Json(name = "fullback") Fullback,
    /**
     * "runningback" is written as one word, unlike "tight_end" or "wide_receiver". Serialized
     * input must use this exact spelling.
     */
    @Json(name = "runningback") Runningback,
    @Json(name = "offensive_tackle") OffensiveTackle,
    @Json(name = "offensive_guard") OffensiveGuard,
    @Json(name = "center") Center,
    @Json(name = "defensive_end") DefensiveEnd,
    @Json(name = "defensive_tackle") DefensiveTackle,
    @Json(name = "cornerback") Cornerback,
    @Json(name = "linebacker") Linebacker,
    @Json(name = "free_safety") FreeSafety,
    @Json(name = "strong_safety") StrongSafety;

    override fun toString(): String {
        return when (this) {
            Quarterback -> "quarterback"
            TightEnd -> "tight_end"
            WideReceiver -> "wide_receiver"
            Fullback -> "fullback"
            Runningback -> "runningback"
            OffensiveTackle -> "offensive_tackle"
            OffensiveGuard -> "offensive_guard"
            Center -> "center"
            DefensiveEnd -> "defensive_end"
            DefensiveTackle -> "defensive_tackle"
            Cornerback -> "cornerback"
            Linebacker -> "linebacker"
            FreeSafety -> "free_safety"
            StrongSafety -> "strong_safety"
        }
    }
}
