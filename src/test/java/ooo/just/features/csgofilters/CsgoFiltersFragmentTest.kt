/*
 * Drives the csgo filters screen inside a Robolectric activity and checks that the first entry of
 * the toolbar's options sheet clears the form. Koin supplies the feature, a shared-event bus and a
 * coordinator that ignores navigation. RxJava's computation scheduler is swapped for a
 * TestScheduler, so delayed work runs only when the test advances it, and idling the main looper
 * then flushes UI work. The search result arrives on the event id the fragment was created with,
 * as a SearchSportsmenSharedEvent.
 */
package ooo.just.features.csgofilters

import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.R
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.search.CsgoFilterEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ooo.just.features.justcareers.csgofilters.R as CsgoR

@RunWith(AndroidJUnit4::class)
class CsgoFiltersFragmentTest {

    /**
     * Virtual clock that RxJava computation work is routed to; nothing scheduled on it runs until
     * the test calls advanceTimeBy.
     */
    private val computation = TestScheduler()
    /**
     * One bus is registered in Koin as a single and also used by the test listener, so events the
     * fragment sends reach the received list.
     */
    private val sharedFeature = SharedFeature()

    /**
     * Koin and the RxJava hooks are process-wide, so without stopping and resetting them the next
     * test would find Koin already started and the TestScheduler still installed.
     */
    @After
    fun tearDown() {
        stopKoin()
        RxJavaPlugins.reset()
    }

    /** Clearing from the toolbar's options sheet empties the form, and the search gets the empty filter. */
    @Test
    fun optionsSheetClearsTheFilter() {
        // Installed before the fragment is created, so operators built on the computation
        // scheduler pick up the TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        startKoin {
            modules(csgoFiltersModule, module {
                single { sharedFeature }
                single<Coordinator> {
                    object : Coordinator {
                        override fun accept(event: NavigationEvent) = Unit
                    }
                }
                // Parameterised factory: the fragment supplies the slug and the filter, and the
                // state takes its disability choice from the filter itself, here WithDisability.
                factory { (slug: String, filter: CsgoFilterEntity) ->
                    CsgoFiltersFeature(CsgoFiltersFeature.State(slug, filter.disabilitySearch, filter))
                }
            })
        }
        val received = mutableListOf<SharedEvent>()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Listens on the same id that is passed to newInstance, with the activity as the lifecycle
        // owner.
        sharedFeature.setSharedEventListener("event_id:search", activity) { _, event -> received += event }
        // The opening filter has an age range and a wage set, so clearing shows up as both turning
        // null.
        val opening = CsgoFilterEntity("csgo", DisabilitySearch.WithDisability, ageRange = 18 to 25, wage = 900)
        val fragment = CsgoFiltersFragment.newInstance("csgo", opening, true, "event_id:search")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs computation work due within the first 300 ms and then the main looper, so work the
        // fragment scheduled at start has run before the menu is used.
        computation.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()

        // Opening the options item shows a bottom sheet in the fragment's child fragment manager,
        // under the tag looked up below.
        activity.findViewById<Toolbar>(CsgoR.id.toolbar_csgofilters).menu.performIdentifierAction(R.id.menuitem_options, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("tag:filters_options_menu") as ListBottomDialogFragment
        // The first row of the sheet's list is taken as the clear action.
        val clear = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerview_bottomlist).getChildAt(0)
        clear.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<Button>(CsgoR.id.button_csgofilters_find_sportsmen).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single() also fails the test if Find sent no event or more than one.
        val filter = (received.single() as SearchSportsmenSharedEvent).filter as CsgoFilterEntity
        assertEquals(null, filter.ageRange)
        assertEquals(null, filter.wage)
        // Clearing leaves the disability choice as it was when the screen opened.
        assertEquals(DisabilitySearch.WithDisability, filter.disabilitySearch)
    }
}
