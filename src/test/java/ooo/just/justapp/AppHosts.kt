package ooo.just.justapp

import android.content.Context
import com.google.firebase.FirebaseApp
import java.io.File
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's hosts on this machine. The backend is the one the start command runs (system property
 * just.backend, e.g. http://127.0.0.1:8080), or else a stand-in started here on a free port; the
 * chat hosts are the start command's (stubs/chat). Their addresses reach the app the way a Remote
 * Config console's values would: as Firebase Remote Config's activated values, written before the
 * app first reads them.
 */
class AppHosts private constructor(private val backend: Backend?, val baseUrl: String) {

    fun activateRemoteConfig(context: Context) {
        val configs = JSONObject()
            .put("apiUrl", "$baseUrl/api/")
            .put("searchUrl", "$baseUrl/search/")
            .put("authUrl", "$baseUrl/auth/")
            .put("removeFirstPathSegment", "true")
            .put("xmppHost", System.getProperty("just.xmppHost", "127.0.0.1"))
            .put("xmppDomain", System.getProperty("just.xmppDomain", "localhost"))
            .put("socketioAddress", System.getProperty("just.socketio", "http://127.0.0.1:3100"))
        val appId = FirebaseApp.getInstance().options.applicationId
        File(context.filesDir, "frc_${appId}_firebase_activate.json").writeText(
            JSONObject()
                .put("configs_key", configs)
                .put("fetch_time_key", System.currentTimeMillis())
                .put("abt_experiments_key", JSONArray())
                .put("personalization_metadata_key", JSONObject())
                .put("template_version_number_key", 0L)
                .put("rollout_metadata_key", JSONArray())
                .toString()
        )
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
