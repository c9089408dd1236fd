/*
 * Tests the vacancy search feature both directly and through its screen. For the feature tests,
 * setUp builds SearchVacancyFeature by hand with a VacancyDelegate over an ads stub and runs all
 * Rx work on trampoline schedulers, so the initial search and every wish finish inside the call.
 * The ads stub records each getAds filter in requests and pages by offset: the first page has
 * pageSize vacancies, and any later one is the shorter lastPage. The last test instead builds the
 * screen from the app's Koin modules with the same stub and checks what it renders and where it
 * navigates.
 */
package ooo.just.features.searchvacancy

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.observers.TestObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import ooo.just.domain.common.ads.AdType
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Gender
import ooo.just.domain.common.Role
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity
import ooo.just.domain.entities.search.VacancyFilterEntity
import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.SearchSportsmenRepository
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.search.GetSearchSuggestionsUseCase
import ooo.just.domain.usecases.search.GetVacancyMapMarkersUseCase
import ooo.just.domain.usecases.search.GetVacancyUseCase
import ooo.just.domain.usecases.sportclub.GetOwnClubIDUseCase
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.features.recordingCoordinator
import ooo.just.features.repository
import ooo.just.features.search.searchvacancy.R
import ooo.just.justapp.di.featureModule
import ooo.just.justapp.di.useCasesModule
import ooo.just.features.searchvacancy.SearchVacancyFeature.News
import ooo.just.features.searchvacancy.SearchVacancyFeature.State
import ooo.just.features.searchvacancy.SearchVacancyFeature.Wish
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A published, unpaid vacancy whose id also appears in its title; the first enum values fill in
 * the type and tariff, which no test checks.
 */
private fun vacancy(id: String) = VacancyEntity(
    id = id, adType = AdType.values().first(), ageMax = 30, ageMin = 18, expirationDate = "",
    gender = Gender.Male, isForDisabledPeople = false, isDummy = false, isPaid = false,
    isPublished = true, publicationDate = "", tariff = AdTariffs.values().first(), text = "",
    title = "Goalkeeper $id", isRespondedByMe = false
)

/**
 * The vacancy search as its screen drives it: each search sends the delegate's filter to the ads
 * repository, which answers a page of [pageSize] vacancies (or [lastPage] for an offset past the
 * first page) and one marker.
 */
@RunWith(AndroidJUnit4::class)
class SearchVacancyFeatureTest {
    private val football = JustDisciplineEntity("1", "Football", "football", true, false, true, false, false, false)
    // Holds every getAds filter in call order, so last() is the latest search.
    private val requests = mutableListOf<VacancyFilterEntity>()
    // Also the size of the first page the stub answers, so that page counts as full.
    private val pageSize = 2
    // One item, shorter than pageSize, which is how the feature can tell that paging has ended.
    private var lastPage = listOf(vacancy("c"))

    // Each method's first argument is cast to VacancyFilterEntity; only getAds is recorded, and
    // every other method answers one map marker.
    private val ads = repository<AdsRepository> { method, args ->
        val filter = args.first() as VacancyFilterEntity
        when (method) {
            "getAds" -> {
                requests += filter
                // A null offset counts as 0: offset 0 gives a and b, and offset 2 gives c.
                Single.just(if ((filter.offset ?: 0) > 0) lastPage else listOf(vacancy("a"), vacancy("b")))
            }
            else -> Single.just(listOf(MapMarkerEntity(2, 55.7 to 37.6)))
        }
    }

    // Rebuilt before every test, so wishes from one test do not carry into another.
    private lateinit var feature: SearchVacancyFeature

    @Before
    fun setUp() {
        // Trampoline runs scheduled work at once on the calling thread, so state and requests can
        // be asserted right after accept.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        // Constructing the feature runs its initial search, so requests holds one filter before
        // any test body starts.
        feature = SearchVacancyFeature(
            initialState = State(football, football.slug, Role.Manager, true, false, null, limit = pageSize),
            searchDelegate = VacancyDelegate(football, false, true, GetVacancyUseCase(ads), GetVacancyMapMarkersUseCase(ads)),
            getSearchSuggestions = GetSearchSuggestionsUseCase(repository<SearchSportsmenRepository> { _, args ->
                Single.just(listOf(TextSearchSuggestionEntity("${args.first()} coach")))
            }),
            getOwnClubIDUseCase = GetOwnClubIDUseCase(repository<ClubsRepository> { _, _ -> Single.just("club-1") }),
            getInternetConnectionStatusUseCase = GetInternetConnectionStatusUseCase(
                repository<InternetStateRepository> { _, _ -> Observable.just(ConnectionStatus.Connected) }
            )
        )
    }

