/*
 * Bundles a required SportsmanProfileEntity with a nullable RevelationCareerEntity as a
 * SharedEvent. It has no settings field, and receivers must handle a null career.
 */
package ooo.just.common.sharedfeature.events.career

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.RevelationCareerEntity

class OtherRevelationCareerSharedEvent(
        override val eventId: String,
        val sportsmanInfo: SportsmanProfileEntity,
        val career: RevelationCareerEntity?
) : SharedEvent
