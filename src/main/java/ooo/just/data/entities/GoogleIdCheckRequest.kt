/*
 * JSON:API "google_id_check" resource with a Google integration id and access token.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "google_id_check")
class GoogleIdCheckRequest: Resource() {
    lateinit var googleIntegrationId: String
    lateinit var googleIntegrationAccessToken: String
}
