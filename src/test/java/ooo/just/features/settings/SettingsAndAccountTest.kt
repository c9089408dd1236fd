package ooo.just.features.settings

import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.features.blockedusers.BlockedUsersFeature
import ooo.just.features.deleteaccount.DeleteAccountFeature
import ooo.just.features.finishremovingaccount.FinishRemovingAccountClicked
import ooo.just.features.finishremovingaccount.FinishRemovingAccountFragment
import ooo.just.features.recordingCoordinator
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The settings and the account, as the app's modules build them, for a user signed in on the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class SettingsAndAccountTest {

    private val app = SignedInApp("ivan", "anna")

    @After
    fun stop() = app.close()

    /** Blocked users: the black list the server keeps is shown, and unblocking takes the user off it there too. */
    @Test
    fun blockedUsersAreListedAndUnblocked() {
        app.backend.call("ivan", "POST", "api/blacklist/anna", null)
        val feature = app.get<BlockedUsersFeature>()
        assertTrue(app.await { feature.state.blockedUsers.isNotEmpty() })
        assertEquals(listOf("anna"), feature.state.blockedUsers.map { it.alias })

        feature.accept(BlockedUsersFeature.Wish.UnblockUser(feature.state.blockedUsers.single()))

        assertTrue(app.await { feature.state.blockedUsers.isEmpty() })
        assertTrue("anna" !in app.backend.call("ivan", "GET", "api/blacklist", null))
    }

    /** Settings: the user's settings load from the server, and a changed one is saved there. */
    @Test
    fun aChangedSettingIsSavedOnTheServer() {
        val feature = app.get<SettingsFeature>()
        assertTrue(app.await { feature.state.phoneNumber.isNotEmpty() })

        feature.accept(SettingsFeature.Wish.ChangeHideWage(true))

        assertTrue(app.await { "\"isWageHidden\":true" in app.backend.call("ivan", "GET", "api/user/settings", null) })
    }

    /** Delete account: the server deletes the account, and the screen is told so. */
    @Test
    fun deletingTheAccountDeletesItOnTheServer() {
        val feature = app.get<DeleteAccountFeature>()
        val news = mutableListOf<DeleteAccountFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }

        feature.accept(DeleteAccountFeature.Wish.DeleteAccount)

        assertTrue(app.await { news.isNotEmpty() })
        assertEquals(listOf(DeleteAccountFeature.News.AccountDeleted), news)
        assertNull(app.backend.userId("ivan"))
    }

    /** An account the server could not delete (it can't be reached) is not told as deleted. */
    @Test
    fun anAccountTheServerCouldNotDeleteIsNotToldAsDeleted() {
        val feature = app.get<DeleteAccountFeature>()
        val news = mutableListOf<DeleteAccountFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }
        app.backend.stop()

        feature.accept(DeleteAccountFeature.Wish.DeleteAccount)

        assertTrue(app.await { feature.state.isUnknownError })
        assertEquals(emptyList<DeleteAccountFeature.News>(), news)
    }

    /** The "account removed" page: its button leads on (to the login). */
    @Test
    fun theAccountRemovedPageLeadsOn() {
        val navigation = mutableListOf<NavigationEvent>()
        loadKoinModules(module { single<Coordinator> { recordingCoordinator(navigation) } })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = FinishRemovingAccountFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.requireView().findViewById<android.view.View>(ooo.just.features.finishremovingaccount.R.id.button_finish_remove_account).performClick()

        assertEquals(listOf<NavigationEvent>(FinishRemovingAccountClicked), navigation)
    }
}
