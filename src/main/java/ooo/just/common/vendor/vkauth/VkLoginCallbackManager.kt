/*
 * Connects the VK SDK's activity-result login to a callback chosen per sign-in. register must run
 * first, on a ComponentActivity, to create the launcher. signIn then stores the callback, ends any
 * current VK session and launches login with offline scope. Each result goes to the callback
 * stored most recently.
 */
package ooo.just.common.vendor.vkauth

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAuthenticationResult
import com.vk.api.sdk.auth.VKScope

class VkLoginCallbackManager {

    private var vkLoginCallback: VKLoginCallback? = null

    private var vkActivityResult: ActivityResultLauncher<Collection<VKScope>>? = null

    fun register(activity: Activity) {
        // Other activities leave the launcher null, so later signIn calls launch nothing.
        if (activity !is ComponentActivity) {
            return
        }

        vkActivityResult = VK.login(activity) { result ->
            when (result) {
                is VKAuthenticationResult.Success -> {
                    vkLoginCallback?.onSuccess(result)
                }

                is VKAuthenticationResult.Failed -> {
                    vkLoginCallback?.onFailed(result)
                }
            }
        }
    }

    fun signIn(callback: VKLoginCallback) {
        vkLoginCallback = callback

        VK.logout()

        vkActivityResult?.launch(arrayListOf(VKScope.OFFLINE))
    }
}
