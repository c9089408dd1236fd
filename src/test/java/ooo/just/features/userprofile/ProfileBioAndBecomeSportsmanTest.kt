/*
 * Shows two small profile screens, one at a time, in a bare Robolectric activity. Koin holds only
 * a coordinator that records navigation events, and each test checks which event a tap produces.
 * The bio screen gets its text through newInstance and closes through the toolbar's navigation
 * button. The become-sportsman tab reports its button tap.
 */
package ooo.just.features.userprofile

import android.os.Looper
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.features.recordingCoordinator
import ooo.just.features.userprofile.bio.ProfileBioFragment
import ooo.just.features.userprofile.bio.ProfileBioNavigateBack
import ooo.just.features.userprofile.career.BecomeSportsmanClicked
import ooo.just.features.userprofile.career.BecomeSportsmanFragment
import ooo.just.features.userprofile.databinding.FragmentBecomeSportsmanBinding
import ooo.just.features.userprofile.databinding.FragmentProfileBioBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The profile's small screens, shown as the app shows them, hand their taps to the coordinator. */
@RunWith(AndroidJUnit4::class)
class ProfileBioAndBecomeSportsmanTest {

    /**
     * The recording coordinator appends to this list, and each test compares the whole list, so
     * any extra event fails the test.
     */
    private val navigation = mutableListOf<NavigationEvent>()

    @After
    fun stop() = stopKoin()

    private fun show(screen: Fragment): Fragment {
        // The Koin graph contains only the coordinator, bound to the Coordinator type, for the
        // screens to fetch.
        startKoin { modules(module { single<Coordinator> { recordingCoordinator(navigation) } }) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the screen synchronously, and idling then runs any work it posted
        // before the test reads its view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** A profile's full "about me" text is shown, and the toolbar's back closes it. */
    @Test
    fun profileBioShowsTheWholeTextAndGoesBack() {
        // The text handed to newInstance is expected back unchanged in the bio TextView.
        val bio = FragmentProfileBioBinding.bind(show(ProfileBioFragment.newInstance("Chess player since 2010")).requireView())

        assertEquals("Chess player since 2010", bio.textviewProfileBio.text.toString())
        // The toolbar's navigation button is found as its only ImageButton child; single() fails
        // if there is none or more than one.
        bio.toolbarProfileBio.run { (0 until childCount).map(::getChildAt) }.filterIsInstance<ImageButton>().single().performClick()
        // Tapping back must record exactly one ProfileBioNavigateBack event and nothing else.
        assertEquals(listOf(ProfileBioNavigateBack), navigation)
    }

    /** The career tab of a user without a career invites them to become a sportsman. */
    @Test
    fun becomeSportsmanTabAsksToCreateACareer() {
        // BecomeSportsmanFragment takes no arguments; tapping its button must record exactly one
        // BecomeSportsmanClicked event.
        FragmentBecomeSportsmanBinding.bind(show(BecomeSportsmanFragment()).requireView()).buttonBecomesportsman.performClick()

        assertEquals(listOf(BecomeSportsmanClicked), navigation)
    }
}
