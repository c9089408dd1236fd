/*
 * JSON:API scheduled resource that exposes only a payment status, wrapped in a
 * PaymentStatusEntity.
 */
package ooo.just.data.entities.subscriptions

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.MappingData
import ooo.just.domain.common.billing.PaymentStatus
import ooo.just.domain.common.billing.PaymentStatusEntity

@JsonApi(type = "scheduled")
class ScheduledData :
    Resource(),
    MappingData<PaymentStatusEntity> {

    /**
     * This starts as Failed, so Failed is what an unassigned status maps to.
     */
    var status: PaymentStatus = PaymentStatus.Failed

    override fun getEntity() = PaymentStatusEntity(status)
}
