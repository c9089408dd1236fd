/*
 * Professional-or-amateur choice whose lowercase strings act as both JSON names and toString
 * output.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class Experience {
    @Json(name = PROFESSIONAL)
    Professional,
    @Json(name = AMATEUR)
    Amateur;

    companion object {

        private const val PROFESSIONAL = "professional"
        private const val AMATEUR = "amateur"
    }

    override fun toString(): String {
        return when (this) {
            Professional -> PROFESSIONAL
            Amateur -> AMATEUR
        }
    }

    /**
     * Amateur is the only other value, so false always means Amateur.
     */
    fun isProfessional(): Boolean = this == Professional
}
