/*
 * JSON:API scheduled_payments resource mapped to a PurchaseResponseEntity, with the payment href
 * taken from the resource's links object rather than from its attributes.
 */
package ooo.just.data.entities.subscriptions

import com.squareup.moshi.Moshi

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.MappingData
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.entities.subscriptions.PurchaseResponseEntity

@JsonApi(type = "scheduled_payments")
class PurchaseResponseData : Resource(), MappingData<PurchaseResponseEntity> {

    var amountToPay: Float = 0f
    var currency: CurrencyType = CurrencyType.Rub
    var description: String = ""
    var dueDate: String = ""
    var paymentEngine: String = ""
    var paymentMethod: String = ""
    var period: ScheduleType = ScheduleType.Month

    /**
     * The transient modifier goes on the lazy delegate's backing field, which keeps it out of
     * serializers that skip transient fields.
     */
    @delegate:Transient 
    private val purchaseLinks: PurchaseLinks? by lazy {
        // Decoded once, on first access; absent links leave this null.
        this.links?.get(
            Moshi.Builder().build().adapter(PurchaseLinks::class.java)
        )
    }

    /**
     * The arguments are positional, so they must follow PurchaseResponseEntity's parameter order;
     * reading href here triggers the lazy decode of the links.
     */
    override fun getEntity() = PurchaseResponseEntity(
        id, amountToPay, currency, description, dueDate, paymentEngine, paymentMethod, period, href
    )

    private val href: String?
        get() = purchaseLinks?.href
}
