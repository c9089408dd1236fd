package ooo.just.features.receipt

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import ooo.just.common.R
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import ooo.just.domain.common.Role
import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.features.mining.createtwigsintegration.CreateTwigsIntegrationFragment
import ooo.just.features.mining.createtwigsintegration.CreateTwigsIntegrationNavigationEvent
import ooo.just.features.onboardingforclubprofile.OnboardingForClubNavigationEvent
import ooo.just.features.onboardingforclubprofile.OnboardingForClubProfileFragment
import ooo.just.features.profilecreated.DoneClicked
import ooo.just.features.profilecreated.ProfileCreatedFragment
import ooo.just.features.recordingCoordinator
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Screens drawn with Compose alone, each fragment in an activity of the signed-in app, where they navigate. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class ComposeScreensTest {

    private val app = SignedInApp("ann")
    private val navigation = mutableListOf<NavigationEvent>()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    init {
        GlobalContext.get().declare<Coordinator>(recordingCoordinator(navigation))
    }

    @After
    fun stop() = app.close()

    private fun show(fragment: Fragment): List<SemanticsNode> {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView().allViews.filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.toList()
    }

    private fun texts(nodes: List<SemanticsNode>) = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Clicks the node showing the text of [string], as a tap does. */
    private fun click(nodes: List<SemanticsNode>, string: Int) {
        val text = activity.getString(string)
        // Buttons show their text in capitals.
        nodes.first { node -> texts(listOf(node)).any { it.equals(text, ignoreCase = true) } }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The receipt shows the SAP before and after the withdrawal and the amount taken; Done leaves it. */
    @Test
    fun theReceiptShowsTheWithdrawal() {
        val nodes = show(ReceiptFragment.newInstance(100f, 40f, 0.4f, null, null))
        assertTrue(texts(nodes).toString(), texts(nodes).containsAll(listOf("100.0", "60.0", "40.0")))
        click(nodes, R.string.button_done)
        assertEquals(listOf(ReceiptNavigationEvent.NavigateBack), navigation)
    }

    /** Done on the profile-created page goes on, carrying whether the user has a subscription. */
    @Test
    fun profileCreatedGoesOnWithTheSubscriptionState() {
        app.backend.grantSubscription("ann", "pro", 30)
        app.get<SubscriptionRepository>().getUserSubscriptionFromServer().blockingGet()
        click(show(ProfileCreatedFragment.newInstance(Role.Sportsman, null)), R.string.button_done)
        assertEquals(true, (navigation.single() as DoneClicked).haveSubscription)
    }

    /** The mining onboarding for a user without a career goes on to create one. */
    @Test
    fun theOnboardingGoesOnToCreateACareer() {
        click(show(OnboardingForClubProfileFragment.newInstance()), R.string.create_career)
        assertEquals(listOf(OnboardingForClubNavigationEvent.ToCreateUserCareerClicked), navigation)
    }

    /** Linking to the Twigse wallet opens its registration with the user's access token. */
    @Test
    fun twigseLinkingOpensItsRegistrationWithTheToken() {
        // The token is read when the screen starts, here on the test's thread rather than an io one.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        click(show(CreateTwigsIntegrationFragment.newInstance("event_id:test")), R.string.value_continue)
        RxJavaPlugins.reset()
        val open = navigation.single() as CreateTwigsIntegrationNavigationEvent.OpenTwigsRegistration
        assertEquals("https://twigse.com?just_user=${app.get<AuthRepository>().getAccessToken()}", open.url)
    }
}
