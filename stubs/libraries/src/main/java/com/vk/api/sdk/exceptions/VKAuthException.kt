// Stand-in for the VK SDK's VKAuthException (com.vk.api.sdk.exceptions), a sign-in service that
// no registry serves.
package com.vk.api.sdk.exceptions

class VKAuthException(message: String) : Exception(message)
