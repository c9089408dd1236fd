/*
 * JSON:API subscriptions request that chooses the payment type and schedule; both are lateinit, so
 * reading either one before it is assigned throws.
 */
package ooo.just.data.entities.subscriptions

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.domain.entities.mining.PaymentType
import ooo.just.domain.entities.mining.ScheduleType

@JsonApi(type = "subscriptions")
class PurchaseRequestData :
    Resource() {

    lateinit var paymentType: PaymentType
    lateinit var schedule: ScheduleType
    var sapPayment: Boolean = false
}
