/*
 * Shared event that carries an id and the new phone number after an update.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent

class UserPhoneUpdatedSharedEvent(override val eventId: String, val phone: String) : SharedEvent
