/*
 * Holds a "users_subscriptions" JSON:API resource that links a user's subscription to its plan and
 * purchase, and maps it to UserSubscriptionEntity. getEntity follows both relationships through
 * the resource's document to read the plan type, currency and paid amount. It adds the schedule,
 * the expiry and the payment error text taken from the lazily parsed meta.
 */
package ooo.just.data.entities.subscriptions

import com.squareup.moshi.Moshi
import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.MappingData
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.entities.mining.ScheduleType

@JsonApi(type = "users_subscriptions")
class UserSubscriptionData : Resource(), MappingData<UserSubscriptionEntity> {
    // Parsed lazily from the resource meta; kept out of serialization
    @delegate:Transient
    private val userSubscriptionMeta: UserSubscriptionMeta? by lazy {
        // Yields null when there is no meta or it decodes to null, so the getters below fall back
        // to empty strings.
        meta?.get(
            Moshi.Builder().build().adapter(UserSubscriptionMeta::class.java)
        )
    }

    var isCanceled: Boolean = false
    var isUpgraded: Boolean = false
    /**
     * Relationship references are resolved only through document. Either may be null, and
     * getEntity then uses its fallbacks.
     */
    var purchase: HasOne<PurchasesData>? = null
    var subscription: HasOne<SubscriptionData>? = null
    var expirationDatetime: String = ""
    var schedule: ScheduleType = ScheduleType.Month
    private val nextPaymentDate: String
        get() = userSubscriptionMeta?.nextPaymentDate ?: ""
    private val lastPaymentErrorDetails: String
        get() = userSubscriptionMeta?.lastPaymentErrorDetails ?: ""

    /**
     * A missing plan gives Free and Rub, and a missing purchase gives 0f paid. The subscription
     * relation is resolved twice, and each time it builds the full SubscriptionData entity.
     */
    override fun getEntity(): UserSubscriptionEntity =
        UserSubscriptionEntity(
            id,
            subscription?.get(document)?.entity?.subscriptionsType
                ?: SubscriptionsType.Free,
            subscription?.get(document)?.entity?.currency
                ?: CurrencyType.Rub,
            schedule,
            purchase?.get(document)?.entity?.paidAmount ?: 0f,
            expirationDatetime,
            lastPaymentErrorDetails
        )
}
