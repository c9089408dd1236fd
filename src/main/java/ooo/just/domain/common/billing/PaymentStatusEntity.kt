/*
 * Wraps one PaymentStatus in a class that implements Entity.
 */
package ooo.just.domain.common.billing

import ooo.just.domain.entities.Entity

class PaymentStatusEntity(
    val paymentStatus: PaymentStatus
) : Entity
