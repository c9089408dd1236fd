/*
 * JSON:API resource activity_bpm_running, with bpm and time fields defaulting to 0.
 */
package ooo.just.data.entities.mining

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "activity_bpm_running")
class ActivityBPMRunningRequest : Resource() {
    var bpm: Long = 0
    var time: Long = 0
}
