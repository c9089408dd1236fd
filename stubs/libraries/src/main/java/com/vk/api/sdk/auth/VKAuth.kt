// Stand-in for the VK SDK's authentication types (com.vk.api.sdk.auth), a sign-in service that no
// registry serves. Written from common/vendor/vkauth and data's RemoteSocialNetworkRepository.
package com.vk.api.sdk.auth

import com.vk.api.sdk.exceptions.VKAuthException

enum class VKScope { OFFLINE }

class VKAccessToken(val userId: Long, val accessToken: String, val email: String?)

sealed class VKAuthenticationResult {
    class Success(val token: VKAccessToken) : VKAuthenticationResult()
    class Failed(val exception: VKAuthException) : VKAuthenticationResult()
}

interface VKAuthCallback {
    fun onLoginFailed(authException: VKAuthException)
}
