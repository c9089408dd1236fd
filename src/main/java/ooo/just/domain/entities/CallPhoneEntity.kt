/*
 * Carries a caller string and an integer expiry as an immutable entity.
 */
package ooo.just.domain.entities

data class CallPhoneEntity (
    val callFrom: String,
    val expiresIn: Int
): Entity
