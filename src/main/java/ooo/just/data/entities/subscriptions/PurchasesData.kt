/*
 * JSON:API purchases resource mapped to a PurchasesEntity by named arguments; the resource id is
 * not carried over.
 */
package ooo.just.data.entities.subscriptions

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.MappingData
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.PurchasesEntity

@JsonApi(type = "purchases")
class PurchasesData :
    Resource(),
    MappingData<PurchasesEntity> {

    var paidAmount: Float = 0f
    /**
     * This stays Sap unless the payload assigns a currency.
     */
    var currency: CurrencyType = CurrencyType.Sap
    var description: String = ""

    var paymentEngine: String = ""
    var paymentMethod: String = ""
    override fun getEntity() = PurchasesEntity(
        currency = currency,
        description = description,
        paidAmount = paidAmount,
        paymentEngine = paymentEngine,
        paymentMethod = paymentMethod
    )
}
