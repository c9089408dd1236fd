/*
 * Currencies whose lowercase codes are shared by the Moshi names, toString and fromString, so a
 * value round-trips through its string, with Usdt using "usd".
 */
package ooo.just.domain.common.billing

import com.squareup.moshi.Json

enum class CurrencyType {
    @Json(name = RUB)
    Rub,

    @Json(name = USD)
    Usdt,

    @Json(name = SAP)
    Sap;

    override fun toString(): String = when (this) {
        Rub -> RUB
        Usdt -> USD
        Sap -> SAP
    }

    companion object {
        private const val RUB: String = "rub"
        private const val USD: String = "usd"
        private const val SAP: String = "sap"


        /**
         * Any unknown or null code falls back to Rub, e.g. "eur" gives Rub.
         */
        infix fun fromString(value: String?): CurrencyType = when (value) {
            RUB -> Rub
            USD -> Usdt
            SAP -> Sap
            else -> Rub
        }

    }
}
