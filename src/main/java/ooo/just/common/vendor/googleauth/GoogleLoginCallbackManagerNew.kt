/*
 * Drives Google sign-in through the Activity Result API. register must run first, while the
 * activity may still register launchers, and it keeps the client and the launcher. signIn then
 * stores the callback, signs the client out and launches the contract. The result lambda turns an
 * OK result with data into the signed-in account and routes success, cancellation or error to the
 * stored callback.
 */
package ooo.just.common.vendor.googleauth

import android.app.Activity.RESULT_OK

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient

class GoogleLoginCallbackManagerNew {

    private var callback: GoogleLoginCallback? = null
    private var googleSignInClient: GoogleSignInClient? = null
    private var googleActivityResult: ActivityResultLauncher<Any?>? = null

    fun register(activity: AppCompatActivity?, googleSignInClient: GoogleSignInClient) {
        this.googleSignInClient = googleSignInClient
        // A null activity leaves the launcher null, so a later signIn stores the callback and
        // signs out but launches nothing.
        googleActivityResult =
            activity?.registerForActivityResult(GoogleLoginCallbackContract(googleSignInClient)) { pair ->
                if (null == callback) return@registerForActivityResult
                val (resultCode, data) = pair
                // A non-OK code, such as the user backing out, or missing data counts as
                // cancellation.
                if (resultCode == RESULT_OK && null != data) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    if (task.isSuccessful) {
                        callback?.onSuccess(task.result)
                    } else if (task.isCanceled) {
                        callback?.onCancel()
                    } else if (task.exception != null) {
                        callback?.onError(task.exception!!)
                    }
                } else {
                    callback?.onCancel()
                }
            }
    }

    fun signIn(callback: GoogleLoginCallback) {
        this.callback = callback

        // Sign out before launching so the previously used account is not reused silently.
        googleSignInClient?.signOut()

        googleActivityResult?.launch(null)
    }

    private companion object {
        const val REQUEST_CODE_SIGN_IN = RESULT_OK
    }

}
