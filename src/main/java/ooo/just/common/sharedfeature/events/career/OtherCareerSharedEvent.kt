/*
 * Bundles a required SportsmanProfileEntity with an UnsupportedDisciplineCareerEntity and
 * UserSettingsEntity as a SharedEvent. Both of those are nullable, so receivers must handle either
 * being absent.
 */
package ooo.just.common.sharedfeature.events.career

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity

class OtherCareerSharedEvent(
        override val eventId: String,
        val sportsmanInfo: SportsmanProfileEntity,
        val career: UnsupportedDisciplineCareerEntity?,
        val settings: UserSettingsEntity?
) : SharedEvent
