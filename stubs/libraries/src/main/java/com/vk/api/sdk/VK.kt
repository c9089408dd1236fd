// Stand-in for the VK SDK's entry point (com.vk.api.sdk.VK), a sign-in service that no registry
// serves. Written from common/vendor/vkauth: every login attempt reports a failure to the app's
// callback, so the app runs its own "VK login failed" path; nobody is ever signed in.
package com.vk.api.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.auth.VKAuthenticationResult
import com.vk.api.sdk.auth.VKScope
import com.vk.api.sdk.exceptions.VKAuthException

object VK {

    private const val UNAVAILABLE = "VK sign-in is not available in this build"

    /** Opens nothing; whatever comes back is a failed authentication. */
    private val loginContract = object : ActivityResultContract<Collection<VKScope>, VKAuthenticationResult>() {
        override fun createIntent(context: Context, input: Collection<VKScope>) = Intent()
        override fun parseResult(resultCode: Int, intent: Intent?): VKAuthenticationResult =
            VKAuthenticationResult.Failed(VKAuthException(UNAVAILABLE))
    }

    /** A launcher whose every launch answers the callback at once with a failed authentication. */
    fun login(activity: ComponentActivity, callback: (VKAuthenticationResult) -> Unit): ActivityResultLauncher<Collection<VKScope>> =
        object : ActivityResultLauncher<Collection<VKScope>>() {
            override val contract = loginContract

            override fun launch(input: Collection<VKScope>, options: ActivityOptionsCompat?) {
                callback(loginContract.parseResult(Activity.RESULT_CANCELED, null))
            }

            override fun unregister() = Unit
        }

    /** Starts no sign-in; the result then reaches [onActivityResult] as a failure. */
    fun login(activity: Activity, scopes: Collection<VKScope>) = Unit

    fun logout() = Unit

    /** Answers the callback with a failed authentication, whatever the result holds. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: VKAuthCallback): Boolean {
        callback.onLoginFailed(VKAuthException(UNAVAILABLE))
        return true
    }
}
