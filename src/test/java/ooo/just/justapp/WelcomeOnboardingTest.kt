/*
 * Starts the real app with no user signed in and drives the welcome and onboarding screens by
 * clicking their buttons. The hosts start when the test object is built, before the test body
 * runs. The test then sets up WorkManager, points Remote Config at the hosts, hands Robolectric
 * the location service's binder, builds MainActivity and makes the welcome screen the root. Each
 * screen() call runs the main looper first, so the screen it returns reflects the last click.
 */
package ooo.just.justapp

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManagerInitializer
import com.github.terrakok.cicerone.Router
import ooo.just.features.login.LoginFragment
import ooo.just.features.onboarding.OnboardingFragment
import ooo.just.features.onboarding.databinding.FragmentOnboardingBinding
import ooo.just.features.welcome.WelcomeFragment
import ooo.just.features.welcome.databinding.FragmentWelcomeBinding
import ooo.just.justapp.foregroundservice.ForegroundLocationService
import ooo.just.justapp.navigation.JustScreen
import ooo.just.justapp.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From the start, as AppStartTest starts the app, for a new user. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class WelcomeOnboardingTest {

    private val hosts = AppHosts.start()

    @After
    fun stop() {
        // Clears the global Koin context, so the next app start in this JVM builds its graph
        // afresh.
        stopKoin()
        hosts.stop()
    }

    /**
     * The welcome page: Start replaces it with the onboarding, whose Next goes through
     * its pages and, on the last, replaces it with the login screen.
     */
    @Test
    fun welcomeStartOpensTheOnboardingWhoseLastPageOpensLogin() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric runs no start-up provider, so WorkManager is initialized here as a device
        // would do it.
        AppInitializer.getInstance(application).initializeComponent(WorkManagerInitializer::class.java)
        hosts.pointRemoteConfig()
        val intent = Intent(application, ForegroundLocationService::class.java)
        val service = Robolectric.buildService(ForegroundLocationService::class.java, intent).create().get()
        // MainActivity binds to this service, and Robolectric only completes the bind with the
        // binder given here.
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, ForegroundLocationService::class.java), service.onBind(intent)
        )
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun screen(): Fragment? {
            // Pending fragment transactions from navigation run here, before the container is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle()
            return main.supportFragmentManager.findFragmentById(R.id.framelayout_container)
        }
        GlobalContext.get().get<Router>().newRootScreen(JustScreen.WelcomeScreen)

        FragmentWelcomeBinding.bind(screen()!!.requireView()).buttonWelcomeStart.performClick()
        val onboarding = screen()
        assertTrue("$onboarding", onboarding is OnboardingFragment)

        // A click happens only while the screen is still the onboarding. After the switch to
        // login, the safe cast skips the rest of the five rounds.
        repeat(5) { (screen() as? OnboardingFragment)?.let { FragmentOnboardingBinding.bind(it.requireView()).buttonOnboardingNext.performClick() } }
        assertTrue("${screen()}", screen() is LoginFragment)
    }
}
