package ooo.just.justapp

import android.os.Looper
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManagerInitializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
 * which holds plain users [aliases], the first of them signed in on this device. A test may fake a
 * definition (loadKoinModules) that this start has not built yet: one built before is kept by
 * its module and would be handed to the next start in this JVM.
 */
class SignedInApp(vararg aliases: String) : AutoCloseable {

    val backend: Backend = Backend.start(0, Settings().hmacKey("HMAC_SECRET_PLACEHOLDER").quiet(true))

    init {
        AppInitializer.getInstance(ApplicationProvider.getApplicationContext())
            .initializeComponent(WorkManagerInitializer::class.java)
        System.setProperty("just.backend", backend.url())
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
        // Remote Config outlives the app in this JVM: without this, the next start would build its
        // APIs on this backend's address before its own is set.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap<String, Any>())
        await { FirebaseRemoteConfig.getInstance().getString("apiUrl").isEmpty() }
        stopKoin()
        backend.stop()
        System.clearProperty("just.backend")
    }
}
