package ooo.just.justapp

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManagerInitializer
import com.badoo.mvicore.feature.Feature
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ooo.just.domain.repo.AuthRepository
import ooo.just.justapp.foregroundservice.ForegroundLocationService
import ooo.just.justapp.ui.main.MainActivity
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as its start builds it (JustApp: Firebase, then Koin with every module; the test class
 * runs with `@Config(application = JustApp::class)`), its hosts on a backend stand-in started here,
 * which holds plain users [aliases], the first of them signed in on this device, and an activity in
 * front. A test may fake a definition (loadKoinModules) that this start has not built yet: one
 * built before is kept by its module and would be handed to the next start in this JVM. A test may
 * hand its own [backend] (e.g. on a data file that already holds the users).
 */
class SignedInApp(
    vararg aliases: String,
    val backend: Backend = Backend.start(0, Settings().hmacKey("HMAC_SECRET_PLACEHOLDER").quiet(true))
) : AutoCloseable {

    init {
        // What WorkManager's start-up provider does on a device; Robolectric runs no provider.
        AppInitializer.getInstance(ApplicationProvider.getApplicationContext())
            .initializeComponent(WorkManagerInitializer::class.java)
        // AppHosts points the app at the backend that just.backend names.
        System.setProperty("just.backend", backend.url())
        AppHosts.start().pointRemoteConfig()
        aliases.forEachIndexed { i, alias -> backend.userId(alias) ?: backend.createUser(alias, alias.replaceFirstChar(Char::uppercase), "+7900000000$i") }
        val (access, refresh) = backend.signIn(aliases.first())
        get<AuthRepository>().saveTokens(aliases.first(), access, refresh).blockingAwait()
        // The screen's activity, which some of the app's services take, as MainActivity declares itself.
        GlobalContext.get().declare<Activity>(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
    }

    /** What the app's Koin graph gives for [T], built with [parameters]. */
    inline fun <reified T : Any> get(vararg parameters: Any?): T = GlobalContext.get().get { parametersOf(*parameters) }

    /** A screen's fragment, added to a running activity, for the features that take one. */
    fun fragment(): Fragment = Fragment().also {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(it, null).commitNow()
    }

    /** [fragment] shown in a running activity's content, as a screen is; gives the activity. */
    fun show(fragment: Fragment): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
        it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /** Recreates the activity that [withMain] shows, as the system does after a rotation; set while [withMain] runs. */
    var recreateMain: () -> Unit = {}
        private set

    /** MainActivity started as the launcher starts it, for [use], which is handed the screen it shows at each call. */
    fun <T> withMain(use: (screen: () -> Fragment?) -> T): T {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(application, ForegroundLocationService::class.java)
        // Android binds MainActivity to the location service it starts; Robolectric needs the service's binder handed to it.
        val service = Robolectric.buildService(ForegroundLocationService::class.java, intent).create().get()
        shadowOf(application).setComponentNameAndServiceForBindService(ComponentName(application, ForegroundLocationService::class.java), service.onBind(intent))
        return ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            var main: MainActivity? = null
            scenario.onActivity { main = it }
            recreateMain = { scenario.recreate().onActivity { main = it } }
            use { main!!.supportFragmentManager.findFragmentById(R.id.framelayout_container) }
        }
    }

    /** Hands [feature] each of [wishes] in turn, each taken once the main thread has run what the one before left there. */
    fun <W : Any> send(feature: Feature<W, *, *>, vararg wishes: W) = wishes.forEach {
        feature.accept(it)
        shadowOf(Looper.getMainLooper()).idle()
    }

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

    /** Runs the main thread, where the features' effects land, until [feature]'s state meets [done] (10 s at most). */
    fun <S : Any> await(feature: Feature<*, S, *>, done: (S) -> Boolean): S {
        await { done(feature.state) }
        return feature.state.also { check(done(it)) { "still $it" } }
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
