/*
 * Checks that each discipline's tab for another user's career shows the career handed to it. Each
 * test creates the tab with the id "tab" and starts Koin with the app's feature module plus that
 * tab's own module. It then sends a career event with the same id through the SharedFeature taken
 * from Koin, and reads one field from the tab's view binding. Sports tabs are checked by their
 * height field and game tabs by their nickname field. The rugby test with no career checks that
 * the height field is hidden.
 */
package ooo.just.features.userprofile

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherBladeAndSoulCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherDota2CareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherFitnessCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherFootballCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherIceHockeyCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherLineage2CareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherRevelationCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherRugbyCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherSoccerCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherValorantCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherVolleyballCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherWowCareerSharedEvent
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.features.bladeandsoulcareerother.BladeAndSoulCareerOtherFragment
import ooo.just.features.bladeandsoulcareerother.bladeAndSoulCareerOtherModule
import ooo.just.features.careeredit.Careers
import ooo.just.features.careerother.CareerOtherFragment
import ooo.just.features.careerother.careerOtherModule
import ooo.just.features.dota2careerother.OtherDota2CareerFragment
import ooo.just.features.dota2careerother.otherDota2CareerModule
import ooo.just.features.fitnesscareerother.OtherFitnessCareerFragment
import ooo.just.features.fitnesscareerother.otherFitnessCareerModule
import ooo.just.features.footballcareerother.OtherFootballCareerFragment
import ooo.just.features.footballcareerother.otherFootballCareerModule
import ooo.just.features.icehockeycareerother.OtherIceHockeyCareerFragment
import ooo.just.features.icehockeycareerother.otherIceHockeyCareerModule
import ooo.just.features.justcareers.bladeandsoulcareerother.databinding.FragmentBladeandsoulCareerOtherBinding
import ooo.just.features.justcareers.careerother.databinding.FragmentCareerOtherBinding
import ooo.just.features.justcareers.dota2careerother.databinding.FragmentOtherDota2CareerBinding
import ooo.just.features.justcareers.fitnesscareerother.databinding.FragmentOtherFitnessCareerBinding
import ooo.just.features.justcareers.footballcareerother.databinding.FragmentOtherFootballCareerBinding
import ooo.just.features.justcareers.icehockeycareerother.databinding.FragmentOtherIcehockeyCareerBinding
import ooo.just.features.justcareers.lineage2careerother.databinding.FragmentLineage2CareerOtherBinding
import ooo.just.features.justcareers.revelationcareerother.databinding.FragmentRevelationCareerOtherBinding
import ooo.just.features.justcareers.rugbycareerother.databinding.FragmentOtherRugbyCareerBinding
import ooo.just.features.justcareers.soccercareerother.databinding.FragmentOtherSoccerCareerBinding
import ooo.just.features.justcareers.valorantcareerother.databinding.FragmentValorantCareerOtherBinding
import ooo.just.features.justcareers.volleyballcareerother.databinding.FragmentOtherVolleyballCareerBinding
import ooo.just.features.justcareers.wowcareerother.databinding.FragmentWowCareerOtherBinding
import ooo.just.features.lineage2careerother.Lineage2CareerOtherFragment
import ooo.just.features.lineage2careerother.lineage2CareerOtherModule
import ooo.just.features.revelationcareerother.RevelationCareerOtherFragment
import ooo.just.features.revelationcareerother.revelationCareerOtherModule
import ooo.just.features.rugbycareerother.OtherRugbyCareerFragment
import ooo.just.features.rugbycareerother.otherRugbyCareerModule
import ooo.just.features.soccercareerother.OtherSoccerCareerFragment
import ooo.just.features.soccercareerother.otherSoccerCareerModule
import ooo.just.features.valorantcareerother.ValorantCareerOtherFragment
import ooo.just.features.valorantcareerother.valorantCareerOtherModule
import ooo.just.features.volleyballcareerother.OtherVolleyballCareerFragment
import ooo.just.features.volleyballcareerother.otherVolleyballCareerModule
import ooo.just.features.wowcareerother.WowCareerOtherFragment
import ooo.just.features.wowcareerother.wowCareerOtherModule
import ooo.just.justapp.di.featureModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Another user's career tab of each discipline,
 * created as the profile's pager creates it, with its feature from the app's feature module, shows
 * the career that the profile hands it.
 */
