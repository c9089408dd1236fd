/*
 * Subscription prices for one ScheduleType: cost, old cost and costSap as Floats, plus
 * costDiscount as a String.
 */
package ooo.just.domain.common.billing

import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.mining.ScheduleType

class SubscriptionCostEntity(
    val scheduleType: ScheduleType,
    val cost: Float,
    val costDiscount: String,
    val costOld: Float,
    val costSap: Float
) : Entity
