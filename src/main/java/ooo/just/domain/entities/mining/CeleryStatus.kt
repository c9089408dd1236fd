/*
 * Moshi uses the Json names to map uppercase status text to these constants, and toString returns
 * that same text.
 */
package ooo.just.domain.entities.mining

import com.squareup.moshi.Json

enum class CeleryStatus {
    @Json(name = "PENDING")
    Pending,

    @Json(name = "FAILURE")
    Failure,

    @Json(name = "SUCCESS")
    Success;

    private companion object {
        const val PENDING = "PENDING"
        const val FAILURE = "FAILURE"
        const val SUCCESS = "SUCCESS"
    }

    /**
     * The when covers every constant, so a new constant fails to compile until it gets a string
     * here.
     */
    override fun toString(): String {
        return when (this) {
            Pending -> PENDING
            Failure -> FAILURE
            Success -> SUCCESS
        }
    }
}
