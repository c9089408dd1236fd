/*
 * Names the transaction operation kinds, which Moshi reads and writes under lowercase @Json names.
 * toString and fromString convert through private constants that hold those same words, so a value
 * turns into a string and back unchanged.
 */
package ooo.just.domain.common.mining

import com.squareup.moshi.Json

enum class TransactionOperation {

    @Json(name = "accrual") Accrual,

    @Json(name = "payment") Payment,

    @Json(name = "transfer") Transfer,

    @Json(name = "withdraw") Withdraw;

    override fun toString(): String {
        return when (this) {
            Accrual -> ACCRUAL
            Payment -> PAYMENT
            Transfer -> TRANSFER
            Withdraw -> WITHDRAW
        }
    }

    companion object {

        private const val ACCRUAL = "accrual"

        private const val PAYMENT = "payment"

        private const val TRANSFER = "transfer"

        private const val WITHDRAW = "withdraw"

        /**
         * Returns null for a null input and for any string other than the four exact lowercase
         * words. Matching is case-sensitive, so "Accrual" gives null.
         */
        fun fromString(value: String?): TransactionOperation? {
            return value?.let {
                when (it) {
                    ACCRUAL -> Accrual
                    PAYMENT -> Payment
                    TRANSFER -> Transfer
                    WITHDRAW -> Withdraw
                    else -> null
                }
            }
        }

    }

}
