/*
 * JSON:API resource of type devices, which carries an instance identifier and the platform.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "devices")
class RegisterDeviceRequest : Resource() {

    lateinit var instanceIdentifier: String
    var platform: String = "android"

}
