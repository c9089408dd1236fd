/*
 * Wage currencies. Moshi and toString use a lowercase code, while toSymbols gives the sign shown
 * beside an amount.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class WageCurrency {
    @Json(name = USD) Usd,
    @Json(name = EURO) Euro,
    @Json(name = POUNDS) Pounds;

    private companion object {
        private const val USD = "usd"
        private const val EURO = "euro"
        private const val POUNDS = "pounds"
    }

    /**
     * For example, Euro gives € here but euro from toString.
     */
    fun toSymbols(): String = when (this) {
        Usd -> "$"
        Euro -> "€"
        Pounds -> "£"
    }

    override fun toString(): String = when (this) {
        Usd -> USD
        Euro -> EURO
        Pounds -> POUNDS
    }
}
