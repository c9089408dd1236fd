/*
 * Product id, token and Long purchase time of one purchase.
 */
package ooo.just.domain.common.billing

import ooo.just.domain.entities.Entity

class InnerPurchase(
    val productId: String,
    val token: String,
    val purchaseTime: Long
) : Entity
