package ooo.just.justapp

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManagerInitializer
import java.io.File
import ooo.just.features.login.LoginFragment
import ooo.just.justapp.foregroundservice.ForegroundLocationService
import ooo.just.justapp.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The start: the real Application (Firebase, the whole Koin graph) and MainActivity, with the
 * app's hosts on this machine. The README's start command runs this test; the first screen's text
 * lands in app/target/start/first-screen.txt.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class AppStartTest {

    private lateinit var hosts: AppHosts

    @Before
    fun startHosts() {
        // What the manifest's androidx.startup provider does on a device; Robolectric runs no
        // content provider.
        AppInitializer.getInstance(ApplicationProvider.getApplicationContext())
            .initializeComponent(WorkManagerInitializer::class.java)
        hosts = AppHosts.start()
        hosts.pointRemoteConfig()
        // Android binds MainActivity to the location service it starts; Robolectric needs the
        // service's binder handed to it.
        val application = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(application, ForegroundLocationService::class.java)
        val service = Robolectric.buildService(ForegroundLocationService::class.java, intent).create().get()
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, ForegroundLocationService::class.java), service.onBind(intent)
        )
    }

    @After
    fun stop() {
        stopKoin()
        hosts.stop()
    }

    @Test
    fun aNewUserFirstSeesTheLoginScreen() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { activity ->
                val screen = activity.supportFragmentManager.findFragmentById(R.id.framelayout_container)
                assertTrue("first screen: $screen", screen is LoginFragment)
                val text = texts(activity.window.decorView).joinToString("\n")
                File("target/start").mkdirs()
                File("target/start/first-screen.txt").writeText("${screen!!.javaClass.simpleName}\n$text\n")
                println("First screen: ${screen.javaClass.simpleName}\n$text")
            }
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
