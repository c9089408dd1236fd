/*
 * JSON:API "vk_id_check" resource carrying an integration id and token, both lateinit and needing
 * assignment before reads.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "vk_id_check")
class VkIdCheckRequest : Resource() {
    lateinit var vkIntegrationId: String
    lateinit var vkIntegrationAccessToken: String
}
