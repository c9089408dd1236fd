/*
 * Wraps the asynchronous Firebase messaging token lookup in an RxJava Single that emits the token
 * or an error once the task completes.
 */
package ooo.just.data

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single

fun FirebaseMessaging.getMessageToken(): Single<String> {
    return Single.create<String> { subscriber ->
        this.token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val messageToken = task.result
                if (messageToken != null) {
                    // The result is dropped if the subscriber was disposed before the task
                    // finished.
                    subscriber.takeUnless { it.isDisposed }?.onSuccess(messageToken)
                } else {
                    subscriber.takeUnless { it.isDisposed }?.onError(NullPointerException("Missing firebase instance token"))
                }
            } else {
                // A failed task that carries no exception still errors, with a generic Throwable.
                val exception = (task.exception ?: Throwable("Unknown error while getting firebase instance token"))
                subscriber.takeUnless { it.isDisposed }?.onError(exception)
            }
        }
    }
}
