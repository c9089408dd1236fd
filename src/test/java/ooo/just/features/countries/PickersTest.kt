/*
 * Tests the shared pickers for countries, phone codes, leagues and ranks, each built from the
 * app's Koin modules by a signed-in app. Each test subscribes to the feature's news where a choice
 * is handed on, sends wishes, and waits until the state shows the expected list. One test swaps in
 * a CountriesRepository whose search answer is held back in a SingleSubject. This lets it check
 * that an answer arriving after the search was cleared does not replace the full list.
 */
package ooo.just.features.countries

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CountriesRepository
import ooo.just.features.chooserank.ChooseRankFeature
import ooo.just.features.countrycodes.CountryCodesFeature
import ooo.just.features.leagues.LeaguesFeature
import ooo.just.features.repository
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.annotation.Config

/** The shared pickers, as the app's modules build them, answered by the backend stand-in's dictionaries. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class PickersTest {

    /**
     * A fresh signed-in app is made for each test instance and closed after each test, so loaded
     * modules and data do not carry over.
     */
    private val app = SignedInApp("ivan")

    @After
    fun stop() = app.close()

    /** Choose country: every country is listed, and a search narrows the list. */
    @Test
    fun countriesAreListedAndSearched() {
        val feature = app.get<CountriesFeature>()
        // The full list is awaited before searching, so the search acts on loaded state rather
        // than racing the first load.
        assertTrue(app.await { feature.state.countries.size == 14 })

        // Search is activated before the query is sent, in the order the screen sends them.
        feature.accept(CountriesFeature.Wish.ActivateSearch)
        feature.accept(CountriesFeature.Wish.SearchCountries("Ger"))

        // The names are compared as a whole list, so "Ger" must leave Germany alone and nothing
        // else.
        assertTrue(app.await { feature.state.countries.map { it.name } == listOf("Germany") })
    }

    /** Country codes: only countries with a phone code are offered, and the one chosen is handed on. */
    @Test
    fun countryCodesLeaveOutCountriesWithoutOne() {
        val feature = app.get<CountryCodesFeature>()
        val news = mutableListOf<CountryCodesFeature.News>()
        // Subscribed before any wish is sent, so the news from the selection below is collected.
        Observable.wrap(feature.news).subscribe { news += it }
        assertTrue(app.await { feature.state.countryCodes.isNotEmpty() })
        // One fewer than the 14 countries of the country picker: the country without a phone code
        // is left out.
        assertEquals(13, feature.state.countryCodes.size)

        feature.accept(CountryCodesFeature.Wish.SelectCountryCode(feature.state.countryCodes.first { it.name == "Spain" }))

        assertTrue(app.await { news.isNotEmpty() })
        // The news carries the chosen entity, so Spain's phone code comes through unchanged.
        assertEquals("34", (news.single() as CountryCodesFeature.News.CountryCodeSelected).countryCode.phoneCode)
    }

    /** Country codes: a search answered only after it was cleared leaves the full list shown. */
    @Test
    fun aSearchAnsweredAfterItWasClearedLeavesTheFullList() {
        val all = listOf(
            CountryEntity("1", "RU", "Russia", "7", 55.7, 37.6),
            CountryEntity("2", "ES", "Spain", "34", 40.4, -3.7),
            CountryEntity("3", "DE", "Germany", "49", 52.5, 13.4)
        )
        // The search answer is withheld until the test emits it, so its arrival can be placed
        // after the clear.
        val lateSearch = SingleSubject.create<List<CountryEntity>>()
        loadKoinModules(module {
            // Only "searchCountries" gets the pending subject; every other call answers at once
            // with all three countries.
            single<CountriesRepository> { repository { method, _ -> if (method == "searchCountries") lateSearch else Single.just(all) } }
        })
        val feature = app.get<CountryCodesFeature>()
        assertTrue(app.await { feature.state.countryCodes == all })

        // Search, then clear, all before the search has answered.
        feature.accept(CountryCodesFeature.Wish.WantToSearch)
        feature.accept(CountryCodesFeature.Wish.SearchCountries("Spa"))
        feature.accept(CountryCodesFeature.Wish.ClearSearch)
        // The feature must not still be loading once the search is cleared, even though the search
        // is unanswered.
        assertTrue(app.await { !feature.state.isLoading })
        // The late answer holds only Spain, the element at index 1.
        lateSearch.onSuccess(all.subList(1, 2))
        // Not asserted; it only gives the late answer a chance to reach the state before the
        // checks.
        app.await { true }

        // The late answer neither restores the query nor narrows the list.
        assertEquals("", feature.state.searchQuery)
        assertEquals(all, feature.state.countryCodes)
    }

    /** Choose league: the discipline's professional leagues of the country are listed, and the one chosen is handed on. */
    @Test
    fun leaguesOfTheCountryAndLevelAreListed() {
        val russia = CountryEntity("1", "RU", "Russia", "7", 55.7, 37.6)
        val feature = app.get<LeaguesFeature>("soccer", russia, true)
        val news = mutableListOf<LeaguesFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }
        // LoadLeagues is sent explicitly before the list is awaited.
        feature.accept(LeaguesFeature.Wish.LoadLeagues)
        assertTrue(app.await { feature.state.leagues.isNotEmpty() })
        // The order is checked too, Premier Division before First Division.
        assertEquals(listOf("Premier Division", "First Division"), feature.state.leagues.map { it.name })

        // Index 1 picks First Division, the second entry shown above.
        feature.accept(LeaguesFeature.Wish.SelectLeague(feature.state.leagues[1]))

        assertTrue(app.await { news.isNotEmpty() })
        assertEquals("First Division", (news.single() as LeaguesFeature.News.LeagueSelected).league.name)
    }

    /** Choose rank: the e-sport discipline's ranks are listed in order, and the one chosen is handed on. */
    @Test
    fun ranksOfTheDisciplineAreListed() {
        val feature = app.get<ChooseRankFeature>("dota2")
        val news = mutableListOf<ChooseRankFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }
        assertTrue(app.await { feature.state.ranks.isNotEmpty() })
        // The first rank listed is Herald, which shows the order is kept.
        assertEquals("Herald", feature.state.ranks.first().name)

        feature.accept(ChooseRankFeature.Wish.SelectRank(feature.state.ranks.last()))

        assertTrue(app.await { news.isNotEmpty() })
        // The news hands on an entity equal to the last rank in the state.
        assertEquals(feature.state.ranks.last(), (news.single() as ChooseRankFeature.News.RankSelected).rank)
    }
}
