/*
 * Bundles a sportsman's profile with an optional soccer career and optional user settings into a
 * SharedEvent keyed by eventId; both optional parts may be null.
 */
package ooo.just.common.sharedfeature.events.career

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.SoccerCareerEntity

class OtherSoccerCareerSharedEvent(
    override val eventId: String,
    val sportsmanInfo: SportsmanProfileEntity,
    val career: SoccerCareerEntity?,
    val settings: UserSettingsEntity?,
) : SharedEvent
