/*
 * Names the transaction statuses, which Moshi reads and writes under lowercase @Json names.
 * toString and fromString share private constants with the same words, so the name of OnHold is
 * the single word "onhold".
 */
package ooo.just.domain.common.mining

import com.squareup.moshi.Json

enum class TransactionStatus {

    @Json(name = "canceled") Canceled,

    @Json(name = "confirmed") Confirmed,

    @Json(name = "onhold") OnHold,

    @Json(name = "pending") Pending;

    override fun toString(): String {
        return when (this) {
            Canceled -> CANCELED
            Confirmed -> CONFIRMED
            OnHold -> ON_HOLD
            Pending -> PENDING
        }
    }

    companion object {

        private const val CANCELED = "canceled"

        private const val CONFIRMED = "confirmed"

        private const val ON_HOLD = "onhold"

        private const val PENDING = "pending"

        /**
         * Matching is exact and case-sensitive: "on_hold", "OnHold" and a null input all return
         * null, so callers must handle an unmatched status.
         */
        fun fromString(value: String?): TransactionStatus? {
            return value?.let {
                when (it) {
                    CANCELED -> Canceled
                    CONFIRMED -> Confirmed
                    ON_HOLD -> OnHold
                    PENDING -> Pending
                    else -> null
                }
            }
        }

    }

}
