/*
 * Holds one "subscriptions" JSON:API resource: a plan's name, description, type, currency and
 * expiry, with prices for several billing periods in three numeric variants (current, old and Sap)
 * plus a discount label per period. getEntity turns it into the domain SubscriptionEntity and
 * groups the week, month, three-month and six-month prices into cost entries. UserSubscriptionData
 * reaches that entity through its subscription relationship.
 */
package ooo.just.data.entities.subscriptions

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.MappingData
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionCostEntity
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType

@JsonApi(type = "subscriptions")
class SubscriptionData : Resource(), MappingData<SubscriptionEntity> {

    /**
     * Each period has Cost, CostOld and CostSap floats. Any of them left unset stays 0f, so a zero
     * price reads the same as an absent one.
     */
    var dailyCost: Float = 0.toFloat()
    var dailyCostOld: Float = 0.toFloat()
    var dailyCostSap: Float = 0.toFloat()
    var halfYearCost: Float = 0.toFloat()
    var halfYearCostOld: Float = 0.toFloat()
    var halfYearCostSap: Float = 0.toFloat()
    var monthlyCost: Float = 0.toFloat()
    var monthlyCostOld: Float = 0.toFloat()
    var monthlyCostSap: Float = 0.toFloat()
    var threeMonthCost: Float = 0.toFloat()
    var threeMonthCostOld: Float = 0.toFloat()
    var threeMonthCostSap: Float = 0.toFloat()
    var twodaysCost: Float = 0.toFloat()
    var twodaysCostOld: Float = 0.toFloat()
    var twodaysCostSap: Float = 0.toFloat()
    var weeklyCost: Float = 0.toFloat()
    var weeklyCostOld: Float = 0.toFloat()
    var weeklyCostSap: Float = 0.toFloat()
    var yearlyCost: Float = 0.toFloat()
    var yearlyCostOld: Float = 0.toFloat()
    var yearlyCostSap: Float = 0.toFloat()
    /**
     * Without a value the plan reads as Free and is priced in Sap.
     */
    var generalType: SubscriptionsType = SubscriptionsType.Free
    var currency: CurrencyType = CurrencyType.Sap
    var description: String = ""
    var expirationsDatetime: String = ""
    var name: String = ""
    /**
     * Discount labels are text and are copied unchanged into the matching cost entry; they stay
     * empty when unset.
     */
    var dailyCostDiscount: String = ""
    var twodaysCostDiscount: String = ""
    var weeklyCostDiscount: String = ""
    var monthlyCostDiscount: String = ""
    var threeMonthCostDiscount: String = ""
    var halfYearCostDiscount: String = ""
    var yearlyCostDiscount: String = ""

    /**
     * Keeps the resource id and builds the cost list in the fixed order week, month, three months,
     * six months. Each entry takes period, price, discount, old price and Sap price in that
     * argument order, so a consumer that picks by index finds week at 0.
     */
    override fun getEntity(): SubscriptionEntity =
        SubscriptionEntity(
            id,
            generalType,
            currency,
            description,
            expirationsDatetime,
            name,
            listOf(
                SubscriptionCostEntity(
                    ScheduleType.Week,
                    weeklyCost,
                    weeklyCostDiscount,
                    weeklyCostOld,
                    weeklyCostSap
                ),
                SubscriptionCostEntity(
                    ScheduleType.Month,
                    monthlyCost,
                    monthlyCostDiscount,
                    monthlyCostOld,
                    monthlyCostSap
                ),
                SubscriptionCostEntity(
                    ScheduleType.TheeMonth,
                    threeMonthCost,
                    threeMonthCostDiscount,
                    threeMonthCostOld,
                    threeMonthCostSap
                ),
                SubscriptionCostEntity(
                    ScheduleType.SixMonth,
                    halfYearCost,
                    halfYearCostDiscount,
                    halfYearCostOld,
                    halfYearCostSap
                )
            )
        )
}
