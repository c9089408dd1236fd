/*
 * Starts Koin with the app's featureModule, each filter screen's module and a Coordinator that
 * records navigation. Each filter fragment is then attached to its own Robolectric activity and
 * driven as a user would. The computation scheduler is a TestScheduler installed through
 * RxJavaPlugins, whose clock is moved by hand, and the main looper is idled after each step so
 * posted work runs. Results leave the screens as shared events under the key event_id:search,
 * where a listener on a resumed lifecycle owner catches them. tearDown stops Koin and resets
 * RxJavaPlugins, so the next test can start its own.
 */
package ooo.just.features

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchTournamentsSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchVacancySharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.domain.common.DisabilitySearch.All
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.search.*
import ooo.just.features.basketballfilters.BasketballFiltersFragment
import ooo.just.features.basketballfilters.basketballFiltersModule
import ooo.just.features.bladeandsoulfilters.BladeAndSoulFiltersFragment
import ooo.just.features.bladeandsoulfilters.bladeAndSoulFiltersModule
import ooo.just.features.dota2filters.Dota2FiltersFragment
import ooo.just.features.dota2filters.dota2FiltersModule
import ooo.just.features.fitnessfilters.FitnessFiltersFragment
import ooo.just.features.fitnessfilters.fitnessFiltersModule
import ooo.just.features.icehockeyfilters.IceHockeyFiltersFragment
import ooo.just.features.icehockeyfilters.iceHockeyFiltersModule
import ooo.just.features.lineage2filters.Lineage2FiltersFragment
import ooo.just.features.lineage2filters.lineage2FiltersModule
import ooo.just.features.lolfilters.LolFiltersFragment
import ooo.just.features.lolfilters.lolFiltersModule
import ooo.just.features.overwatchfilters.OverwatchFiltersFragment
import ooo.just.features.overwatchfilters.overwatchFiltersModule
import ooo.just.features.rugbyfilters.RugbyFiltersFragment
import ooo.just.features.rugbyfilters.rugbyFiltersModule
import ooo.just.features.soccerfilters.SoccerFiltersFragment
import ooo.just.features.soccerfilters.soccerFiltersModule
import ooo.just.features.tournamentfilters.TournamentFiltersFragment
import ooo.just.features.tournamentfilters.tournamentFiltersModule
import ooo.just.features.vacancyfilters.VacancyFiltersFragment
import ooo.just.features.vacancyfilters.vacancyFiltersModule
import ooo.just.features.valorantfilters.ValorantFiltersFragment
import ooo.just.features.valorantfilters.valorantFiltersModule
import ooo.just.features.volleyballfilters.VolleyballFiltersFragment
import ooo.just.features.volleyballfilters.volleyballFiltersModule
import ooo.just.features.wowfilters.WowFiltersFragment
import ooo.just.features.wowfilters.wowFiltersModule
import ooo.just.justapp.di.featureModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The search filter screens of the disciplines, tournaments and vacancies, as the app's modules build them. */
@RunWith(AndroidJUnit4::class)
class DisciplineFiltersFragmentsTest {

    @After
    fun tearDown() {
        // Both tests call startKoin and install a scheduler handler. If Koin were not stopped
        // here, the next startKoin would find an application already running, and without the
        // reset the TestScheduler would carry over into other tests.
        stopKoin()
        RxJavaPlugins.reset()
    }

