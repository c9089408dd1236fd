/*
 * Checks that the vacancy filter bindings hand the edited filter back through SharedFeature under
 * the result key and report FindVacancyClicked to the coordinator. Main thread work runs inline on
 * trampoline, and computation work waits on a TestScheduler until advanceTimeBy; both are restored
 * after each test.
 */
package ooo.just.features.vacancyfilters

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.search.SearchVacancySharedEvent
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.Gender
import ooo.just.domain.entities.search.VacancyFilterEntity
import ooo.just.features.recordingCoordinator
import ooo.just.features.resumedScreen
import ooo.just.features.vacancyfilters.VacancyFiltersFeature.Wish
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class VacancyFiltersFeatureTest {

    /**
     * Virtual clock for the computation scheduler; nothing timed on it runs until the test
     * advances it.
     */
    private val time = TestScheduler()

    @Before
    fun setUp() {
        // Both the initial and the later main thread scheduler are trampoline, so main thread work
        // runs on the test thread right away.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { time }
    }

    @After
    fun tearDown() {
        // Reset so the swapped schedulers don't carry over into other test classes.
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /**
     * The edited filter goes back to the vacancy search; an age range left at its bounds and "any"
     * level are not sent, and an amateurs flag the filter didn't set stays off.
     */
    @Test
    fun findVacanciesHandsTheEditedFilterBackToTheSearch() {
        val screen = resumedScreen()
        val sharedFeature = SharedFeature()
        val results = mutableListOf<SharedEvent>()
        // Registered under "search", the same key the bindings are given for the result.
        sharedFeature.setSharedEventListener("search", screen) { _, event -> results += event }
        val navigation = mutableListOf<NavigationEvent>()
        val coordinator = recordingCoordinator(navigation)
        val feature = VacancyFiltersFeature(
            VacancyFiltersFeature.State("football", VacancyFilterEntity("football", experienceLevel = ExperienceLevel.Amateur))
        )
        VacancyFiltersBindings(screen, feature, sharedFeature, "search", "pickers", coordinator)
        // Advances the virtual clock 300 ms, so timed work the bindings start on the computation
        // scheduler is due before the first wish.
        time.advanceTimeBy(300, TimeUnit.MILLISECONDS)

        feature.accept(Wish.ChangeAgeRanges(17.6f to 30.4f))
        // The second range replaces the fractional first one; 3 to 65 counts as the full range, so
        // no age appears in the filter.
        feature.accept(Wish.ChangeAgeRanges(3f to 65f))
        // Any replaces the Amateur level the initial filter held, and the expected filter carries
        // no level at all.
        feature.accept(Wish.SelectSportsmenLevel(ExperienceLevel.Any))
        feature.accept(Wish.SelectGender(Gender.Female))
        // The wage text goes into salaryQuery unchanged, as the string "500".
        feature.accept(Wish.ChangeWageFrom("500"))
        feature.accept(Wish.FindVacancy)

        assertEquals(
            VacancyFilterEntity(
                "football",
                gender = Gender.Female,
                salaryQuery = "500",
                onlyForDisabilities = false,
                onlyForAmateurs = false
            ),
            (results.single() as SearchVacancySharedEvent).filter
        )
        // Exactly one navigation event, the click, reached the recording coordinator.
        assertEquals(listOf(VacancyFiltersNavigationEvent.FindVacancyClicked), navigation)
    }
}
