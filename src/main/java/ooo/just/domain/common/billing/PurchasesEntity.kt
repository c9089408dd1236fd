/*
 * One purchase's currency, description, paid amount as Float, and payment engine and method
 * strings.
 */
package ooo.just.domain.common.billing

import ooo.just.domain.entities.Entity

class PurchasesEntity(
    val currency: CurrencyType,
    val description: String,
    val paidAmount: Float,
    val paymentEngine: String,
    val paymentMethod: String
) : Entity
