/*
 * Checks how the tournament filters feature builds the filter it hands back to the search. The
 * feature starts from a football filter. TournamentFiltersBindings joins the feature to a
 * SharedFeature and a recording coordinator under two keys. A picked country comes in as a shared
 * event on "pickers", and the finished filter goes out as a SearchTournamentsSharedEvent on
 * "search" to a listener tied to screen. Main-thread work runs inline, and computation timers wait
 * on time, which is advanced 300 ms before any assertion or wish.
 */
package ooo.just.features.tournamentfilters

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchTournamentsSharedEvent
import ooo.just.domain.common.TournamentStatus
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.search.TournamentFilterEntity
import ooo.just.features.recordingCoordinator
import ooo.just.features.resumedScreen
import ooo.just.features.tournamentfilters.TournamentFiltersFeature.Wish
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class TournamentFiltersFeatureTest {

    /**
     * Virtual time for computation timers; both tests advance it by 300 ms before any wish or
     * assertion.
     */
    private val time = TestScheduler()

    @Before
    fun setUp() {
        // The init handler applies if AndroidSchedulers is first loaded during the test; the
        // handler below applies to each later main-thread lookup.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { time }
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /**
     * The edited filter goes back to the tournament search; fields left at "any" or empty are not
     * sent, and a professional search leaves amateurs out.
     */
    @Test
    fun findTournamentsHandsTheEditedFilterBackToTheSearch() {
        val screen = resumedScreen()
        val sharedFeature = SharedFeature()
        val results = mutableListOf<SharedEvent>()
        // Collects every shared event sent under the "search" key, to the listener bound to
        // screen.
        sharedFeature.setSharedEventListener("search", screen) { _, event -> results += event }
        val navigation = mutableListOf<NavigationEvent>()
        val coordinator = recordingCoordinator(navigation)
        val feature = TournamentFiltersFeature(
            TournamentFiltersFeature.State("football", TournamentFilterEntity("football", minCountInTeam = "11", isProfessional = true))
        )
        // The first key is where results go and the second is where picker answers come from; the
        // sends below use the same keys.
        TournamentFiltersBindings(screen, feature, sharedFeature, "search", "pickers", coordinator)
        // Lets anything the feature or bindings put on the computation scheduler within 300 ms run
        // before the picks are made.
        time.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        val country = CountryEntity("1", "ES", "Spain", "34", 40.4, -3.7)

        // The country comes in as a picker answer under "pickers", not as a wish.
        sharedFeature.accept(CountriesSharedEvent("pickers", country))
        feature.accept(Wish.SelectTournamentStatus(TournamentStatus.Online))
        feature.accept(Wish.ChangeMinAge("18"))
        // An empty count clears the starting "11", so the expected filter below has no
        // minCountInTeam.
        feature.accept(Wish.ChangeMinCountInTeam(""))
        feature.accept(Wish.FindTournament)

        // Built with defaults except the fields set here. onlyForAmateurs is false because the
        // search is professional.
        assertEquals(
            TournamentFilterEntity(
                "football",
                country = country,
                tournamentStatus = TournamentStatus.Online,
                minAge = "18",
                isProfessional = true,
                onlyForDisabilities = false,
                onlyForAmateurs = false
            ),
            (results.single() as SearchTournamentsSharedEvent).filter
        )
        // Finding tournaments also sends exactly one navigation event.
        assertEquals(listOf(TournamentFiltersNavigationEvent.FindTournamentClicked), navigation)
    }

    /** A filter that leaves amateurs in is shown with amateurs in, not as a search for amateurs only. */
    @Test
    fun aShownFilterKeepsItsAmateursFlag() {
        // Starts from a filter that leaves amateurs in; no bindings are made here.
        val feature = TournamentFiltersFeature(
            TournamentFiltersFeature.State("football", TournamentFilterEntity("football", onlyForAmateurs = false))
        )
        // Lets any computation timers the feature starts within 300 ms run before the state is
        // read.
        time.advanceTimeBy(300, TimeUnit.MILLISECONDS)

        // The state keeps false and does not turn it into an amateurs-only flag.
        assertEquals(false, feature.state.onlyForAmateurs)
    }
}
