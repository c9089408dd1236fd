package ooo.just.justapp

import android.os.Looper
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManagerInitializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ooo.just.common.RemoteConfig
import ooo.just.domain.repo.AuthRepository
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf

/**
 * The app as its start builds it (JustApp: Firebase, then Koin with every module; the test class
 * runs with `@Config(application = JustApp::class)`), its hosts on a backend stand-in started here,
 * which holds plain users [aliases], the first of them signed in on this device.
 */
class SignedInApp(vararg aliases: String) : AutoCloseable {

    val backend: Backend = Backend.start(0, Settings().hmacKey("HMAC_SECRET_PLACEHOLDER").quiet(true))

    init {
        AppInitializer.getInstance(ApplicationProvider.getApplicationContext())
            .initializeComponent(WorkManagerInitializer::class.java)
        System.setProperty("just.backend", backend.url())
        // The app sets its Remote Config defaults when its RemoteConfig is first built, without
        // waiting; after an earlier start in this JVM, that start's hosts stay until they land.
        get<RemoteConfig>()
        await { FirebaseRemoteConfig.getInstance().getString("apiUrl").startsWith("https:") }
        AppHosts.start().pointRemoteConfig()
        aliases.forEachIndexed { i, alias -> backend.createUser(alias, alias.replaceFirstChar { it.uppercase() }, "+7999000000$i") }
        val (access, refresh) = backend.signIn(aliases.first())
        get<AuthRepository>().saveTokens(aliases.first(), access, refresh).blockingAwait()
    }

    /** What the app's Koin graph gives for [T], built with [parameters]. */
    inline fun <reified T : Any> get(vararg parameters: Any?): T = GlobalContext.get().get { parametersOf(*parameters) }

    /** Runs the main thread's tasks until [done] holds (the backend answers on other threads), or 10 s. */
    fun await(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() > deadline) return false
            Thread.sleep(20)
        }
    }

    override fun close() {
        stopKoin()
        backend.stop()
        System.clearProperty("just.backend")
    }
}