    @After
    fun tearDown() {
        // Only the last test starts Koin; resetting the Rx hooks undoes what setUp installed.
        stopKoin()
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    @Test
    fun `the first search asks for the discipline's vacancies and the filter screen's choice goes into the next one`() {
        // The initial request: the state's limit of 2 as page size, offset 0, professional as in
        // the state, and marked as the initial search.
        assertEquals(
            VacancyFilterEntity(football.slug, limit = pageSize, offset = 0, isProfessional = true,
                onlyForDisabilities = false, isInitialSearch = true),
            requests.single()
        )

        val russia = CountryEntity("7", "RU", "Russia", "+7", 55.7, 37.6)
        feature.accept(Wish.UpdateFilter(VacancyFilterEntity(football.slug, country = russia, salaryQuery = "1000")))

        // The filter screen's choice starts a new search that carries its country and salary,
        // starts over at offset 0 and is no longer marked initial.
        val request = requests.last()
        assertEquals(russia, request.country)
        assertEquals("1000", request.salaryQuery)
        assertEquals(0, request.offset)
        assertFalse(request.isInitialSearch)
        // Offset 0 gets the first page, so the results become a and b.
        assertEquals(listOf("a", "b"), feature.state.filteredVacancy.map { it.id })
    }

    @Test
    fun `the next page starts past the loaded one and a short page ends the paging`() {
        // The first page was full (2 of 2), so more may follow.
        assertFalse(feature.state.areAllDataLoaded)

        feature.accept(Wish.SearchMoreVacancy)

        // The next offset is the 2 vacancies already loaded; the stub answers lastPage [c], which
        // is appended.
        assertEquals(pageSize, requests.last().offset)
        assertEquals(listOf("a", "b", "c"), feature.state.filteredVacancy.map { it.id })
        assertEquals(pageSize, feature.state.offset)
        // c alone is shorter than pageSize 2, so loading ends, and state.offset stays at 2, the
        // start of the last page requested.
        assertTrue(feature.state.areAllDataLoaded)
    }

    @Test
    fun `a text suggestion searches by its text and a vacancy suggestion opens the vacancy`() {
        // Subscribed before the wishes, so every news item is captured.
        val news = TestObserver<News>()
        feature.news.subscribe(news)

        // A suggestion with no entity runs a search with its text.
        feature.accept(Wish.SuggestSearch(TextSearchSuggestionEntity("goalkeeper")))

        assertEquals("goalkeeper", requests.last().textQuery)
        assertEquals("goalkeeper", feature.state.searchText)

        val found = vacancy("d")
        // A suggestion with an entity opens that vacancy instead.
        feature.accept(Wish.SuggestSearch(TextSearchSuggestionEntity("Goalkeeper d", entity = found)))

        val shown = news.values().filterIsInstance<News.VacancyProfileShown>().single()
        assertEquals(found, shown.vacancy)
        assertFalse(shown.isSelf)
        // The last request still carries the earlier text, so the vacancy suggestion started no
        // search with its own text.
        assertEquals("goalkeeper", requests.last().textQuery)
    }

    @Test
    fun `the screen lists the found ads and opens its filters only from the filters button`() {
        val navigation = mutableListOf<NavigationEvent>()
        startKoin {
            // The app's modules build the screen; the same ads stub backs it, so the first page
            // holds two ads.
            modules(featureModule, useCasesModule, searchVacancyModule, module {
                single { SharedFeature() }
                single { recordingCoordinator(navigation) }
                single { ads }
                single { repository<SearchSportsmenRepository> { _, _ -> Single.just(emptyList<TextSearchSuggestionEntity>()) } }
                single { repository<ClubsRepository> { _, _ -> Single.just("club-1") } }
                single { repository<InternetStateRepository> { _, _ -> Observable.just(ConnectionStatus.Connected) } }
            })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SearchVacancyFragment.newInstance(football, null, true, false, Role.Sportsman))
            .commitNow()
        // Lets main-thread work from the initial search reach the list.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recyclerview_search_vacancies_results).adapter!!.itemCount)
        // Loading the screen alone must not open the filters.
        assertTrue(navigation.none { it is SearchVacancyNavigationEvent.OpenFiltersClicked })

        activity.findViewById<View>(R.id.fab_search_vacancies_filters).performClick()
        // One click gives exactly one navigation event.
        assertEquals(1, navigation.count { it is SearchVacancyNavigationEvent.OpenFiltersClicked })
    }
}
