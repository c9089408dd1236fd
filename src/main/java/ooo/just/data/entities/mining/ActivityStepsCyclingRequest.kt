/*
 * JSON:API resource activity_steps_cycling, with steps and time fields defaulting to 0.
 */
package ooo.just.data.entities.mining

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "activity_steps_cycling")
class ActivityStepsCyclingRequest: Resource() {
    var steps: Long = 0
    var time: Long = 0
}
