package ooo.just.features.edituserbio

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.observers.TestObserver
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The app as JustApp builds it, with a signed-in user, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class EditBioFeatureTest {

    private val app = SignedInApp("ivan")

    @After
    fun stop() = app.close()

    /** One's own "about me" text, as it is typed, is saved on the server and handed back to the profile. */
    @Test
    fun anEditedBioIsSavedOnTheServer() {
        val feature = app.get<EditBioFeature>("")
        val news = TestObserver<EditBioFeature.News>().also { feature.news.subscribe(it) }

        feature.accept(EditBioFeature.Wish.ChangeBio("Chess player since 2010"))
        app.await { news.valueCount() > 0 || feature.state.error != null }

        assertEquals("Chess player since 2010", (news.values().single() as EditBioFeature.News.BioUpdated).bio)
        assertTrue(app.backend.call("ivan", "GET", "api/users/ivan", null).contains("\"Chess player since 2010\""))
    }
}
