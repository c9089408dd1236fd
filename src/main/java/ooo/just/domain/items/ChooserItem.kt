/*
 * Immutable option row for a subscription plan chooser, carrying the plan type, price, currency
 * and schedule.
 */
package ooo.just.domain.items

import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType

/**
 * All properties are open so subclasses may override them; isSelected defaults to false, and
 * discount and sail default to null.
 */
open class ChooserItem(
    open val subscriptionsType: SubscriptionsType,
    open val isSelected: Boolean = false,
    open val title: Int,
    open val price: String,
    open val currencyType: CurrencyType,
    open val discount: String? = null,
    open val sail: String? = null,
    open val scheduleType: ScheduleType,
    open val sapCost: Float
) : ComposeItem
