/*
 * Maps Firebase Remote Config keys onto the app's RemoteConfig interface. Each getter reads its
 * key on every access instead of caching it, so callers see whichever config values Firebase has
 * active at that moment.
 */
package ooo.just.justapp.lib

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ooo.just.common.RemoteConfig

class JustConfig(private val remoteConfig: FirebaseRemoteConfig) : RemoteConfig {

    override val apiUrl: String
        get() = remoteConfig.getString("apiUrl")

    override val searchUrl: String
        get() = remoteConfig.getString("searchUrl")

    override val authUrl: String
        get() = remoteConfig.getString("authUrl")

    override val xmppDomain: String
        get() = remoteConfig.getString("xmppDomain")

    override val xmppHost: String
        get() = remoteConfig.getString("xmppHost")

    override val socketioAddress: String
        get() = remoteConfig.getString("socketioAddress")

    override val socketioPath: String
        get() = remoteConfig.getString("socketioPath")

    /**
     * Firebase returns false for getBoolean when no value is set for this key.
     */
    override val removeFirstPathSegment: Boolean
        get() = remoteConfig.getBoolean("removeFirstPathSegment")
}
