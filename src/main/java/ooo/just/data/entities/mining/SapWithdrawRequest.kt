/*
 * JSON:API resource of type sap_withdraw_request carrying one Float amount, starting at 0.
 */
package ooo.just.data.entities.mining

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "sap_withdraw_request")
class SapWithdrawRequest : Resource() {
    var amount: Float = 0F
}
