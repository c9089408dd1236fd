/*
 * Bundles a sportsman's profile with an optional WoW career into a SharedEvent; unlike the other
 * career events here, it carries no user settings.
 */
package ooo.just.common.sharedfeature.events.career

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.WowCareerEntity

class OtherWowCareerSharedEvent(
    override val eventId: String,
    val sportsmanInfo: SportsmanProfileEntity,
    val career: WowCareerEntity?,
) : SharedEvent
