/*
 * JSON:API "facebook_id_check" resource with a Facebook integration id and access token.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "facebook_id_check")
class FacebookIdCheckRequest: Resource() {
    lateinit var facebookIntegrationId: String
    lateinit var facebookIntegrationAccessToken: String
}
