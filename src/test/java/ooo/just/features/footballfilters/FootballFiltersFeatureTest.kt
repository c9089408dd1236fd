/*
 * Tests FootballFiltersFeature together with FootballFiltersBindings, using a hand-made lifecycle
 * owner, a real SharedFeature bus and a coordinator that records navigation events. Main-thread Rx
 * runs inline and computation work runs on a TestScheduler, so feature() advances 300 ms to let
 * the handed-over filter load. The bindings send results on the search id and give pickers the
 * pickers id to answer on, which is how the country picker's reply reaches the feature in the
 * first test. Each test then sends wishes and checks the filter that is sent, the state or the
 * navigation that results.
 */
package ooo.just.features.footballfilters

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.search.FootballFilterEntity
import ooo.just.features.footballfilters.FootballFiltersFeature.Wish
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class FootballFiltersFeatureTest {

    private val time = TestScheduler()
    /**
     * Shared by the tests; the city test derives a second country from it with copy.
     */
    private val spain = CountryEntity("1", "ES", "Spain", "34", 40.4, -3.7)

    /**
     * A LifecycleOwner without an activity; createUnsafe skips the registry's main-thread check,
     * since these tests run under plain JUnit.
     */
    private val screen = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }
    private val sharedFeature = SharedFeature()
    private val navigation = mutableListOf<NavigationEvent>()
    /**
     * Records every navigation event so tests can assert on the exact sequence.
     */
    private val coordinator = object : Coordinator {
        override fun accept(event: NavigationEvent) {
            navigation += event
        }
    }

    /** The screen as the search opens it: the filter it hands over is loaded 300 ms after start. */
    private fun feature(filter: FootballFilterEntity = FootballFilterEntity("football", DisabilitySearch.All)) =
        FootballFiltersFeature(FootballFiltersFeature.State("football", filter.disabilitySearch, filter)).also {
            // search is the id that results are sent on, and pickers is the id that pickers reply
            // on, as the tests check.
            FootballFiltersBindings(screen, it, sharedFeature, "search", "pickers", coordinator)
            time.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        }

    @Before
    fun setUp() {
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { time }
        // Set to resumed before any feature is built, because the bindings and the test listeners
        // are attached to this owner.
        screen.lifecycle.currentState = Lifecycle.State.RESUMED
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /** The edited filter goes back to the search that opened the screen, which then shows the results. */
    @Test
    fun findSportsmenHandsTheEditedFilterBackToTheSearch() {
        val results = mutableListOf<SharedEvent>()
        sharedFeature.setSharedEventListener("search", screen) { _, event -> results += event }
        val feature = feature()

        // The country picker answers on the id the screen gave it.
        sharedFeature.accept(CountriesSharedEvent("pickers", spain))
        // Marks only the first team role as selected; every other role is paired with false.
        feature.accept(Wish.ChangeTeamRoles(FootballTeamRole.values().map { it to (it == FootballTeamRole.values().first()) }))
        // Float bounds from the slider: 17.5 rounds to 18 and 40.4 to 40, as the assertion below
        // expects.
        feature.accept(Wish.ChangeAgeRanges(17.5f to 40.4f))
        // Expected to match the height slider's own bounds, so heightRange comes out null.
        feature.accept(Wish.ChangeHeightRanges(1f to 300f))
        feature.accept(Wish.ChangeMatchesPlayed("30"))
        // 12a is not a number, so the wage ends up null.
        feature.accept(Wish.ChangeWage("12a"))
        // Sends the filter on the search id and navigates with FindSportsmenClicked.
        feature.accept(Wish.FindSportsmen)

        val filter = (results.single() as SearchSportsmenSharedEvent).filter as FootballFilterEntity
        assertEquals("football", filter.disciplineSlag)
        assertEquals(spain, filter.country)
        assertEquals(listOf(FootballTeamRole.values().first()), filter.teamRoles.filter { it.second }.map { it.first })
        // Ranges are rounded, a range left at its bounds and text that is no number are not sent.
        assertEquals(18 to 40, filter.ageRange)
        assertNull(filter.heightRange)
        assertEquals(30, filter.matchesPlayed)
        assertNull(filter.wage)
        assertEquals(listOf(FootballFiltersNavigationEvent.FindSportsmenClicked), navigation)
    }

    /** A city is chosen within a country: without one the screen asks for it, and a new country drops the city. */
    @Test
    fun cityIsChosenWithinTheCountry() {
        val feature = feature()

        // With no country chosen yet, ChooseCity only raises the error flag and does not navigate.
        feature.accept(Wish.ChooseCity)

        assertTrue(feature.state.isSelectCountryFirstError)
        assertTrue(navigation.isEmpty())

        // By the end of this sequence the error flag is off.
        feature.accept(Wish.ChangeCountry(spain))
        feature.accept(Wish.ChangeCity(CityEntity("2", "Madrid")))
        // Now ChooseCity navigates, carrying Spain and the pickers id.
        feature.accept(Wish.ChooseCity)
        // A different country, with a new id and name, replaces Spain and drops Madrid.
        feature.accept(Wish.ChangeCountry(spain.copy(id = "3", name = "Portugal")))

        assertFalse(feature.state.isSelectCountryFirstError)
        val event = navigation.single() as FootballFiltersNavigationEvent.ChooseCityClicked
        assertEquals("pickers", event.outEventId)
        assertEquals(spain, event.country)
        // The navigation event keeps the country it was sent with, while the state's city is
        // reset.
        assertNull(feature.state.city)
    }

    /** Back leaves the filter as the search handed it over and closes the screen. */
    @Test
    fun backDropsTheEditsAndCloses() {
        // The age range and wage are not at their defaults, so edits that were not discarded would
        // show in the comparison.
        val handedOver = FootballFilterEntity("football", DisabilitySearch.All, ageRange = 20 to 30, wage = 1000)
        val feature = feature(handedOver)

        // Edits to age and wage that Back must discard.
        feature.accept(Wish.ChangeAgeRanges(3f to 65f))
        feature.accept(Wish.ChangeWage(""))
        feature.accept(Wish.NavigateBack)

        // toFilter() rebuilds a filter from the state; after Back it must equal the handed-over
        // filter.
        assertEquals(handedOver, feature.state.toFilter())
        assertEquals(listOf(FootballFiltersNavigationEvent.ExitClicked), navigation)
    }

    /** Clearing the form keeps amateurs in the search, as a form that was never edited does. */
    @Test
    fun clearedFilterStillIncludesAmateurs() {
        val results = mutableListOf<SharedEvent>()
        sharedFeature.setSharedEventListener("search", screen) { _, event -> results += event }
        // The wage is set so that clearing shows up as the wage turning null.
        val feature = feature(FootballFilterEntity("football", DisabilitySearch.All, wage = 1000))

        feature.accept(Wish.ClearFilters)
        feature.accept(Wish.FindSportsmen)

        val filter = (results.single() as SearchSportsmenSharedEvent).filter as FootballFilterEntity
        assertNull(filter.wage)
        assertTrue(filter.includeAmateurs)
    }
}
