/*
 * Inline wrapper for a delay in milliseconds; the factory functions reject negative values and
 * convert seconds or minutes into milliseconds.
 */
package ooo.just.domain.common

import kotlin.jvm.JvmInline

@JvmInline
value class DelayTime(val value: Long) {

    val mills: Long
        get() = value

    companion object {
        fun setInMills(mills: Long): DelayTime {
            require(mills >= 0) { "DelayTime - $mills must be >= 0" }
            return DelayTime(mills)
        }

        /**
         * Multiplies before validating, so 3 seconds becomes 3000 ms.
         */
        fun setInSeconds(seconds: Long): DelayTime {
            return setInMills(seconds * 1000)
        }

        /**
         * 2 minutes becomes 2 * 60 * 1000 = 120000 ms; a product that overflows to a negative
         * number fails the require check.
         */
        fun setInMinutes(minutes: Long): DelayTime {
            return setInMills(minutes * 60 * 1000)
        }
    }
}
