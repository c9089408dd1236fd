/*
 * Sends VK sign-in results to a caller's callback: register builds a result launcher on an
 * activity, and signIn stores the callback, starts VK.login with the offline scope and fires that
 * launcher. register must run first, because otherwise the launcher is null and the launch is
 * skipped.
 */
package ooo.just.common.vendor.vkauth

import android.app.Activity

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.auth.VKScope

class VkLoginCallbackManagerNew {

    private var VKActivityResult: ActivityResultLauncher<Any?>? = null
    private var authCallback: VKAuthCallback? = null

    fun register(activity: AppCompatActivity?) {
        VKActivityResult = activity?.registerForActivityResult(VKLoginCallbackContract()) {
            // Only the result code is available here, so it is passed as the request code as well
            authCallback?.let { v_authCallback ->
                VK.onActivityResult(
                    requestCode = it.first,
                    resultCode = it.first,
                    data = it.second,
                    callback = v_authCallback
                )
            }
        }
    }
    fun signIn(activity: Activity, callback: VKAuthCallback) {
        // Kept in a field because the launcher's result handler reads it; each call replaces the
        // previous callback.
        authCallback = callback
        VK.login(activity, listOf(VKScope.OFFLINE))
        VKActivityResult?.launch(null)
    }
}
