/*
 * Overwatch team roles, serialized through Moshi under snake-case names. The enum implements
 * TeamRole, so its entries can be used wherever that type is expected.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class OverwatchTeamRole : TeamRole {
    @Json(name = "main_tank")
    MainTank,

    @Json(name = "offtank")
    Offtank,

    @Json(name = "main_healer")
    MainHealer,

    @Json(name = "secondary_support")
    SecondarySupport,

    @Json(name = "damage_dealer")
    DamageDealer,

    @Json(name = "flex")
    Flex;

    override fun toString() = when (this) {
        MainTank -> "main_tank"
        Offtank -> "offtank"
        MainHealer -> "main_healer"
        SecondarySupport -> "secondary_support"
        DamageDealer -> "damage_dealer"
        Flex -> "flex"
    }
}
