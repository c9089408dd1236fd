/*
 * Lists the subscription tiers and gives each one lowercase wire name. Moshi uses these names
 * through @Json, fromString parses them, and toString writes them. All three read the same private
 * constants.
 */
package ooo.just.domain.common.billing

import com.squareup.moshi.Json

enum class SubscriptionsType {
    @Json(name = NO_SUBSCRIPTION)
    NoSubscription,

    @Json(name = FREE)
    Free,

    @Json(name = STEP)
    Step,

    @Json(name = RUN)
    Run,

    @Json(name = DRIVE)
    Drive,

    @Json(name = WORK)
    Work,

    @Json(name = FITNESS)
    Fitness,

    @Json(name = PRO)
    Pro;

    /**
     * Returns false only for NoSubscription and Free; every other tier falls to the else branch
     * and counts as paid.
     */
    fun isPaid(): Boolean =
            when (this) {
                NoSubscription, Free -> false
                else -> true
            }

    companion object {
        /**
         * Must be const because annotation arguments have to be compile-time constants.
         */
        private const val NO_SUBSCRIPTION = "just_no_subscription"
        private const val FREE = "free"
        private const val STEP = "step"
        private const val RUN = "run"
        private const val DRIVE = "drive"
        private const val WORK = "work"
        private const val FITNESS = "fitness"
        private const val PRO = "pro"

        // Unknown or missing values fall back to NoSubscription
        fun fromString(value: String?): SubscriptionsType {
            // Matching is exact and case-sensitive, so "Pro" gives NoSubscription while "pro"
            // gives Pro.
            return when (value) {
                NO_SUBSCRIPTION -> NoSubscription
                FREE -> Free
                STEP -> Step
                RUN -> Run
                DRIVE -> Drive
                WORK -> Work
                FITNESS -> Fitness
                PRO -> Pro

                else -> NoSubscription
            }
        }
    }

    /**
     * Prints the wire name, so Pro gives "pro" and fromString(x.toString()) returns x for every
     * tier.
     */
    override fun toString(): String {
        return when (this) {
            NoSubscription -> NO_SUBSCRIPTION
            Free -> FREE
            Step -> STEP
            Run -> RUN
            Drive -> DRIVE
            Work -> WORK
            Fitness -> FITNESS
            Pro -> PRO
        }
    }
}
