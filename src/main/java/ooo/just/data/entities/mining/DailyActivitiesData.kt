/*
 * JSON:API activity_stats resource holding the per-activity training coefficients, subscription
 * details and daily time totals. getEntity copies all twelve fields into a
 * UserDailyActivitiesEntity.
 */
package ooo.just.data.entities.mining

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.MappingData
import ooo.just.domain.common.mining.UserLevel
import ooo.just.domain.entities.mining.UserDailyActivitiesEntity

@JsonApi(type = "activity_stats")
class DailyActivitiesData: Resource(), MappingData<UserDailyActivitiesEntity> {
    var cyclingTrainingCoefficient = 0.0001f
    var runningTrainingCoefficient = 0.0001f
    var walkingTrainingCoefficient = 0.0001f
    var drivingTrainingCoefficient = 0.0001f
    var subscription = ""
    /**
     * This is lateinit, so calling getEntity before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subscriptionLevel: UserLevel
    var subscriptionSublevel = ""
    var summaryExerciseTimeSeconds = 0F
    var summaryFundsAwarded = 0F
    var trainingDayTimeSeconds = 0F
    var trainingDayTimeRemainingSeconds = 0F
    /**
     * The setter is private, so code outside this class can only read the value.
     */
    var trainingDayExtraTimeRemainingSeconds = 0F
        private set

    /**
     * The last three fields are passed in reverse of their declaration order. Any change must
     * follow UserDailyActivitiesEntity's parameter order, not this class's.
     */
    override fun getEntity(): UserDailyActivitiesEntity =
        UserDailyActivitiesEntity(cyclingTrainingCoefficient, runningTrainingCoefficient, walkingTrainingCoefficient,
            drivingTrainingCoefficient, subscription, subscriptionLevel, subscriptionSublevel, summaryExerciseTimeSeconds, summaryFundsAwarded, trainingDayExtraTimeRemainingSeconds, trainingDayTimeRemainingSeconds, trainingDayTimeSeconds)
}
