/*
 * Drives Google sign-in through startActivityForResult. signIn stores the callback and starts the
 * client's sign-in intent under a fixed request code. The host activity must forward its
 * onActivityResult here, where the returned intent is parsed into a task and routed to the
 * callback as success, cancellation or error.
 */
package ooo.just.common.vendor.googleauth

import android.app.Activity
import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient

class GoogleLoginCallbackManager {

    private var callback: GoogleLoginCallback? = null

    fun signIn(activity: Activity, googleSignInClient: GoogleSignInClient, callback: GoogleLoginCallback) {
        this.callback = callback
        activity.startActivityForResult(googleSignInClient.signInIntent, REQUEST_CODE_SIGN_IN)
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // Results that arrive before any signIn has stored a callback are ignored.
        if (null == callback) return
        if (requestCode == REQUEST_CODE_SIGN_IN && null != data) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            if (task.isSuccessful) {
                callback?.onSuccess(task.result)
            } else if (task.isCanceled) {
                callback?.onCancel()
            } else if (task.exception != null) {
                callback?.onError(task.exception!!)
            }
        } else {
            // A different request code or a null data intent is reported as a cancellation.
            callback?.onCancel()
        }
    }

    private companion object {
        const val REQUEST_CODE_SIGN_IN = 10001
    }
}
