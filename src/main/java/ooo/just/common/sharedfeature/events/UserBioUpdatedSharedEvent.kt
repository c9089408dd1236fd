/*
 * Shared event that carries an id and the new bio text after an update.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent

class UserBioUpdatedSharedEvent(override val eventId: String, val bio: String) : SharedEvent