    /**
     * Each discipline's filter screen (basketball, Blade & Soul, Dota 2, fitness, ice hockey,
     * Lineage 2, LoL, Overwatch, rugby, soccer, Valorant, volleyball, WoW) takes the country its
     * picker answers and hands the filter back to the search that opened it with Find sportsmen.
     */
    @Test
    fun eachScreenHandsTheFilterWithThePickedCountryBackToTheSearch() {
        // Installing a TestScheduler as the computation scheduler lets the test decide when
        // time-based work on that scheduler fires, by advancing its clock.
        val computation = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        val navigation = mutableListOf<NavigationEvent>()
        // The last module binds Coordinator to the recording one, so each navigation event a
        // screen sends ends up in navigation.
        startKoin {
            modules(featureModule, basketballFiltersModule, bladeAndSoulFiltersModule, dota2FiltersModule,
                fitnessFiltersModule, iceHockeyFiltersModule, lineage2FiltersModule, lolFiltersModule,
                overwatchFiltersModule, rugbyFiltersModule, soccerFiltersModule, valorantFiltersModule,
                volleyballFiltersModule, wowFiltersModule, module { single<Coordinator> { recordingCoordinator(navigation) } })
        }
        // Every screen is built with this key as its out event id, and the listener below
        // subscribes to the same key.
        val out = "event_id:search"
        // The name in each pair is what forms the screen's country-picker event key, and it can
        // differ from the slug given to the filter, for example ice_hockey against hockey. Some
        // newInstance calls take a boolean and some do not, because their signatures differ.
        val screens: List<Pair<String, Fragment>> = listOf(
            "basketball" to BasketballFiltersFragment.newInstance("basketball", BasketballFilterEntity("basketball", All), false, out),
            "blade_and_soul" to BladeAndSoulFiltersFragment.newInstance("bns", BladeAndSoulFilterEntity("bns", All), out),
            "dota2" to Dota2FiltersFragment.newInstance("dota2", Dota2FilterEntity("dota2", All), false, out),
            "fitness" to FitnessFiltersFragment.newInstance("fitness", FitnessFilterEntity("fitness", All), false, out),
            "ice_hockey" to IceHockeyFiltersFragment.newInstance("hockey", IceHockeyFilterEntity("hockey", All), false, out),
            "lineage2" to Lineage2FiltersFragment.newInstance("lineage2", Lineage2FilterEntity("lineage2", All), out),
            "lol" to LolFiltersFragment.newInstance("lol", LolFilterEntity("lol", All), false, out),
            "overwatch" to OverwatchFiltersFragment.newInstance("overwatch", OverwatchFilterEntity("overwatch", All), false, out),
            "rugby" to RugbyFiltersFragment.newInstance("rugby", RugbyFilterEntity("rugby", All), false, out),
            "soccer" to SoccerFiltersFragment.newInstance("soccer", SoccerFilterEntity("soccer", All), false, out),
            "valorant" to ValorantFiltersFragment.newInstance("valorant", ValorantFilterEntity("valorant", All), false, out),
            "volleyball" to VolleyballFiltersFragment.newInstance("volleyball", VolleyballFilterEntity("volleyball", All), false, out),
            "wow" to WowFiltersFragment.newInstance("wow", WowFilterEntity("wow", All), out),
        )
        // The SharedFeature comes from the same Koin the screens resolve from, which is how the
        // test can both send to it and listen on it.
        val sharedFeature = GlobalContext.get().get<SharedFeature>()
        val received = mutableListOf<SharedEvent>()
        // The listener's owner is held in RESUMED, so events reach it for the whole test.
        sharedFeature.setSharedEventListener(out, resumedScreen()) { _, event -> received += event }
        // Spain is the country given to every screen's picker, and its name is what the final
        // check expects in each filter.
        val spain = CountryEntity("2", "ES", "Spain", "+34", 40.4, -3.7)

        val found = screens.map { (name, fragment) ->
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // commitNow attaches the fragment right away, so its view exists before the scheduler
            // is advanced and the view is searched.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            // Advancing the clock by 300 ms runs the computation work that is due within that time
            // after the screen starts.
            computation.advanceTimeBy(300, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            // The country is sent as if the picker had answered, under event_id:to_ plus the name
            // plus _filters, for example event_id:to_ice_hockey_filters.
            sharedFeature.accept(CountriesSharedEvent("event_id:to_${name}_filters", spain))
            shadowOf(Looper.getMainLooper()).idle()
            // The Find button is found by its resource entry name containing find, since its id
            // differs from screen to screen.
            findButton(fragment.requireView())!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // removeLastOrNull takes out the event and the navigation this screen produced, so the
            // next screen starts from empty lists. A missing event, or one of another type, leaves
            // nulls in the line.
            val filter = (received.removeLastOrNull() as? SearchSportsmenSharedEvent)?.filter
            "$name: ${filter?.country?.name} ${filter?.disabilitySearch} ${navigation.removeLastOrNull()?.javaClass?.simpleName}"
        }

        // Each line must read like "basketball: Spain All FindSportsmenClicked", that is, the
        // picked country, the disability search left at All, and the class name of the last
        // navigation event.
        assertEquals(screens.map { "${it.first}: Spain All FindSportsmenClicked" }, found)
    }

    /** A professional's tournament, vacancy and fitness filters offer amateurs, and a tick on them reaches the search. */
    @Test
    fun professionalScreensHandTheTickedAmateursRowToTheSearch() {
        // This uses the same scheduler setup as the first test, and tearDown undoes it again.
        val computation = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        startKoin {
            // Only the tournament, vacancy and fitness modules are loaded, and navigation goes
            // into a list that is never checked.
            modules(featureModule, tournamentFiltersModule, vacancyFiltersModule, fitnessFiltersModule,
                module { single<Coordinator> { recordingCoordinator(mutableListOf()) } })
        }
        val out = "event_id:search"
        val football = JustDisciplineEntity("1", "Football", "football", true, false, true, false, false, false)
        // Each screen is set up for a professional, which per the test name is when the amateurs
        // row is offered. The fitness filter also starts with includeAmateurs = false.
        val screens = listOf(
            TournamentFiltersFragment.newInstance(TournamentFilterEntity("football", isProfessional = true), football, out),
            VacancyFiltersFragment.newInstance(VacancyFilterEntity("football", isProfessional = true), out),
            FitnessFiltersFragment.newInstance("fitness", FitnessFilterEntity("fitness", All, includeAmateurs = false), true, out),
        )
        val received = mutableListOf<SharedEvent>()
        GlobalContext.get().get<SharedFeature>().setSharedEventListener(out, resumedScreen()) { _, event -> received += event }

        val found = screens.map { fragment ->
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            computation.advanceTimeBy(300, TimeUnit.MILLISECONDS)
            // The form is the first RecyclerView found depth-first in the screen's view.
            val form = find(fragment.requireView(), RecyclerView::class.java)!!
            // Scrolling to the last item and then idling lays out the rows near the end, so a row
            // there can be found by its text.
            form.scrollToPosition(form.adapter!!.itemCount - 1)
            shadowOf(Looper.getMainLooper()).idle()
            // With ?. the click is skipped when no such row is found, and then the value read
            // below is whatever the filter already held.
            find(form, TextView::class.java) { it.text == "Include amateur sportsmen" }?.performClick()
            findButton(fragment.requireView())!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Each screen answers with its own event type, so the flag is read from the matching
            // filter: onlyForAmateurs for tournaments and vacancies, and includeAmateurs for
            // fitness. Any other event gives null.
            when (val event = received.removeLastOrNull()) {
                is SearchTournamentsSharedEvent -> (event.filter as TournamentFilterEntity).onlyForAmateurs
                is SearchVacancySharedEvent -> (event.filter as VacancyFilterEntity).onlyForAmateurs
                is SearchSportsmenSharedEvent -> (event.filter as FitnessFilterEntity).includeAmateurs
                else -> null
            }
        }

        // The result is one true per screen, in the order tournament, vacancy, fitness.
        assertEquals(listOf(true, true, true), found)
    }

    /**
     * A depth-first, pre-order search: the view itself is tested before its children, and the
     * first match in child order wins. The default test accepts any view of the type.
     */
    private fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean = { true }): T? = when {
        type.isInstance(view) && test(type.cast(view)) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, test) }
        else -> null
    }

    private fun findButton(view: View): Button? = when {
        // Views with no id are skipped, since getResourceEntryName fails on View.NO_ID. The name
        // check is a substring match, so any id whose entry name contains find counts.
        view is Button && view.id != View.NO_ID && "find" in view.resources.getResourceEntryName(view.id) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it)) }
        else -> null
    }
}
