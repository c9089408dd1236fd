package ooo.just.features.miningactivity

import android.os.Looper
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManagerInitializer
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import ooo.just.domain.repo.AuthRepository
import ooo.just.justapp.AppHosts
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * The start as AppStartTest makes it (JustApp's Koin, WorkManager, the hosts in Remote Config),
 * against [backend], with [alias] (registered with [phone] unless the backend has it) signed in.
 */
class SignedInApp(val backend: Backend, val alias: String, phone: String) : AutoCloseable {
    private val hosts: AppHosts

    init {
        // Firebase keeps its instances in statics, which outlive a test under Robolectric: this
        // test's app starts it afresh, before Koin first builds the app's Remote Config.
        FirebaseApp.clearInstancesForTest()
        ConfigCacheClient.clearInstancesForTest()
        ConfigStorageClient.clearInstancesForTest()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        AppInitializer.getInstance(ApplicationProvider.getApplicationContext())
            .initializeComponent(WorkManagerInitializer::class.java)
        System.setProperty("just.backend", backend.url())
        hosts = try {
            AppHosts.start().also { it.pointRemoteConfig() }
        } finally {
            System.clearProperty("just.backend")
        }
        if (backend.userId(alias) == null) backend.createUser(alias, alias, phone)
        val (access, refresh) = backend.signIn(alias)
        get<AuthRepository>().saveTokens(phone, access, refresh).blockingAwait()
    }

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Runs the main looper until [done], [tries] times 20 ms at most (the network's threads run meanwhile). */
    fun await(tries: Int = 1000, done: () -> Boolean) {
        repeat(tries) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Seconds of activity the server counted for the user today. */
    fun exerciseSeconds(): Double = JSONObject(backend.call(alias, "GET", "api/activities/stats/daily", null))
        .getJSONObject("data").getJSONObject("attributes").getDouble("summaryExerciseTimeSeconds")

    companion object {
        /** The backend stand-in's settings for the app's key. */
        fun settings(): Settings = Settings().hmacKey("HMAC_SECRET_PLACEHOLDER").quiet(true)
    }

    override fun close() {
        stopKoin()
        hosts.stop()
        backend.stop()
    }
}
