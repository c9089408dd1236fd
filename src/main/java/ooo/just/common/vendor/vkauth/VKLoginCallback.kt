/*
 * Callback contract for VK sign-in, one method per result type.
 */
package ooo.just.common.vendor.vkauth

import com.vk.api.sdk.auth.VKAuthenticationResult

interface VKLoginCallback {
    fun onSuccess(success: VKAuthenticationResult.Success)

    fun onFailed(failed: VKAuthenticationResult.Failed)
}
