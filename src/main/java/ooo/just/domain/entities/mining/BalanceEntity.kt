/*
 * Snapshot of a mining balance with conversion rates to twig and USD, withdrawal amounts and
 * withdrawal timing.
 */
package ooo.just.domain.entities.mining

import ooo.just.domain.entities.Entity

data class BalanceEntity(
    val balance: Float,
    val maxPercent: Float,
    val toWithdraw: Float,
    val twig: Int,
    val sapToTwig: Float,
    val sapToUsd: Float,
    val withdrawIntervalMinutes: Int,
    val withdrawUnblockTime: String,
    val withdrew: Float,
) : Entity {
}
