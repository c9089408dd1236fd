/*
 * Checks that the club and agency filters form turns edits into the filter it hands back. One test
 * wires the feature to a SharedFeature through ClubAndAgencyFiltersBindings and feeds country and
 * city picks on the pickers channel. It then reads the resulting event on the search channel and
 * the recorded navigation. The other test checks the state alone after clearing. Main-thread work
 * runs inline, and computation-scheduler time moves only when advanced.
 */
package ooo.just.features.clubandagencyfilters

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchClubAndAgencySharedEvent
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.search.ClubAndAgencyFilterEntity
import ooo.just.features.clubandagencyfilters.ClubAndAgencyFiltersFeature.Wish
import ooo.just.features.recordingCoordinator
import ooo.just.features.resumedScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ClubAndAgencyFiltersFeatureTest {

    /**
     * Virtual clock standing in for the computation scheduler; nothing timed on it runs until it
     * is advanced.
     */
    private val time = TestScheduler()

    @Before
    fun setUp() {
        // Both handlers are set so main-thread scheduling runs synchronously, on the init hook and
        // on later lookups.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { time }
    }

    @After
    fun tearDown() {
        // Resetting both plugins keeps these scheduler overrides from leaking into other tests.
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /**
     * The edited filter goes back to the club search: a professional search takes amateur clubs in
     * once asked to, and a city picked after its country is kept.
     */
    @Test
    fun findClubsHandsTheEditedFilterBackToTheSearch() {
        val screen = resumedScreen()
        val sharedFeature = SharedFeature()
        val results = mutableListOf<SharedEvent>()
        sharedFeature.setSharedEventListener("search", screen) { _, event -> results += event }
        val navigation = mutableListOf<NavigationEvent>()
        val coordinator = recordingCoordinator(navigation)
        val handedOver = ClubAndAgencyFilterEntity("football", isProfessional = true, organizationType = OrganizationType.Club)
        val feature = ClubAndAgencyFiltersFeature(ClubAndAgencyFiltersFeature.State("football", handedOver))
        ClubAndAgencyFiltersBindings(screen, feature, sharedFeature, "search", "pickers", coordinator)
        // Moves the virtual clock 300 ms so timed steps set up by the bindings fire before any
        // event is sent.
        time.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        val country = CountryEntity("1", "ES", "Spain", "34", 40.4, -3.7)
        val city = CityEntity("2", "Madrid")

        // The country comes before the city, matching the rule that a city is kept only once it is
        // picked after its country.
        sharedFeature.accept(CountriesSharedEvent("pickers", country))
        sharedFeature.accept(CitiesSharedEvent("pickers", city))
        feature.accept(Wish.ChangeIncludeAmateurs(true))
        feature.accept(Wish.ChangeIncludeVerified(true))
        feature.accept(Wish.FindClubOrAgency)

        // Expected: including amateurs makes isProfessional false, verified sets onlyAuthorized
        // true, and isDisability comes out false.
        assertEquals(
            handedOver.copy(country = country, city = city, isProfessional = false, onlyAuthorized = true, isDisability = false),
            (results.single() as SearchClubAndAgencySharedEvent).filter
        )
        assertEquals(listOf(ClubAndAgencyFiltersNavigationEvent.FindClubOrAgencyClicked), navigation)
    }

    /** Clearing the form takes amateur clubs in again, as a form that was never edited does. */
    @Test
    fun clearedFilterStillIncludesAmateurClubs() {
        val handedOver = ClubAndAgencyFilterEntity("football", isProfessional = true)
        val feature = ClubAndAgencyFiltersFeature(ClubAndAgencyFiltersFeature.State("football", handedOver))

        feature.accept(Wish.ClearFilters)

        assertEquals(false, feature.state.toFilter().isProfessional)
    }
}
