package ooo.just.data.entities.mining

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/**
 * JSON:API type activity_geo_running: one location sample; fields not assigned keep 0.
 */
@JsonApi(type = "activity_geo_running")
class ActivityGeoRunningRequest : Resource() {
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var accuracy: Float = 0f
    var altitude: Double = 0.0
    var speed: Float = 0f
    var time: Long = 0
}
