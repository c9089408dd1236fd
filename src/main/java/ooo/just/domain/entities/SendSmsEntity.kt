/*
 * Has the same shape as SendEmailCodeEntity: one integer expiresIn and nothing else.
 */
package ooo.just.domain.entities

data class SendSmsEntity(
    val expiresIn: Int
) : Entity
