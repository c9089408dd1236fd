/*
 * Payment request resource that holds a token and a platform string callers cannot change.
 */
package ooo.just.data.entities.vacancy

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "payments")
class PaymentsAdsRequest : Resource() {
    lateinit var token: String

    val platform = "Android OS"
}
