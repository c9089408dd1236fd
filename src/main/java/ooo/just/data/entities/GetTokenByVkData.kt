/*
 * JSON:API "vk_token_requests" resource carrying a VK integration id and access token.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "vk_token_requests")
class GetTokenByVkData: Resource() {
    lateinit var vkIntegrationId: String
    lateinit var vkIntegrationAccessToken: String
}
