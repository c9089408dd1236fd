/*
 * JSON:API devices resource that sends an instance identifier, with platform preset to android.
 */
package ooo.just.data.entities.push

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "devices")
class RegisterDeviceRequest :
    Resource() {

    lateinit var instanceIdentifier: String
    var platform: String = "android"
}
