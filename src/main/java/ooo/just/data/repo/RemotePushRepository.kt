/*
 * Sends pushes to other users and registers this device's Firebase Cloud Messaging token with the
 * backend, both as Completables. push builds a request whose receiver is a to-one relationship
 * holding only the target user's id, and forwards the idempotency key. updateFCMToken runs two
 * steps in order: it first obtains the token from Firebase, then registers it. A failure in either
 * step ends the stream with that error.
 */
package ooo.just.data.repo

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import moe.banana.jsonapi2.HasOne
import ooo.just.data.datasources.JustPushWebApi
import ooo.just.data.entities.push.CreatePushRequest
import ooo.just.data.entities.push.ReceiverData
import ooo.just.data.entities.push.RegisterDeviceRequest
import ooo.just.data.getMessageToken
import ooo.just.domain.repo.PushRepository

class RemotePushRepository(
    private val backend: JustPushWebApi,
    private val firebaseInstanceId: FirebaseMessaging
) : PushRepository {

    private companion object {
        private const val ERROR_TAG = "PUSH_REPOSITORY"
    }

    override fun push(message: String, userId: String, idempotencyKey: String): Completable =
        backend.sendPush(
            CreatePushRequest().also {
                it.text = message
                // HasOne wraps the receiver as a JSON:API to-one relationship. Only the id is set
                // on ReceiverData, so the backend receives a reference, not user details.
                it.receiver = HasOne(
                    ReceiverData().also {
                        it.id = userId
                    }
                )
            },
            idempotencyKey
        ).doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }

    override fun updateFCMToken(): Completable =
        firebaseInstanceId.getMessageToken()
            .flatMapCompletable { token ->
                backend.registerDevice(
                    RegisterDeviceRequest().also {
                        it.instanceIdentifier = token
                    }
                )
                .doOnError {
                    // Registration errors are logged here and then again by the outer doOnError,
                    // because they propagate out of flatMapCompletable. Token-fetch errors are
                    // logged only by the outer one.
                    Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
}
