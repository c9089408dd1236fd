package ooo.just.features.edituserbio

import android.os.Looper
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManagerInitializer
import io.reactivex.observers.TestObserver
import ooo.just.domain.repo.AuthRepository
import ooo.just.justapp.AppHosts
import ooo.just.justapp.JustApp
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app as JustApp builds it, with a signed-in user, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class EditBioFeatureTest {

    private val backend = Backend.start(0, Settings().hmacKey("HMAC_SECRET_PLACEHOLDER").quiet(true))

    @After
    fun stop() {
        stopKoin()
        backend.stop()
        System.clearProperty("just.backend")
    }

    /** A3.1: one's own "about me" text, as it is typed, is saved on the server and handed back to the profile. */
    @Test
    fun anEditedBioIsSavedOnTheServer() {
        AppInitializer.getInstance(ApplicationProvider.getApplicationContext())
            .initializeComponent(WorkManagerInitializer::class.java)
        System.setProperty("just.backend", backend.url())
        AppHosts.start().pointRemoteConfig()
        backend.createUser("ivan", "Ivan", "+79990000001")
        val (access, refresh) = backend.signIn("ivan")
        GlobalContext.get().get<AuthRepository>().saveTokens("ivan", access, refresh).blockingAwait()
        val feature = GlobalContext.get().get<EditBioFeature> { parametersOf("") }
        val news = TestObserver<EditBioFeature.News>().also { feature.news.subscribe(it) }

        feature.accept(EditBioFeature.Wish.ChangeBio("Chess player since 2010"))
        val deadline = System.currentTimeMillis() + 10_000
        while (news.valueCount() == 0 && feature.state.error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("Chess player since 2010", (news.values().single() as EditBioFeature.News.BioUpdated).bio)
        assertTrue(backend.call("ivan", "GET", "api/users/ivan", null).contains("\"Chess player since 2010\""))
    }
}
