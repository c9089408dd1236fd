/*
 * Starts the real app against a local Backend, signs a user in, and checks which profile
 * MainActivity shows when a profile link arrives and when Back is pressed. The order of setup
 * matters. The backend property is set before AppHosts reads it, and the remote config is pointed
 * before the app reads its hosts. The tokens are saved before the activity is built, so it opens
 * on the user's own profile. shownProfile polls the main looper until the expected profile is
 * shown.
 */
package ooo.just.justapp

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManagerInitializer
import ooo.just.domain.repo.AuthRepository
import ooo.just.features.userprofile.ProfileHostFragment
import ooo.just.justapp.foregroundservice.ForegroundLocationService
import ooo.just.justapp.ui.main.MainActivity
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From the start, as AppStartTest starts the app, with a signed-in user. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class ProfileLinkTest {

    private val backend = Backend.start(0, Settings().hmacKey("HMAC_SECRET_PLACEHOLDER").quiet(true))

    @After
    fun stop() {
        // Koin goes first so that the app's graph is gone before its backend stops; the property
        // is cleared so later tests don't pick up this backend.
        stopKoin()
        backend.stop()
        System.clearProperty("just.backend")
    }

    /** A link to another user's profile opens it over one's own profile, and Back returns to one's own. */
    @Test
    fun aProfileLinkOpensTheOtherProfileAndBackReturnsToOnesOwn() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        AppInitializer.getInstance(application).initializeComponent(WorkManagerInitializer::class.java)
        System.setProperty("just.backend", backend.url())
        // When built from the property, AppHosts starts no Backend of its own, so the hosts it
        // returns need no stop and are not kept.
        AppHosts.start().pointRemoteConfig()
        val intent = Intent(application, ForegroundLocationService::class.java)
        val service = Robolectric.buildService(ForegroundLocationService::class.java, intent).create().get()
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, ForegroundLocationService::class.java), service.onBind(intent)
        )
        backend.createUser("anna", "Anna", "+79990000002")
        backend.createUser("ivan", "Ivan", "+79990000001")
        val (access, refresh) = backend.signIn("ivan")
        // The tokens are stored before MainActivity is built, so it starts as signed in.
        GlobalContext.get().get<AuthRepository>().saveTokens("ivan", access, refresh).blockingAwait()

        // setup() takes the activity through create, start and resume, so its first screen is
        // already loading when polling starts.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("ivan", shownProfile(main.get(), "ivan"))

        // newIntent hands the view link to the running activity; the alias expected is the one in
        // the link's path.
        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://just.ooo/anna")))
        assertEquals("anna", shownProfile(main.get(), "anna"))

        @Suppress("DEPRECATION")
        main.get().onBackPressed()
        assertEquals("ivan", shownProfile(main.get(), "ivan"))
    }

    /** The alias of the profile shown, once it is [awaited] or after 10 s. */
    private fun shownProfile(activity: MainActivity, awaited: String): String? {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // Null when the container holds anything other than a ProfileHostFragment, or when
            // that fragment has no alias argument.
            val alias = (activity.supportFragmentManager.findFragmentById(R.id.framelayout_container) as? ProfileHostFragment)
                ?.arguments?.getString("alias")
            // On timeout the last alias seen, possibly null, is returned, so the assertion reports
            // what was shown instead of the wait hanging.
            if (alias == awaited || System.currentTimeMillis() > deadline) return alias
            Thread.sleep(50)
        }
    }
}
