/*
 * Payment intervals, each bound to one snake_case string that Moshi, toString and fromString all
 * share, so converting a value to its string and back returns the same value.
 */
package ooo.just.domain.common.billing

import com.squareup.moshi.Json

enum class PaymentScheduleType {
    // Каждый месяц
    @Json(name = EACH_MONTH)
    EachMonth,

    // Каждый 3 месяца
    @Json(name = EACH_THREE_MONTH)
    EachTheeMonth,

    // Каждые пол года
    @Json(name = EACH_HALF_YEAR)
    EachHalfYear,

    // Каждый год
    @Json(name = EACH_YEAR)
    EachYear;

    override fun toString(): String = when (this) {
        EachMonth -> EACH_MONTH
        EachTheeMonth -> EACH_THREE_MONTH
        EachHalfYear -> EACH_HALF_YEAR
        EachYear -> EACH_YEAR
    }

    companion object {
        private const val EACH_MONTH: String = "each_month"
        private const val EACH_THREE_MONTH: String = "each_three_month"
        private const val EACH_HALF_YEAR: String = "each_half_year"
        private const val EACH_YEAR: String = "each_year"


        /**
         * Any string that matches no constant, including null, maps to EachYear, so "each_week" or
         * null both yield EachYear and cannot be told apart from a real yearly value.
         */
        infix fun fromString(value: String?): PaymentScheduleType = when (value) {
            EACH_MONTH -> EachMonth
            EACH_THREE_MONTH -> EachTheeMonth
            EACH_HALF_YEAR -> EachHalfYear
            EACH_YEAR -> EachYear
            else -> EachYear
        }

    }
}
