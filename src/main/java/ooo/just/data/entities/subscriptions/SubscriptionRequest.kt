/*
 * Outgoing "subscriptions" resource carrying a package name, product id and token, all three
 * required before any read.
 */
package ooo.just.data.entities.subscriptions

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "subscriptions")
class SubscriptionRequest : Resource() {
    lateinit var packageName: String
    lateinit var productId: String
    lateinit var token: String
}
