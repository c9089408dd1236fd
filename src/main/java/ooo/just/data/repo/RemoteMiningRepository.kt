/*
 * Wraps the mining backend calls as Rx streams. Balance and history responses are mapped from
 * data-layer objects to domain entities. Withdrawal and the review-challenge call pass the backend
 * stream through with only logging added. Every stream logs any error under one tag through
 * doOnError, which only observes, so the error still reaches the subscriber.
 */
package ooo.just.data.repo

import android.util.Log
import io.reactivex.Single
import ooo.just.data.datasources.JustMiningWebApi
import ooo.just.data.entities.mining.BalanceData
import ooo.just.data.entities.mining.HistoryData
import ooo.just.data.entities.mining.SapWithdrawRequest
import ooo.just.domain.entities.mining.BalanceEntity
import ooo.just.domain.entities.mining.HistoryEntity
import ooo.just.domain.repo.MiningRepository

class RemoteMiningRepository(
    private val backend: JustMiningWebApi
) : MiningRepository {

    private companion object {
        private const val ERROR_TAG = "MINING_REPOSITORY"
    }

    override fun getBalance(): Single<BalanceEntity> =
        backend.getBalance()
            .map(BalanceData::getEntity)
            .doOnError {
                // The exception message is logged when present. Otherwise the full stack trace
                // string is used, so an exception without a message still leaves a readable log
                // entry.
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    override fun getHistory(limit: Int, offset: Int): Single<List<HistoryEntity>> =
        backend.getHistory(limit, offset)
            .map {
                // The outer map transforms the Single's value. This inner map converts each
                // HistoryData in the page, keeping the backend's order.
                it.map(HistoryData::getEntity)
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    override fun withdrawTwigs(idempotencyKey: String, amount: Float) =
        backend.withdraw(
            idempotencyKey,
            SapWithdrawRequest().also {
                // A fresh request body is built on each call with only the amount set. The
                // idempotency key goes to backend.withdraw as a separate argument.
                it.amount = amount
            }
        ).doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }

    override fun applyChallengesGooglePlayReviewSubmitted() =
        backend.applyChallengesGooglePlayReviewSubmitted()
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
}
