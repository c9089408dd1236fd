/*
 * JSON:API "google_token_requests" resource carrying a Google integration id and access token.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "google_token_requests")
class GetTokenByGoogleData: Resource() {
    lateinit var googleIntegrationId: String
    lateinit var googleIntegrationAccessToken: String
}
