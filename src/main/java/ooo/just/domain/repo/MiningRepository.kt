/*
 * Reads the mining balance and paged history and withdraws twigs. getHistory takes limit before
 * offset, and withdrawTwigs sends a Float amount together with an idempotency key.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Single
import ooo.just.domain.entities.mining.BalanceEntity
import ooo.just.domain.entities.mining.HistoryEntity

interface MiningRepository {

    fun applyChallengesGooglePlayReviewSubmitted(): Completable

    fun getBalance(): Single<BalanceEntity>

    fun getHistory(limit: Int, offset: Int): Single<List<HistoryEntity>>

    fun withdrawTwigs(idempotencyKey: String, amount: Float): Completable
}
