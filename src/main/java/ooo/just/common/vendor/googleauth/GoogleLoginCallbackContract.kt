/*
 * Activity-result contract that launches the sign-in intent of the given Google client and returns
 * the raw result code and data intent for the caller to interpret.
 */
package ooo.just.common.vendor.googleauth

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.google.android.gms.auth.api.signin.GoogleSignInClient

class GoogleLoginCallbackContract(private val googleSignInClient: GoogleSignInClient) :
    ActivityResultContract<Any?, Pair<Int, Intent?>>() {

    /**
     * The input is ignored, so callers can launch with null.
     */
    override fun createIntent(context: Context, input: Any?): Intent {
        return googleSignInClient.signInIntent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, Intent?> {
        return resultCode to intent
    }
}
