/*
 * Provides one VK login callback manager and one Google sign-in option, each shared across the
 * container.
 */
package ooo.just.justapp.di

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import ooo.just.common.vendor.vkauth.VkLoginCallbackManager
import ooo.just.justapp.R
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val socialNetworkModule = module {

    single { VkLoginCallbackManager() }
    single<GetSignInWithGoogleOption> {
        // The server client id is read from a string resource, so this needs the Android context
        // when first resolved.
        val serverClientId = androidContext().resources.getString(R.string.default_web_client_id)
        return@single GetSignInWithGoogleOption.Builder(serverClientId).build()
    }

}
