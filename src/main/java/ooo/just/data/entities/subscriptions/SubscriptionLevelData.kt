/*
 * Holds a "subscriptions_levels" JSON:API resource with training coefficients, a training capacity
 * in minutes and a withdraw percent, each with a default value.
 */
package ooo.just.data.entities.subscriptions

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.MappingData
import ooo.just.domain.common.billing.SubscriptionLevelEntity

@JsonApi(type = "subscriptions_levels")
class SubscriptionLevelData : Resource(), MappingData<SubscriptionLevelEntity> {
    var alias: String? = null
    var cyclingTrainingCoefficient: Float = 0.01f
    var runningTrainingCoefficient: Float = 0.01f
    var sublevel: String = "1"
    var trainingCapacityMinutes: Int = 10000
    var walkingTrainingCoefficient: Float = 0.30f
    var withdrawPercent: String = "40"

    /**
     * Returns a SubscriptionLevelEntity built with no arguments; none of the fields above are
     * passed into it.
     */
    override fun getEntity(): SubscriptionLevelEntity =
        SubscriptionLevelEntity()
}
