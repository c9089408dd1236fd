/*
 * Shows a web view fragment and a description fragment in a Robolectric activity and reads what
 * they display. Koin is started per test instance with a coordinator that logs into navigation and
 * with the test's SharedFeature. That way, the fragments' navigation and shared events reach
 * objects the test reads. Text is read by walking both the view tree and the Compose semantics
 * tree.
 */
package ooo.just.features.webview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.domain.common.DescriptionType
import ooo.just.features.description.DescriptionFragment
import ooo.just.features.recordingCoordinator
import ooo.just.features.resumedScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Pages the app shows as they are: a long text, and a web page that reports back. */
@RunWith(AndroidJUnit4::class)
class PagesTest {

    private val navigation = mutableListOf<NavigationEvent>()
    private val sharedFeature = SharedFeature()

    /**
     * Runs for every test instance; Koin can be started only once at a time, hence stopKoin after
     * each test.
     */
    init {
        startKoin { modules(module { single<Coordinator> { recordingCoordinator(navigation) }; single { sharedFeature } }) }
    }

    @After
    fun stop() = stopKoin()

    private fun show(fragment: Fragment): View {
        // setup() takes the activity through create, start and resume, and commitNow adds the
        // fragment at once, so its view exists on return.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    /** Web view: the page is loaded, and its button closes the view and answers each screen waiting for it. */
    @Test
    fun thePagesButtonClosesTheViewAndAnswersTheWaitingScreens() {
        val received = mutableListOf<SharedEvent>()
        // Listens under the event id the web view is given, so the button's answer for that id
        // lands in received.
        sharedFeature.setSharedEventListener("event_id:wallet", resumedScreen()) { _, event -> received += event }
        val view = show(WebViewFragment("https://twigs.example/register", listOf("event_id:wallet")))
        val page = shadowOf(view.findViewById<WebView>(R.id.web_view))
        assertEquals("https://twigs.example/register", page.lastLoadedUrl)

        (page.getJavascriptInterface("MobileApplication") as WebAppInterface).onButtonClick()
        // Runs what the button click posted to the main looper before navigation and events are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<NavigationEvent>(CloseWebViewClick), navigation)
        assertEquals(listOf("event_id:wallet"), received.map { it.eventId })
    }

    /** Description: a club's description is shown, after its short delay, under the page's title (its text in a TextView). */
    @Test
    fun aClubsDescriptionIsShown() {
        val view = show(DescriptionFragment.newInstance(DescriptionType.ClubProfileDescription, "Founded in 1990"))
        // Its delay runs on the coroutines' own clock, in real time.
        val deadline = System.currentTimeMillis() + 5_000
        while ("Founded in 1990" !in texts(view) && System.currentTimeMillis() < deadline) {
            // Each pass runs 50 ms of looper time and sleeps 50 ms of real time, until the text
            // shows or the deadline passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }

        // The title comes first because the walk takes each node's own text before its children's.
        assertEquals(listOf("Description", "Founded in 1990"), texts(view))
    }

    /** Compose's texts (semantics) and the TextViews' texts of the screen. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (view as? ViewRootForTest)?.let { texts(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty() +
            (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first over the semantics tree: a node without a Text property adds nothing, and a node
     * with several texts adds each one.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
