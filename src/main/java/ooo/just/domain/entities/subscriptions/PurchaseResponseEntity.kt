/*
 * Immutable purchase response: id, amount with currency, description, due date, payment engine and
 * method, period, and optional link.
 */
package ooo.just.domain.entities.subscriptions

import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.mining.ScheduleType

/**
 * A plain class, not a data class, so equality is by identity and there is no copy; only href is
 * nullable.
 */
class PurchaseResponseEntity(
        val id: String,
        val amountToPay: Float,
        val currency: CurrencyType,
        val description: String,
        val dueDate: String,
        val paymentEngine: String,
        val paymentMethod: String,
        val period: ScheduleType,
        val href: String?
) : Entity
