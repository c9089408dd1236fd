package ooo.just.justapp

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ooo.just.common.RemoteConfig
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import org.koin.core.context.GlobalContext

/**
 * The app's hosts on this machine. The backend is the one the start command runs (system property
 * just.backend, e.g. http://127.0.0.1:8080), or else a stand-in started here on a free port; the
 * chat hosts are the start command's (stubs/chat). Their addresses reach the app through its
 * Firebase Remote Config, as values set after the app's own defaults (AppModule), before the app
 * first reads them.
 */
class AppHosts private constructor(private val backend: Backend?, val baseUrl: String) {

    fun pointRemoteConfig() {
        val values = mapOf<String, Any>(
            "apiUrl" to "$baseUrl/api/",
            "searchUrl" to "$baseUrl/search/",
            "authUrl" to "$baseUrl/auth/",
            "removeFirstPathSegment" to true,
            "xmppHost" to System.getProperty("just.xmppHost", "127.0.0.1"),
            "xmppDomain" to System.getProperty("just.xmppDomain", "localhost"),
            "socketioAddress" to System.getProperty("just.socketio", "http://127.0.0.1:3100"),
        )
        // An earlier start in this JVM left its values in the one Firebase instance: cleared, so
        // that the app's defaults are seen to land before these are set, and can't land after them.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(emptyMap())
        awaitValue(remoteConfig) { it.isEmpty() }
        // The app sets its defaults when its RemoteConfig is first built, without waiting for them.
        GlobalContext.get().get<RemoteConfig>()
        awaitValue(remoteConfig) { it.isNotEmpty() }
        remoteConfig.setDefaultsAsync(values)
        awaitValue(remoteConfig) { it == values["apiUrl"] }
    }

    /** Firebase applies defaults on its own thread; this test runs on the main one. */
    private fun awaitValue(remoteConfig: FirebaseRemoteConfig, done: (String) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(remoteConfig.getString("apiUrl")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
    }

    fun stop() {
        backend?.stop()
    }

    companion object {
        /** The key the app signs its requests with (justapp/di/NetworkModule.kt). */
        private const val HMAC_KEY = "HMAC_SECRET_PLACEHOLDER"

        fun start(): AppHosts = System.getProperty("just.backend")?.let { AppHosts(null, it.trimEnd('/')) }
            ?: Backend.start(0, Settings().hmacKey(HMAC_KEY).quiet(true)).let { backend ->
                AppHosts(backend, backend.apiUrl().removeSuffix("api/").trimEnd('/'))
            }
    }
}
