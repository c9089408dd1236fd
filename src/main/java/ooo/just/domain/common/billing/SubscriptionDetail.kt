/*
 * Holds one selectable subscription option. The nine overridden values pass straight to the
 * ChooserItem constructor, and six more text fields belong to this class alone. As a data class,
 * its equality and copy() cover all fifteen properties.
 */
package ooo.just.domain.common.billing

import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem

data class SubscriptionDetail(
    override val subscriptionsType: SubscriptionsType = SubscriptionsType.Pro,
    override val isSelected: Boolean,
    override val title: Int,
    override val price: String,
    override val currencyType: CurrencyType,
    override val discount: String? = null,
    override val sail: String? = null,
    override val scheduleType: ScheduleType,
    override val sapCost: Float,
    val type: String,
    val description: String,
    val freeTrialPeriod: String,
    val introductoryPrice: String,
    val productId: String,
    val subscriptionPeriod: String
) : ChooserItem(
    subscriptionsType,
    isSelected,
    title,
    price,
    currencyType,
    discount,
    sail,
    scheduleType,
    sapCost
)
