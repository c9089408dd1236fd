/*
 * JSON:API "tokens" resource holding an access token and a refresh token, both lateinit.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "tokens")
class GetTokenResponse: Resource() {
    lateinit var accessToken: String
    lateinit var refreshToken: String
}
