/*
 * Exercises the club chooser's feature logic and its screen under Robolectric. The feature tests
 * build a ChooseClubFeature for a professional football club search. It runs over a fake clubs
 * repository that records every query filter into queries, and an internet repository that is
 * always connected. The tests drive it with send, which idles the main looper after each wish so
 * that posted results land before the asserts. The last test instead runs the signed-in app
 * against its backend and drives the real fragment through its toolbar menu.
 */
package ooo.just.features.chooseclub

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.common.navigation.Coordinator
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.Role
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.search.SearchClubAndAgencyFilterEntity
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.search.GetClubsAndAgencyUseCase
import ooo.just.features.repository
import ooo.just.features.recordingCoordinator
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ooo.just.common.R as CommonR

@RunWith(AndroidJUnit4::class)
class ChooseClubFeatureTest {

    /**
     * Its slug "football" is what the first query is expected to carry as disciplineSlag.
     */
    private val football = JustDisciplineEntity("1", "Football", "football", true, false, true, false, false, false)
    private val russia = CountryEntity("1", "RU", "Russia", "7", 55.75, 37.62)

    /** The filters of every club query; each query finds no club. */
    private val queries = mutableListOf<SearchClubAndAgencyFilterEntity>()

    /**
     * Any method other than getClubs fails the check with the method's name. Each getClubs call
     * appends its filter argument and answers with an empty list, so no clubs are ever loaded.
     */
    private val clubs = repository<ClubsRepository> { method, args ->
        check(method == "getClubs") { method }
        // Each call hands on the filter it was given, so queries holds them in call order.
        queries += args[0] as SearchClubAndAgencyFilterEntity
        Single.just(emptyList<SportClubEntity>())
    }

    /**
     * Reports Connected once, and registering and unregistering the observer complete immediately.
     */
    private object Online : InternetStateRepository {
        override fun getConnectionStatus(): Observable<ConnectionStatus> = Observable.just(ConnectionStatus.Connected)
        override fun registerObserverInternetConnectionStatus(): Completable = Completable.complete()
        override fun unregisterObserverInternetConnectionStatus(): Completable = Completable.complete()
    }

    /**
     * Idling the main looper after construction lets the start-up query run, which is why it is
     * queries[0] in the tests.
     */
    private fun feature() = ChooseClubFeature(
        ChooseClubFeature.State(discipline = football, experience = Experience.Professional, organizationType = OrganizationType.Club),
        GetClubsAndAgencyUseCase(clubs),
        GetInternetConnectionStatusUseCase(Online),
    ).also { shadowOf(Looper.getMainLooper()).idle() }

    private fun ChooseClubFeature.send(wish: ChooseClubFeature.Wish) {
        accept(wish)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The city picker opens only for a chosen country; before that the form asks for one. */
    @Test
    fun cityPickerNeedsACountryFirst() {
        val feature = feature()
        val news = mutableListOf<ChooseClubFeature.News>()
        // Observable.wrap turns the feature's news source into an Observable, so every published
        // news item is collected.
        Observable.wrap(feature.news).subscribe { news += it }

        // With no country chosen, ChooseCity only flags the error and publishes nothing.
        feature.send(ChooseClubFeature.Wish.ChooseCity)
        assertTrue(feature.state.isSelectCountryFirstError)
        assertEquals(emptyList<ChooseClubFeature.News>(), news)

        feature.send(ChooseClubFeature.Wish.ChangeCountry(russia))
        feature.send(ChooseClubFeature.Wish.ChooseCity)
        assertEquals(russia, (news.last() as ChooseClubFeature.News.ChooseCityClicked).country)
        assertEquals(false, feature.state.isSelectCountryFirstError)
    }

    /**
     * Each filter change queries again with it: a professional looks among professional clubs
     * only, unless amateur clubs are included; a new country drops the city chosen before.
     */
    @Test
    fun filterChangesQueryTheClubsAgain() {
        // Four wishes give five queries: the start-up one, then Russia, Kazan, amateurs included
        // (isProfessional null), and Belarus, whose query drops the city.
        val feature = feature()
        feature.send(ChooseClubFeature.Wish.ChangeCountry(russia))
        feature.send(ChooseClubFeature.Wish.ChangeCity(CityEntity("16", "Kazan")))
        feature.send(ChooseClubFeature.Wish.ChangeIncludeAmateur(true))
        feature.send(ChooseClubFeature.Wish.ChangeCountry(russia.copy(id = "2", name = "Belarus")))

        assertEquals(5, queries.size)
        assertEquals(true, queries[0].isProfessional)
        assertEquals("football", queries[0].disciplineSlag)
        assertEquals("Kazan", queries[2].city?.name)
        assertNull(queries[3].isProfessional)
        assertEquals("Belarus", queries[4].country?.name)
        assertNull(queries[4].city)
    }

    /** A new search after more clubs were loaded asks for the first page again. */
    @Test
    fun aNewSearchAfterLoadingMoreStartsAtTheFirstPage() {
        val feature = feature()
        // Offsets traced: 0 from start-up, 50 from loading more, then 0 again for the search.
        feature.send(ChooseClubFeature.Wish.LoadMoreClubs)
        feature.send(ChooseClubFeature.Wish.SearchClubs("North"))

        assertEquals(listOf(0, 50, 0), queries.map { it.offset })
    }

    /** Choose club: the toolbar's search narrows the discipline's clubs, and its filters item opens the filters. */
    @Test
    @Config(application = JustApp::class)
    fun theToolbarSearchesTheClubsAndOpensTheFilters() = SignedInApp("ivan", "anna").use { app ->
        app.backend.call("anna", "POST", "api/sport-clubs", """{"data":{"type":"amateur_sport_clubs","attributes":{"alias":"dynamo","name":"Dynamo"},
            "relationships":{"discipline":{"data":{"type":"disciplines","id":"1"}}}}}""")
        // Registers a recording coordinator in Koin for the fragment to resolve.
        loadKoinModules(module { single<Coordinator> { recordingCoordinator(mutableListOf()) } })
        val fragment = ChooseClubFragment.newInstance(football.copy(slug = "soccer"), null, Role.Sportsman)
        val activity = app.show(fragment)
        val clubs = activity.findViewById<RecyclerView>(R.id.recyclerview_chooseclub).adapter!!
        // Waits until the list holds two items before touching the menu.
        assertTrue(app.await { clubs.itemCount == 2 })
        val menu = activity.findViewById<Toolbar>(R.id.toolbar_chooseclub).menu

        val search = activity.findViewById<EditText>(R.id.edittext_chooseclub_search)
        // The search menu item reveals the search field; typing then narrows the list to one item.
        menu.performIdentifierAction(CommonR.id.menuitem_search, 0)
        assertTrue(app.await { search.isShown })
        search.setText("North")
        assertTrue(app.await { clubs.itemCount == 1 })
        menu.performIdentifierAction(CommonR.id.menuitem_clear_search, 0)
        // After the search is cleared, the filters item must add the filters child fragment under
        // its tag.
        menu.performIdentifierAction(CommonR.id.menuitem_filters, 0)

        assertTrue(app.await { fragment.childFragmentManager.findFragmentByTag("tag:choose_club_filters") != null })
    }
}
