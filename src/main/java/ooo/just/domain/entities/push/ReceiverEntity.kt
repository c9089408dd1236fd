package ooo.just.domain.entities.push

import ooo.just.domain.entities.Entity

/**
 * The user a push notification is addressed to; only the id is known.
 */
data class ReceiverEntity(
    val id: String,
) : Entity
