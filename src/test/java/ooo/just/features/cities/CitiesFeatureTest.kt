package ooo.just.features.cities

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CitiesRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.usecases.cities.GetCitiesUseCase
import ooo.just.domain.usecases.cities.SearchCitiesUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.registration.startFirebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class CitiesFeatureTest {

    private val russia = CountryEntity("1", "RU", "Russia", "7", 55.75, 37.62)

    /** Answers each page request from [pages] by offset; a missing page fails. */
    private class Cities(val pages: MutableMap<Int, List<CityEntity>>) : CitiesRepository {
        val requested = mutableListOf<String>()

        override fun getCities(countryId: String, offset: Int, limit: Int): Single<List<CityEntity>> {
            requested += "$countryId@$offset"
            return pages[offset]?.let { Single.just(it) } ?: Single.error(IllegalStateException("offline"))
        }

        override fun searchCities(countryId: String, offset: Int, limit: Int, query: String): Single<List<CityEntity>> {
            requested += "$countryId@$offset?$query"
            return Single.just(pages.values.flatten().filter { it.name.startsWith(query) })
        }
    }

    private object Online : InternetStateRepository {
        override fun getConnectionStatus(): Observable<ConnectionStatus> = Observable.just(ConnectionStatus.Connected)
        override fun registerObserverInternetConnectionStatus(): Completable = Completable.complete()
        override fun unregisterObserverInternetConnectionStatus(): Completable = Completable.complete()
    }

    private fun cities(from: Int, count: Int) = (from until from + count).map { CityEntity("$it", "City $it") }

    private fun feature(repo: Cities) = CitiesFeature(
        CitiesFeature.State(country = russia),
        GetCitiesUseCase(repo),
        SearchCitiesUseCase(repo),
        GetInternetConnectionStatusUseCase(Online),
    )

    private fun CitiesFeature.send(wish: CitiesFeature.Wish) {
        accept(wish)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Choosing a city hands it on and leaves the search mode the pick was made in. */
    @Test
    fun selectedCityIsPublishedAndSearchIsClosed() {
        val kazan = CityEntity("16", "Kazan")
        val repo = Cities(mutableMapOf(0 to listOf(kazan, CityEntity("77", "Moscow"))))
        val feature = feature(repo)
        val news = mutableListOf<CitiesFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }

        feature.send(CitiesFeature.Wish.ActivateSearch)
        feature.send(CitiesFeature.Wish.SearchCities("Ka"))
        feature.send(CitiesFeature.Wish.SelectCity(kazan))

        // The pick is published once, though it both leaves search and reloads the list.
        assertEquals(listOf(kazan), news.map { (it as CitiesFeature.News.CitySelected).city })
        assertFalse(feature.state.isSearching)
        assertEquals(listOf("1@0?Ka", "1@0"), repo.requested)
    }

    /** A list that fails to load on clearing the search ends the loading state instead of showing it for good. */
    @Test
    fun aFailedReloadOnClearingTheSearchStopsLoading() {
        startFirebase() // the failure is reported to Crashlytics, as the app's start sets it up
        val feature = feature(Cities(mutableMapOf()))

        feature.send(CitiesFeature.Wish.ActivateSearch)
        feature.send(CitiesFeature.Wish.ClearSearch)

        assertFalse(feature.state.isLoading)
    }

    /**
     * After a failed page only a retry asks again; once fewer cities are held than the offset of
     * the last page asked for, no more pages are requested.
     */
    @Test
    fun pagingWaitsForRetryAfterAFailureAndStopsAfterTheLastPage() {
        val repo = Cities(mutableMapOf(0 to cities(0, 300)))
        val feature = feature(repo)
        feature.send(CitiesFeature.Wish.LoadCities)

        feature.send(CitiesFeature.Wish.LoadMoreCities)
        assertTrue(feature.state.isErrorLoadingMoreCities)
        feature.send(CitiesFeature.Wish.LoadMoreCities)
        assertEquals(listOf("1@0", "1@300"), repo.requested)

        repo.pages[300] = cities(300, 120)
        feature.send(CitiesFeature.Wish.RetryLoadingMoreCities)
        repo.pages[600] = emptyList()
        feature.send(CitiesFeature.Wish.LoadMoreCities)
        feature.send(CitiesFeature.Wish.LoadMoreCities)

        assertEquals(listOf("1@0", "1@300", "1@300", "1@600"), repo.requested)
        assertEquals(420, feature.state.cities.size)
        assertFalse(feature.state.isLoadingMore)
    }
}
