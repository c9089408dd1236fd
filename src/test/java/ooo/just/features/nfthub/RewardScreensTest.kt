package ooo.just.features.nfthub

import android.webkit.WebView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.composeui.items.OnlyChallengeItem
import ooo.just.features.challenges.ChallengesFragment
import ooo.just.features.mining.createtwigsintegration.CreateTwigsIntegrationNavigationEvent
import ooo.just.features.mininglist.MiningListFragment
import ooo.just.features.mininglist.MiningListView
import ooo.just.features.wallet.WalletNavigationEvent
import ooo.just.domain.common.mining.Challenge
import ooo.just.features.challenges.ChallengesFeature
import ooo.just.justapp.JustApp
import ooo.just.justapp.R
import ooo.just.justapp.SignedInApp
import ooo.just.justapp.ui.main.MainActivity
import ooo.just.composeui.items.MiningItem
import ooo.just.composeui.items.PermissionItem
import ooo.just.domain.common.Permissions
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.features.mininglist.MiningListFeature
import ooo.just.features.permissionsdescription.PermissionsListFeature
import ooo.just.features.resumedScreen
import ooo.just.features.webview.WebAppInterface
import ooo.just.features.webview.WebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.scope.ScopeFragment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowWebView

/** The reward screens of a signed-in user, each screen's feature as the app's modules build it. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class RewardScreensTest {

    private val app = SignedInApp("ann")

    @After
    fun stop() = app.close()

    /** The NFT hub shows the user's SAP balance from the server, in each collection item too. */
    @Test
    fun theNftHubShowsTheBalance() {
        app.backend.setBalance("ann", 1234.5)
        val state = app.await(app.get<NftHubFeature>()) { it.sap > 0 }
        assertEquals(List(4) { 1234.5f }, listOf(state.sap) + state.collectionStatusItems.map { it.sap })
    }

    /** Choosing the invite-a-contact challenge marks the reward pending and goes on to inviting. */
    @Test
    fun theInviteChallengeGoesOnToInviting() {
        val feature = app.get<ChallengesFeature>()
        val news = Observable.wrap(feature.news).test()
        app.send(feature, ChallengesFeature.Wish.ChallengeSelected(Challenge.InviteUser))
        assertTrue(app.await(feature) { it.isUpdateTwigs }.isUpdateTwigs)
        assertEquals(listOf(ChallengesFeature.News.InviteContact), news.values())
    }

    /** On a Xiaomi phone the permissions screen also asks to lift battery saving. */
    @Test
    fun aXiaomiPhoneIsAskedToLiftBatterySaving() {
        ShadowBuild.setBrand("xiaomi")
        val activity = UserActivitiesEntity("", MiningActivity.Walking, 0, 0, false)
        val feature = app.get<PermissionsListFeature>(app.fragment(), activity, false)
        app.await(feature) { s -> s.permissions.any { (it as? PermissionItem)?.permissions == Permissions.BatteryEconomy } }
    }

    /** The mining hub offers the activity types of the user's plan (walking and running for "run"). */
    @Test
    fun theMiningHubOffersThePlansActivities() {
        app.backend.grantSubscription("ann", "run", 30)
        app.get<SubscriptionRepository>().getUserSubscriptionFromServer().blockingGet()
        val feature = app.get<MiningListFeature>(app.fragment())
        val offered = app.await(feature) { s -> s.challenges.any { it is MiningItem } }.challenges.filterIsInstance<MiningItem>()
        assertEquals(listOf(MiningActivity.Walking, MiningActivity.Running), offered.map { it.miningActivity })
    }

    /** The mining hub shows the challenges card, which opens the challenges. */
    @Test
    fun theMiningHubOpensTheChallenges() {
        app.backend.grantSubscription("ann", "run", 30)
        app.get<SubscriptionRepository>().getUserSubscriptionFromServer().blockingGet()
        app.withMain { screen ->
            app.get<Coordinator>().accept(WalletNavigationEvent.Mining("", 0f)) // what the wallet's mining card sends
            assertTrue(app.await { screen() is MiningListFragment })
            val view = (screen() as ScopeFragment).scope.get<MiningListView>()
            val shown = { (view.states as BehaviorRelay).value?.items.orEmpty() }
            assertTrue(app.await { OnlyChallengeItem in shown() })

            view.uiEvents.accept(MiningListView.UiEvent.ChallengeClicked) // what the challenges card sends
            assertTrue(app.await { screen() is ChallengesFragment })
        }
    }

    /**
     * The Twigse registration opens in a web view, which a rotation restores with its page; the page can answer from
     * its first load: its button closes the view and answers the waiting screen.
     */
    @Test
    @Config(shadows = [BridgeAtLoadWebView::class])
    fun theTwigseRegistrationPageSurvivesARotationAndAnswersFromItsFirstLoad() {
        val received = mutableListOf<SharedEvent>()
        app.get<SharedFeature>().setSharedEventListener("event_id:wallet", resumedScreen()) { _, event -> received += event }
        app.withMain { screen ->
            app.get<Coordinator>().accept(CreateTwigsIntegrationNavigationEvent.OpenTwigsRegistration("https://twigse.example/register", listOf("event_id:wallet")))
            assertTrue(app.await { screen() is WebViewFragment })
            val rotated = screen()!!.requireActivity().also { it.recreate() } // as a rotation does
            // The new MainActivity declares itself to Koin.
            val restored = { app.get<MainActivity>().takeIf { it !== rotated }?.supportFragmentManager?.findFragmentById(R.id.framelayout_container) }
            assertTrue(app.await { restored() is WebViewFragment })
            val page = Shadow.extract<BridgeAtLoadWebView>(restored()!!.requireView().findViewById<WebView>(R.id.web_view))
            assertEquals("https://twigse.example/register", page.lastLoadedUrl)

            (page.bridgeAtLoad as WebAppInterface).onButtonClick() // what the page's button calls
            assertTrue(app.await { restored() !is WebViewFragment })
            assertEquals(listOf("event_id:wallet"), received.map { it.eventId })
        }
    }

    /** Robolectric's web view, noting the script bridge that its last page load found (a page sees only the bridges added before it loads). */
    @Implements(WebView::class)
    class BridgeAtLoadWebView : ShadowWebView() {
        var bridgeAtLoad: Any? = null

        @Implementation
        override fun loadUrl(url: String?) {
            bridgeAtLoad = getJavascriptInterface("MobileApplication")
            super.loadUrl(url)
        }
    }
}
