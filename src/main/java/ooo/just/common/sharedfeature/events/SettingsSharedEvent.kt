/*
 * Settings shared event with no payload besides its eventId.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent

class SettingsSharedEvent (
    override val eventId : String
) : SharedEvent
