/*
 * Bundles a sportsman's profile with an optional volleyball career and optional user settings into
 * a SharedEvent keyed by eventId, where career and settings may each be null.
 */
package ooo.just.common.sharedfeature.events.career

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.VolleyballCareerEntity

class OtherVolleyballCareerSharedEvent(
    override val eventId: String,
    val sportsmanInfo: SportsmanProfileEntity,
    val career: VolleyballCareerEntity?,
    val settings: UserSettingsEntity?,
) : SharedEvent
