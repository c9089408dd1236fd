package ooo.just.justapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import ooo.just.features.login.LoginFragment
import ooo.just.justapp.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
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
        hosts = AppHosts.start()
        hosts.activateRemoteConfig(ApplicationProvider.getApplicationContext())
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
