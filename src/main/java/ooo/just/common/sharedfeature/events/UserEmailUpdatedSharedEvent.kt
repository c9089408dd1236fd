/*
 * Shared event that carries an id and the new email address after an update.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent

class UserEmailUpdatedSharedEvent(override val eventId: String, val email: String) : SharedEvent
