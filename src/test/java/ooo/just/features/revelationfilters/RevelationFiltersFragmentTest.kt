/*
 * Checks the revelation filters screen end to end on Robolectric. Koin builds the screen's feature
 * from the app's module plus a test module. A listener on the shared event bus stands in for the
 * search that opened the screen, and a TestScheduler holds back timed work until the test advances
 * it. The test feeds a chosen country through the same bus and taps the find button. It then
 * checks the filter handed back, the recorded navigation and the form's row count.
 */
package ooo.just.features.revelationfilters

import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.search.RevelationFilterEntity
import ooo.just.features.justcareers.revelationfilters.R
import ooo.just.features.recordingCoordinator
import ooo.just.features.resumedScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class RevelationFiltersFragmentTest {

    /**
     * Installed as the computation scheduler, so delayed emissions wait until advanceTimeBy moves
     * virtual time.
     */
    private val computation = TestScheduler()
    private val sharedFeature = SharedFeature()
    private val navigation = mutableListOf<NavigationEvent>()

    /**
     * Clears Koin and the Rx hooks, so the next test can call startKoin again and gets the default
     * schedulers back.
     */
    @After
    fun tearDown() {
        stopKoin()
        RxJavaPlugins.reset()
    }

    /** The filter screen opened by a search hands the edited filter back to that search and closes. */
    @Test
    fun filterChosenOnTheScreenGoesBackToTheSearchThatOpenedIt() {
        // Set before the fragment is created, so the feature's computation work lands on the test
        // scheduler.
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        startKoin {
            modules(revelationFiltersModule, module {
                single { sharedFeature }
                single { recordingCoordinator(navigation) }
                // Koin passes in the slug and filter the screen asks with; the state's disability
                // search is taken from that same filter.
                factory { (slug: String, filter: RevelationFilterEntity) ->
                    RevelationFiltersFeature(RevelationFiltersFeature.State(slug, filter.disabilitySearch, filter))
                }
            })
        }
        val received = mutableListOf<SharedEvent>()
        // Registered before the screen exists, so the event sent on the click has a receiver.
        sharedFeature.setSharedEventListener("event_id:search", resumedScreen()) { _, event -> received += event }
        val opening = RevelationFilterEntity("revelation_online", DisabilitySearch.All, yearsOfExperience = 3)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, RevelationFiltersFragment.newInstance("revelation_online", opening, "event_id:search"))
            .commitNow()
        // The opening filter is shown after a short delay.
        computation.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        // Runs the main-thread work released by the advanced time.
        shadowOf(Looper.getMainLooper()).idle()

        // The country picker answers on the id the screen listens on.
        val spain = CountryEntity("2", "ES", "Spain", "+34", 40.4, -3.7)
        sharedFeature.accept(CountriesSharedEvent("event_id:to_revelation_online_filters", spain))
        val form = activity.findViewById<RecyclerView>(R.id.recyclerview_revelationfilters_form)
        activity.findViewById<Button>(R.id.button_revelationfilters_find_sportsmen).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless exactly one event arrived on the search's id.
        val search = received.single() as SearchSportsmenSharedEvent
        // Only the country may change: yearsOfExperience 3 and DisabilitySearch.All from the
        // opening filter must come back untouched.
        assertEquals(opening.copy(country = spain), search.filter)
        assertEquals(listOf<NavigationEvent>(RevelationFiltersNavigationEvent.FindSportsmenClicked), navigation)
        assertEquals(11, form.adapter!!.itemCount)
    }
}
