/*
 * Runs one app session for each of three disciplines. In each, a signed-in amateur's profile and
 * career are first created through the backend. The test then waits until the profile host shows
 * that discipline's own career tab with a view. Sending EditCareerClicked to the host's view must
 * take the screen away from the profile host, and the screen that replaces it must lay out at
 * least one form row. The chess row stores its career under the generic unsupported_discipline
 * type, so its expected tab is the generic CareerOtherFragment.
 */
package ooo.just.features.careeredit

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.R
import ooo.just.features.careerother.CareerOtherFragment
import ooo.just.features.csgocareerother.OtherCsgoCareerFragment
import ooo.just.features.dota2careerother.OtherDota2CareerFragment
import ooo.just.features.userprofile.ProfileHostFragment
import ooo.just.features.userprofile.ProfileHostView
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters
import org.robolectric.annotation.Config

/** The career editors of an amateur, opened from his own profile in the app as it starts, against the backend stand-in. */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(application = JustApp::class)
class AmateurCareerEditorsTest(private val discipline: String, private val type: String, private val tab: Class<out Fragment>) {

    companion object {
        @JvmStatic
        @Parameters(name = "{0}")
        fun careers() = listOf(
            arrayOf("dota2", "dota2", OtherDota2CareerFragment::class.java),
            arrayOf("csgo", "csgo", OtherCsgoCareerFragment::class.java),
            arrayOf("chess", "unsupported_discipline", CareerOtherFragment::class.java)
        )
    }

    /**
     * JUnit builds a new test instance per test, so each test gets its own session, released in
     * stop().
     */
    private val app = SignedInApp("ivan")

    @After
    fun stop() = app.close()

    /** The editor of an amateur's Dota 2, CS:GO or chess career lays out its rows on opening. */
    @Test
    fun theEditorShowsItsRows() {
        app.backend.call("ivan", "POST", "api/sportsman-profile", """{"data":{"type":"sportsmen_profiles","attributes":{"disciplineSlug":"$discipline","experience":"amateur"}}}""")
        // The type prefix becomes the JSON:API type of the career record, e.g.
        // dota2_sportsman_careers.
        app.backend.call("ivan", "POST", "api/disciplines/$discipline/careers", """{"data":{"type":"${type}_sportsman_careers","attributes":{}}}""")
        app.withMain { screen ->
            assertTrue(app.await { (screen() as? ProfileHostFragment)?.childFragmentManager?.fragments?.any { tab.isInstance(it) && it.view != null } == true })
            (screen() as ProfileHostFragment).scope.get<ProfileHostView>().uiEvents.accept(ProfileHostView.UiEvent.EditCareerClicked)
            // The editor itself is not named here; any screen other than the host counts as having
            // left the profile.
            assertTrue(app.await { screen() !is ProfileHostFragment })

            assertTrue(app.await { screen()!!.requireView().findViewById<RecyclerView>(R.id.recyclerview_editcareer_form).childCount > 0 })
        }
    }
}
