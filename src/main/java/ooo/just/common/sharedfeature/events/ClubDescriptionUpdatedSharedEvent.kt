/*
 * Shared event carrying an updated club description string along with its eventId.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent

class ClubDescriptionUpdatedSharedEvent(
    override val eventId: String,
    val description: String
) : SharedEvent
