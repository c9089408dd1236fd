/*
 * Checks that the CS:GO and League of Legends tabs for another user's career render the career
 * handed to them. Each test builds a career entity in which every role, tournament-experience and
 * achievement value is paired with false, all flags are false and the same league is set. It shows
 * the tab with show(), which starts Koin with both tabs' modules plus this test's own
 * SharedFeature. It then sends the career event with the tab's id and reads one field of the tab's
 * binding: the nickname for CS:GO, the league name for League of Legends.
 */
package ooo.just.features.userprofile

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherCsgoCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherLeagueOfLegendsCareerSharedEvent
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import ooo.just.features.csgocareerother.OtherCsgoCareerFeature
import ooo.just.features.csgocareerother.OtherCsgoCareerFragment
import ooo.just.features.csgocareerother.otherCsgoCareerModule
import ooo.just.features.justcareers.csgocareerother.databinding.FragmentOtherCsgoCareerBinding
import ooo.just.features.justcareers.lolcareerother.databinding.FragmentOtherLeagueoflegendsCareerBinding
import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFeature
import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFragment
import ooo.just.features.lolcareerother.otherLeagueOfLegendsCareerModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Another user's esports career tabs, created as the profile's pager creates them, show the stored career. */
@RunWith(AndroidJUnit4::class)
class OtherEsportsCareerTabsTest {

    /**
     * A single instance is registered in Koin, so the events the test sends into it reach the same
     * object the tab resolves.
     */
    private val sharedFeature = SharedFeature()
    private val profile = SportsmanProfileEntity(experience = Experience.Amateur, discipline = null, jobStatus = JobStatus.Free)
    /**
     * Both careers carry this league, and the League of Legends test expects its name "Pro League"
     * on screen.
     */
    private val league = LeagueEntity("l1", "Pro League")

    @After
    fun stop() = stopKoin()

    @Test
    fun csgoCareerTabShowsTheNickname() {
        // The event id "csgo" matches the id the tab was created with. The career lists every
        // CsgoTeamRole, TournamentExperience and Achievement value, each paired with false.
        val tab = show(OtherCsgoCareerFragment.newInstance("csgo"), OtherCsgoCareerSharedEvent("csgo", profile, CsgoCareerEntity(
            "s1mple", CsgoTeamRole.values().map { it to false }, null, TournamentExperience.values().map { it to false },
            Achievement.values().map { it to false }, false, false, false, false, false, false, false, league = league
        ), null))

        assertEquals("s1mple", FragmentOtherCsgoCareerBinding.bind(tab.requireView()).fieldviewOthercsgocareerNickname.value())
    }

    @Test
    fun lolCareerTabShowsTheLeague() {
        // The id "lol" matches the tab's id, and the lists are built from the League of Legends
        // roles in the same way as for CS:GO.
        val tab = show(OtherLeagueOfLegendsCareerFragment.newInstance("lol"), OtherLeagueOfLegendsCareerSharedEvent("lol", profile, LeagueOfLegendsCareerEntity(
            "Faker", LeagueOfLegendsTeamRole.values().map { it to false }, null, TournamentExperience.values().map { it to false },
            Achievement.values().map { it to false }, false, false, false, false, false, false, false, league = league
        ), null))

        assertEquals("Pro League", FragmentOtherLeagueoflegendsCareerBinding.bind(tab.requireView()).fieldviewOtherleagueoflegendscareerLeague.value())
    }

    /**
     * Both career modules are loaded whichever tab is shown, and each feature is a factory, so
     * every resolution gets a fresh feature.
     */
    private fun show(tab: Fragment, career: SharedEvent): Fragment {
        startKoin {
            modules(otherCsgoCareerModule, otherLeagueOfLegendsCareerModule, module {
                single { sharedFeature }
                factory { OtherCsgoCareerFeature() }
                factory { OtherLeagueOfLegendsCareerFeature() }
            })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The tab is attached and its view created before the event is sent, and the looper is
        // then idled so the event has been rendered before the view is read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        sharedFeature.accept(career)
        shadowOf(Looper.getMainLooper()).idle()
        return tab
    }

    /**
     * Reads a FieldView's value text through the value TextView's id from the common module's
     * resources.
     */
    private fun FieldView.value() = findViewById<TextView>(ooo.just.common.R.id.textview_fieldview_value).text.toString()
}
