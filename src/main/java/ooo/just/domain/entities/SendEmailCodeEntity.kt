/*
 * Wraps a single integer expiresIn value as an Entity data class.
 */
package ooo.just.domain.entities

data class SendEmailCodeEntity(
    val expiresIn: Int
) : Entity
