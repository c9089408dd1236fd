/*
 * Holds a subscription record as an Entity: id, tier, currency, text fields and a list of cost
 * entries.
 */
package ooo.just.domain.common.billing

import ooo.just.domain.entities.Entity

class SubscriptionEntity(
    val id: String,
    val subscriptionsType: SubscriptionsType,
    val currency: CurrencyType,
    val description: String,
    val expirationsDatetime: String,
    val name: String,
    val subscriptionCostEntities: List<SubscriptionCostEntity>
) : Entity {
}
