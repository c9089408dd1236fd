package ooo.just.justapp

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import ooo.just.domain.repo.AuthRepository
import ooo.just.features.justcontacts.requests.IncomingRequestItem
import ooo.just.features.justcontacts.requests.RequestsFeature
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A signed-in user's contact requests, from the start: the real Application and its Koin graph
 * against the backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class ContactsAndChatTest {

    private val backend = Backend.start(0, Settings().hmacKey("HMAC_SECRET_PLACEHOLDER").quiet(true))

    @Before
    fun start() {
        // AppHosts points the app at the backend that just.backend names.
        System.setProperty("just.backend", backend.url())
        AppHosts.start().pointRemoteConfig()
        backend.createUser("ann", "Ann", "+79000000001")
        backend.createUser("bob", "Bob", "+79000000002")
    }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("just.backend")
        backend.stop()
    }

    private fun signIn(alias: String) {
        val (access, refresh) = backend.signIn(alias)
        GlobalContext.get().get<AuthRepository>().saveTokens(alias, access, refresh).blockingAwait()
    }

    /** Runs the main thread, where the features' effects land, until [done] or 20 seconds. */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun aRequestMadeToTheUserShowsInTheRequestsTabAndAcceptMakesAContact() {
        backend.call("ann", "POST", "api/users/bob/follow", null)
        signIn("bob")
        val requests = GlobalContext.get().get<RequestsFeature>()
        await { requests.state.items.isNotEmpty() }
        val shown = requests.state.items.map { (it as IncomingRequestItem).user }
        assertEquals(listOf("ann"), shown.map { it.alias })

        requests.accept(RequestsFeature.Wish.AcceptAddingToContacts(shown.single()))
        await { !requests.state.isLoading && requests.state.items.isEmpty() }
        assertTrue(backend.call("bob", "GET", "api/contacts", null).contains(shown.single().id))
    }
}
