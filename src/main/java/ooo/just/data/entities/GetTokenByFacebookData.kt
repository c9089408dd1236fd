/*
 * JSON:API "facebook_token_requests" resource carrying a Facebook integration id and access token.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "facebook_token_requests")
class GetTokenByFacebookData: Resource() {
    lateinit var facebookIntegrationId: String
    lateinit var facebookIntegrationAccessToken: String
}
