/*
 * Receives the outcome of a Google sign-in: the account, a failure, or cancellation.
 */
package ooo.just.common.vendor.googleauth

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

interface GoogleLoginCallback {
    fun onSuccess(account: GoogleSignInAccount)
    fun onError(error: Throwable)
    fun onCancel()
}
