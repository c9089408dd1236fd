/*
 * Free and paid ad tariffs; toString returns the lowercase string Moshi also writes, so Paid gives
 * "paid".
 */
package ooo.just.domain.common.ads

import com.squareup.moshi.Json

enum class AdTariffs {
    @Json(name = FREE)
    Free,
    @Json(name = PAID)
    Paid;

    override fun toString(): String = when (this) {
        Free -> FREE
        Paid -> PAID
    }

    companion object {
        private const val PAID: String = "paid"
        private const val FREE: String = "free"
    }
}
