/*
 * League of Legends team roles as TeamRole values, each with a snake_case JSON name.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class LeagueOfLegendsTeamRole : TeamRole {
    @Json(name = "mid") Mid,
    @Json(name = "jungler") Jungler,
    @Json(name = "top") Top,
    @Json(name = "attack_damage_carry") AttackDamageCarry,
    @Json(name = "support") Support;

    override fun toString(): String {
        return when (this) {
            Mid -> "mid"
            Jungler -> "jungler"
            Top -> "top"
            AttackDamageCarry -> "attack_damage_carry"
            Support -> "support"
        }
    }
}
