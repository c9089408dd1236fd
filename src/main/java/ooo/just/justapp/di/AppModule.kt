/*
 * Provides Android system services and a shared remote config to Koin. SharedPreferences and
 * ClipboardManager are built anew on each request, while the config is one Firebase Remote Config
 * instance wrapped in JustConfig.
 */
package ooo.just.justapp.di

import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import ooo.just.common.RemoteConfig
import ooo.just.justapp.lib.JustConfig
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Remote Config uses these values as defaults for any key the fetched config does not supply.
 */
private val defaults_remote_config: Map<String, Any> = mapOf(
    "apiUrl" to "https://app.example/api/",
    "searchUrl" to "https://app.example/search/",
    "authUrl" to "https://app.example/auth/",
    "removeFirstPathSegment" to true,
    "xmppHost" to "app.example",
    "xmppDomain" to "im.app.example",
    "socketioAddress" to "https://socket.app.example",
    "socketPath" to "/socket.io",
    "sendAnalytics" to true
)
val appModule = module {

    factory<SharedPreferences> {
        // The file name is the package name plus "_preferences", opened private to this app.
        androidContext().getSharedPreferences(
            androidContext()
                .packageName + "_preferences", Context.MODE_PRIVATE
        )
    }
    factory<ClipboardManager> {
        androidContext()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
    single<RemoteConfig> {
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(
                remoteConfigSettings {
                    // A fetch within an hour of the last one is served from cache rather than the
                    // server.
                    minimumFetchIntervalInSeconds = 3600
                }
            )
            setDefaultsAsync(defaults_remote_config)
        }.let {
            JustConfig(it)
        }
    }
}
