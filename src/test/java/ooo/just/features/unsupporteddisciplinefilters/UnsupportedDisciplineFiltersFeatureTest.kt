/*
 * Drives the filter feature for a discipline without its own form directly, with no screen, and
 * reads what it publishes as news or keeps in state. Main-thread work runs on the calling thread.
 * Computation work runs on a TestScheduler, so delays pass only when the test moves its clock
 * forward. The feature starts from a darts filter with disability search, ages 20 to 30 and two
 * years of experience. Each test sends wishes and then checks either the filter carried by
 * FindSportsmenClicked or the news list and state.
 */
package ooo.just.features.unsupporteddisciplinefilters

import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.search.UnsupportedDisciplineFilterEntity
import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersFeature.News
import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersFeature.State
import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersFeature.Wish
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class UnsupportedDisciplineFiltersFeatureTest {

    /**
     * The virtual clock replaces the computation scheduler, so timed steps in the feature wait
     * until advanceTimeBy is called.
     */
    private val computation = TestScheduler()
    private val opening = UnsupportedDisciplineFilterEntity(
        disciplineSlag = "darts",
        disabilitySearch = DisabilitySearch.WithDisability,
        ageRange = 20 to 30,
        yearsOfExperience = 2
    )
    private lateinit var feature: UnsupportedDisciplineFiltersFeature
    private val news = mutableListOf<News>()

    @Before
    fun setUp() {
        // The init handler must be replaced as well, or the first use of the main-thread scheduler
        // would still need an Android looper.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        // The state starts from the discipline slug, the opening filter's disability search and
        // the opening filter itself.
        feature = UnsupportedDisciplineFiltersFeature(State("darts", opening.disabilitySearch, opening))
        // The subscription is made before the clock advances, so news sent while the opening
        // filter is applied also lands in the list.
        Observable.wrap(feature.news).subscribe { news += it }
        // The screen shows the filter it was opened with a moment after it starts.
        computation.advanceTimeBy(300, TimeUnit.MILLISECONDS)
    }

    @After
    fun tearDown() {
        // Both plugin sets are reset so that later tests get real schedulers again.
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /**
     * search() sends FindSportsmen and returns the filter carried by the latest news item; the
     * cast fails if that item is another kind of news.
     */
    private fun search(): UnsupportedDisciplineFilterEntity {
        feature.accept(Wish.FindSportsmen)
        return (news.last() as News.FindSportsmenClicked).filter
    }

    /** A slider left at its ends sets no limit; a moved one is rounded; text that is no number sets none. */
    @Test
    fun rangesAtTheirEndsAndTextThatIsNoNumberLeaveTheSearchOpen() {
        // Ages 3 to 65 leave the slider at both ends, so no age limit is expected. The heights
        // 150.4 to 190.6 are expected to come back rounded as 150 to 191.
        feature.accept(Wish.ChangeAgeRanges(3f to 65f))
        feature.accept(Wish.ChangeHeightRanges(150.4f to 190.6f))
        // "12k" does not parse as a number, so no wage is expected, while "40" becomes 40 matches.
        // The opening's 2 years of experience carry through unchanged.
        feature.accept(Wish.ChangeWage("12k"))
        feature.accept(Wish.ChangeMatchesPlayed("40"))

        val filter = search()

        assertEquals(null, filter.ageRange)
        assertEquals(150 to 191, filter.heightRange)
        assertEquals(null, filter.weightRange)
        assertEquals(null, filter.wage)
        assertEquals(40, filter.matchesPlayed)
        assertEquals(2, filter.yearsOfExperience)
        assertEquals(DisabilitySearch.WithDisability, filter.disabilitySearch)
    }

    /** The city picker opens only once a country is chosen, and for that country. */
    @Test
    fun cityIsChosenOnlyAfterACountry() {
        val russia = CountryEntity("1", "RU", "Russia", "+7", 61.5, 105.3)

        // With no country chosen, the wish only raises the error flag and emits no news.
        feature.accept(Wish.ChooseCity)
        assertTrue(feature.state.isSelectCountryFirstError)
        assertEquals(emptyList<News>(), news)

        feature.accept(Wish.ChangeCountry(russia))
        // Choosing a country first lets the same wish clear the flag and emit one
        // ChooseCityClicked for that country.
        feature.accept(Wish.ChooseCity)
        assertFalse(feature.state.isSelectCountryFirstError)
        assertEquals(russia, (news.single() as News.ChooseCityClicked).country)
    }

    /** Back leaves without a search, and the edits made on the way are dropped. */
    @Test
    fun backLeavesWithoutASearchAndDropsTheEdits() {
        // The state holds the field as text, so the edited value is "9" until Back is pressed.
        feature.accept(Wish.ChangeYearsOfExperience("9"))

        feature.accept(Wish.NavigateBack)

        assertEquals(listOf<News>(News.ExitClicked), news)
        // After Back, the field shows the opening filter's 2 again, as text.
        assertEquals("2", feature.state.yearsOfExperience)
    }
}