@RunWith(AndroidJUnit4::class)
class OtherCareerTabsTest {

    /**
     * All tabs receive this same profile (an amateur with no discipline who is free), so only the
     * career differs from test to test.
     */
    private val profile = SportsmanProfileEntity(experience = Experience.Amateur, discipline = null, jobStatus = JobStatus.Free)

    /**
     * Every test calls show(), which starts Koin, so the context must be stopped afterwards or the
     * next startKoin would fail.
     */
    @After
    fun stop() = stopKoin()

    /** Shows [tab], hands it [career] under the id "tab", and gives the tab's root view. */
    private fun show(tab: Fragment, module: Module, career: (String) -> SharedEvent): View {
        // The SharedFeature fetched below comes from this graph, which is also the graph the tab's
        // own feature is resolved from.
        startKoin { modules(featureModule, module) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The tab is added, and its view created, before the career event is sent.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // career("tab") builds the event with the same id the tab was created with, so the event
        // is meant for this tab.
        GlobalContext.get().get<SharedFeature>().accept(career("tab"))
        // The looper is idled so that rendering posted after the event finishes before the view is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // requireView throws if the tab never created its view, so a tab that fails to render
        // fails the test here instead of returning null.
        return tab.requireView()
    }

    /**
     * Reads the text of the value TextView inside a FieldView, looked up by the id from the common
     * module's resources.
     */
    private fun FieldView.value() = findViewById<TextView>(ooo.just.common.R.id.textview_fieldview_value).text.toString()

    /**
     * The Careers.bladeAndSoul fixture is expected to show "Blade" as its nickname.
     */
    @Test
    fun bladeAndSoul() = assertEquals("Blade", FragmentBladeandsoulCareerOtherBinding.bind(show(
        BladeAndSoulCareerOtherFragment.newInstance("tab"), bladeAndSoulCareerOtherModule
    ) { OtherBladeAndSoulCareerSharedEvent(it, profile, Careers.bladeAndSoul) }).fieldviewBladeandsoulcareerotherNickname.value())

    /**
     * The Dota 2 event takes a fourth argument, passed as null here; the nickname must read
     * "Miracle".
     */
    @Test
    fun dota2() = assertEquals("Miracle", FragmentOtherDota2CareerBinding.bind(show(
        OtherDota2CareerFragment.newInstance("tab"), otherDota2CareerModule
    ) { OtherDota2CareerSharedEvent(it, profile, Careers.dota2, null) }).fieldviewOtherdota2careerNickname.value())

    /**
     * The fitness career is checked through its height field, which must read "180".
     */
    @Test
    fun fitness() = assertEquals("180", FragmentOtherFitnessCareerBinding.bind(show(
        OtherFitnessCareerFragment.newInstance("tab"), otherFitnessCareerModule
    ) { OtherFitnessCareerSharedEvent(it, profile, Careers.fitness, null) }).fieldviewOtherFitnessCareerHeight.value())

    /**
     * The football fixture's height must appear as "181".
     */
    @Test
    fun football() = assertEquals("181", FragmentOtherFootballCareerBinding.bind(show(
        OtherFootballCareerFragment.newInstance("tab"), otherFootballCareerModule
    ) { OtherFootballCareerSharedEvent(it, profile, Careers.football, null) }).fieldviewOtherfootballcareerHeight.value())

    /** A discipline without its own form */
    @Test
    fun generic() = assertEquals("Magnus", FragmentCareerOtherBinding.bind(show(
        CareerOtherFragment.newInstance("tab"), careerOtherModule
    ) { OtherCareerSharedEvent(it, profile, Careers.unsupported, null) }).fieldviewCareerotherNickname.value())

    /**
     * The ice hockey fixture's height must appear as "186".
     */
    @Test
    fun iceHockey() = assertEquals("186", FragmentOtherIcehockeyCareerBinding.bind(show(
        OtherIceHockeyCareerFragment.newInstance("tab"), otherIceHockeyCareerModule
    ) { OtherIceHockeyCareerSharedEvent(it, profile, Careers.iceHockey, null) }).fieldviewOthericehockeycareerHeight.value())

    /**
     * The Lineage 2 event has no fourth argument; its nickname field must read "Elf".
     */
    @Test
    fun lineage2() = assertEquals("Elf", FragmentLineage2CareerOtherBinding.bind(show(
        Lineage2CareerOtherFragment.newInstance("tab"), lineage2CareerOtherModule
    ) { OtherLineage2CareerSharedEvent(it, profile, Careers.lineage2) }).fieldviewLineage2careerotherNickname.value())

    /**
     * The Revelation fixture must show "Mage" in its nickname field.
     */
    @Test
    fun revelation() = assertEquals("Mage", FragmentRevelationCareerOtherBinding.bind(show(
        RevelationCareerOtherFragment.newInstance("tab"), revelationCareerOtherModule
    ) { OtherRevelationCareerSharedEvent(it, profile, Careers.revelation) }).fieldviewRevelationcareerotherNickname.value())

    /**
     * The rugby fixture's height must appear as "185".
     */
    @Test
    fun rugby() = assertEquals("185", FragmentOtherRugbyCareerBinding.bind(show(
        OtherRugbyCareerFragment.newInstance("tab"), otherRugbyCareerModule
    ) { OtherRugbyCareerSharedEvent(it, profile, Careers.rugby, null) }).fieldviewOtherrugbycareerHeight.value())

    /**
     * With a null career, the rugby tab hides its height field entirely (GONE) instead of showing
     * it empty.
     */
    @Test
    fun rugbyWithoutACareerHidesTheHeight() = assertEquals(View.GONE, FragmentOtherRugbyCareerBinding.bind(show(
        OtherRugbyCareerFragment.newInstance("tab"), otherRugbyCareerModule
    ) { OtherRugbyCareerSharedEvent(it, profile, null, null) }).fieldviewOtherrugbycareerHeight.visibility)

    /**
     * The soccer fixture's height must appear as "178".
     */
    @Test
    fun soccer() = assertEquals("178", FragmentOtherSoccerCareerBinding.bind(show(
        OtherSoccerCareerFragment.newInstance("tab"), otherSoccerCareerModule
    ) { OtherSoccerCareerSharedEvent(it, profile, Careers.soccer, null) }).fieldviewOthersoccercareerHeight.value())

    /**
     * The Valorant fixture must show "TenZ" as its nickname.
     */
    @Test
    fun valorant() = assertEquals("TenZ", FragmentValorantCareerOtherBinding.bind(show(
        ValorantCareerOtherFragment.newInstance("tab"), valorantCareerOtherModule
    ) { OtherValorantCareerSharedEvent(it, profile, Careers.valorant, null) }).fieldviewValorantcareerotherNickname.value())

    /**
     * The volleyball fixture's height must appear as "195".
     */
    @Test
    fun volleyball() = assertEquals("195", FragmentOtherVolleyballCareerBinding.bind(show(
        OtherVolleyballCareerFragment.newInstance("tab"), otherVolleyballCareerModule
    ) { OtherVolleyballCareerSharedEvent(it, profile, Careers.volleyball, null) }).fieldviewOthervolleyballcareerHeight.value())

    /**
     * The World of Warcraft fixture must show "Thrall" as its nickname.
     */
    @Test
    fun worldOfWarcraft() = assertEquals("Thrall", FragmentWowCareerOtherBinding.bind(show(
        WowCareerOtherFragment.newInstance("tab"), wowCareerOtherModule
    ) { OtherWowCareerSharedEvent(it, profile, Careers.wow) }).fieldviewWowcareerotherNickname.value())
}
