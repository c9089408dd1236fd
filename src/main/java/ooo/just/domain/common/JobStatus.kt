/*
 * Four job states whose lowercase strings serve as both Moshi JSON names and toString output.
 * "expiring_contract" is the only multi-word value.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class JobStatus {
    @Json(name = CONTRACT)
    Contract,
    @Json(name = FREE)
    Free,
    @Json(name = HIRING)
    Hiring,
    @Json(name = EXPIRING_CONTRACT)
    ExpiringContract;

    /**
     * The companion holds only constants; there is no fromString, so strings become values only
     * through Moshi.
     */
    companion object {

        private const val CONTRACT = "contract"
        private const val FREE = "free"
        private const val HIRING = "hiring"
        private const val EXPIRING_CONTRACT = "expiring_contract"
    }

    override fun toString(): String {
        return when(this) {
            Contract -> CONTRACT
            Free -> FREE
            Hiring -> HIRING
            ExpiringContract -> EXPIRING_CONTRACT
        }
    }
}
