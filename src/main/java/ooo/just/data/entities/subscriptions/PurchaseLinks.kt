/*
 * Moshi value type holding a link's href and title, both required.
 */
package ooo.just.data.entities.subscriptions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseLinks(
    val href: String,
    val title: String
)
