/*
 * Lists nine user levels from Beginner to Legend, and ordinal and compareTo follow this
 * declaration order. Moshi reads and writes the lowercase @Json names, and toString and fromString
 * use the same words through private constants.
 */
package ooo.just.domain.common.mining

import com.squareup.moshi.Json

enum class UserLevel {

    /**
     * The constant Beginner is written as "newcomer", so neither JSON nor toString ever gives
     * "beginner".
     */
    @Json(name = "newcomer") Beginner,

    @Json(name = "amateur") Amateur,

    @Json(name = "fan") Fan,

    @Json(name = "pro") Pro,

    @Json(name = "expert") Expert,

    @Json(name = "master") Master,

    @Json(name = "champion") Champion,

    @Json(name = "star") Star,

    @Json(name = "legend") Legend;

    override fun toString(): String {
        return when (this) {
            Beginner -> NEWCOMER
            Amateur -> AMATEUR
            Fan -> FAN
            Pro -> PRO
            Expert -> EXPERT
            Master -> MASTER
            Champion -> CHAMPION
            Star -> STAR
            Legend -> LEGEND
        }
    }

    companion object {

        private const val NEWCOMER = "newcomer"

        private const val AMATEUR = "amateur"

        private const val FAN = "fan"

        private const val PRO = "pro"

        private const val EXPERT = "expert"

        private const val MASTER = "master"

        private const val CHAMPION = "champion"

        private const val STAR = "star"

        private const val LEGEND = "legend"

        /**
         * Unlike the transaction enums, this never returns null. A null input and any unmatched
         * string, such as "beginner" or "Pro", both fall back to Beginner.
         */
        fun fromString(value: String?): UserLevel {
            return value?.let {
                when (it) {
                    NEWCOMER -> Beginner
                    AMATEUR -> Amateur
                    FAN -> Fan
                    PRO -> Pro
                    EXPERT -> Expert
                    MASTER -> Master
                    CHAMPION -> Champion
                    STAR -> Star
                    LEGEND -> Legend
                    else -> Beginner
                } } ?: Beginner
        }

    }


}
