/*
 * Sends a push message to a user under an idempotency key, and refreshes the FCM token.
 */
package ooo.just.domain.repo

import io.reactivex.Completable

interface PushRepository {

    fun push(message: String, userId: String, idempotencyKey: String): Completable

    fun updateFCMToken(): Completable
}
