/*
 * Payment states, each tied to one lowercase string used by Moshi, toString and fromString, so a
 * status round-trips through its text.
 */
package ooo.just.domain.common.billing

import com.squareup.moshi.Json

enum class PaymentStatus {
    // Ожидание
    @Json(name = PENDING)
    Pending,

    // Отмена
    @Json(name = CANCELED)
    Canceled,

    // Оплачено
    @Json(name = PAID)
    Paid,

    // Неудача
    @Json(name = FAILED)
    Failed;


    override fun toString(): String = when (this) {
        Pending -> PENDING
        Canceled -> CANCELED
        Paid -> PAID
        Failed -> FAILED
    }

    companion object {
        private const val PENDING: String = "pending"
        private const val PAID: String = "paid"
        private const val CANCELED: String = "canceled"
        private const val FAILED: String = "failed"


        /**
         * Unknown or null input becomes Failed, so "refunded" or a missing value reads as a failed
         * payment rather than throwing.
         */
        infix fun fromString(value: String?): PaymentStatus = when (value) {
            PENDING -> Pending
            PAID -> Paid
            CANCELED -> Canceled
            FAILED -> Failed
            else -> Failed
        }

    }
}
