/*
 * Holds one user subscription as an immutable Entity; the next payment date and last error details
 * stay raw strings, unparsed here.
 */
package ooo.just.domain.common.billing

import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.mining.ScheduleType

class UserSubscriptionEntity(
    val id: String,
    val subscriptionsType: SubscriptionsType,
    val currency: CurrencyType,
    val scheduleType: ScheduleType,
    val paidAmount: Float,
    val nextPaymentDate: String,
    val lastPaymentErrorDetails: String
) : Entity
