/*
 * Subscription payment status read from JSON; each field is nullable, so a missing key leaves
 * null.
 */
package ooo.just.data.entities.subscriptions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSubscriptionMeta(
        val lastPaymentDate: String?,
        val lastPaymentErrorDetails: String?,
        val lastPaymentSuccess: Boolean?,
        val nextPaymentDate: String?
)
