package ooo.just.features.searchclubandagency

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.Role
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.features.fansearch.FanSearchFragment
import ooo.just.features.fansearch.FanSearchNavigationEvent
import ooo.just.features.recordingCoordinator
import ooo.just.features.searchtournaments.SearchTournamentsFragment
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import ooo.just.common.R as CommonR
import ooo.just.features.fansearch.R as FanSearchR
import ooo.just.features.search.searchclubandagency.R as ClubSearchR
import ooo.just.features.search.searchtournaments.R as TournamentSearchR

/** The search tab's screens, as the app's modules build them, for a user signed in on the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class SearchScreensTest {

    /**
     * JUnit creates one instance per test, so each test gets its own app, which stop closes.
     */
    private val app = SignedInApp("ivan", "anna")
    private val navigation = mutableListOf<NavigationEvent>()
    /**
     * Id "1" is the discipline id that the clubs and tournaments posted below point to.
     */
    private val soccer = JustDisciplineEntity("1", "Soccer", "soccer", true, false, true, false, false, false)

    /**
     * Runs before any screen is shown, so screens that resolve the Coordinator get the recorder.
     */
    init {
        loadKoinModules(module { single<Coordinator> { recordingCoordinator(navigation) } })
    }

    @After
    fun stop() = app.close()

    /**
     * requireView throws if the fragment has no view after app.show.
     */
    private fun show(fragment: Fragment): View {
        app.show(fragment)
        return fragment.requireView()
    }

    /**
     * itemCount counts every item bound to the adapter, not only the rows laid out on screen; !!
     * throws if no adapter is set.
     */
    private fun results(view: View, id: Int) = view.findViewById<RecyclerView>(id).adapter!!

    /** Search categories: a user without a profile is offered to create a club or a sportsman profile. */
    @Test
    fun aUserWithoutAProfileIsOfferedToCreateOne() {
        val view = show(FanSearchFragment())

        view.findViewById<View>(FanSearchR.id.button_categories_create_managers_profile).performClick()
        view.findViewById<View>(FanSearchR.id.button_categories_create_sportsman_profile).performClick()

        // The expected events follow the order of the two clicks.
        assertEquals(listOf(FanSearchNavigationEvent.CreateClubProfileClicked, FanSearchNavigationEvent.CreateSportsmenProfileClicked), navigation)
    }

    /** Club and agency search: the discipline's professional clubs on the server are listed. */
    @Test
    fun theDisciplinesClubsAreListed() {
        val view = show(SearchClubAndAgencyFragment.newInstance(soccer, null, true, false, OrganizationType.Club, Role.Sportsman, null))

        assertTrue(app.await { results(view, ClubSearchR.id.recyclerview_search_club_or_agency_results).itemCount == 1 })
    }

    /** A chosen suggestion for "Kaz" leaves its club alone on the list, and closing the search brings all back. */
    @Test
    fun aChosenSuggestionNarrowsTheListedClubsAndClosingTheSearchListsAllAgain() {
        // Posted for discipline 1, so it joins the clubs the screen lists for soccer.
        app.backend.call("anna", "POST", "api/sport-clubs", """{"data":{"type":"professional_sport_clubs","attributes":{"alias":"kazan_stars",
            "name":"Kazan Stars"},"relationships":{"discipline":{"data":{"type":"disciplines","id":"1"}}}}}""")
        // In touch mode, as a user's taps leave the screen: a cleared focus then goes to no view.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val view = show(SearchClubAndAgencyFragment.newInstance(soccer, null, true, false, OrganizationType.Club, Role.Sportsman, null))
        val field = view.findViewById<EditText>(ClubSearchR.id.edittext_search_club_or_agency_search)
        val suggestions = view.findViewById<RecyclerView>(ClubSearchR.id.recyclerview_search_club_or_agency_suggestions)
        val list = view.findViewById<RecyclerView>(ClubSearchR.id.recyclerview_search_club_or_agency_results)
        // Reads text only from child views that are laid out; children without a TextView of that
        // id are skipped, so other row kinds drop out.
        fun RecyclerView.rows(id: Int = CommonR.id.textview_itemsearchclub_name) = children.mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }.toList()
        val all = listOf("Kazan Stars", "Northern Lights FC")
        // The full list is awaited first, so the narrowing below is measured against results that
        // have loaded.
        assertTrue(app.await { list.rows() == all })

        field.requestFocus()
        field.setText("Kaz")
        // Suggestion rows use a different text view id from result rows.
        assertTrue(app.await { suggestions.rows(CommonR.id.text_textsearchsuggestions) == listOf("Kazan Stars") })
        // Clicks the first laid-out suggestion, which the await above shows is Kazan Stars.
        suggestions.getChildAt(0).performClick()
        assertTrue(app.await { list.rows() == listOf("Kazan Stars") })

        // The field is focused again, so the close button has a focus to clear, as in a user's
        // flow.
        field.requestFocus()
        view.findViewById<View>(ClubSearchR.id.button_search_club_or_agency_close_search).performClick()
        // Closing must bring back both clubs rather than keep the chosen one.
        assertTrue(app.await { list.rows() == all })
    }

    /** A search opened for a league keeps to its clubs after the activity is recreated, e.g. on rotation. */
    @Test
    fun theLeaguesClubsAreStillListedAfterTheActivityIsRecreated() {
        // The same club as above, now also in league 2, which is the league the search below is
        // opened for.
        app.backend.call("anna", "POST", "api/sport-clubs", """{"data":{"type":"professional_sport_clubs","attributes":{"alias":"kazan_stars",
            "name":"Kazan Stars"},"relationships":{"discipline":{"data":{"type":"disciplines","id":"1"}},"league":{"data":{"type":"leagues","id":"2"}}}}}""")
        // The controller is kept, not just the activity, so that recreate can be called on it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val league = LeagueEntity("2", "First Division")
        activity.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SearchClubAndAgencyFragment.newInstance(soccer, null, true, false, OrganizationType.Club, Role.Sportsman, league)).commitNow()
        // Looks the fragment up on every call: after recreate the old fragment's view is gone and
        // a new fragment takes its place.
        fun rows() = activity.get().supportFragmentManager.findFragmentById(android.R.id.content)!!.requireView()
            .findViewById<RecyclerView>(ClubSearchR.id.recyclerview_search_club_or_agency_results)
            .children.mapNotNull { it.findViewById<TextView>(CommonR.id.textview_itemsearchclub_name)?.text?.toString() }.toList()
        assertTrue(app.await { rows() == listOf("Kazan Stars") })

        // Destroys and rebuilds the activity and its fragments, as a configuration change does.
        activity.recreate()

        // Waits for any rows, then requires exactly Kazan Stars, so the club without a league must
        // not appear after recreation.
        assertTrue(app.await { rows().isNotEmpty() })
        assertEquals(listOf("Kazan Stars"), rows())
    }

    /**
     * Creates a tournament in discipline 1 as anna, grants her one free slot, then publishes it;
     * each call grants its own slot.
     */
    private fun publishTournament(title: String) {
        val created = app.backend.call("anna", "POST", "api/tournaments", """{"data":{"type":"tournaments","attributes":
            {"title":"$title","text":"$title","tariff":"free"},"relationships":{"discipline":{"data":{"type":"disciplines","id":"1"}}}}}""")
        // The first "id" string in the create response is taken as the tournament id; if there is
        // none, !! throws.
        val id = Regex("\"id\":\"([^\"]+)\"").find(created)!!.groupValues[1]
        app.backend.grantTournamentsFreeSlots("anna", 1)
        app.backend.call("anna", "POST", "api/tournaments/$id/publish", """{"data":{"type":"tournaments_publish"}}""")
    }

    /** Tournament search: the discipline's published tournaments on the server are listed. */
    @Test
    fun theDisciplinesPublishedTournamentsAreListed() {
        publishTournament("Spring cup")

        val view = show(SearchTournamentsFragment.newInstance(soccer, null, true, false, Role.Sportsman))

        // Only the one tournament published in this test is expected.
        assertTrue(app.await { results(view, TournamentSearchR.id.recyclerview_search_tournaments_results).itemCount == 1 })
    }

    /** Tournament search: text sent with the Search key the keyboard shows lists the matching tournament. */
    @Test
    fun theSearchKeyListsTheMatchingTournament() {
        publishTournament("Spring cup")
        publishTournament("Autumn league")
        val view = show(SearchTournamentsFragment.newInstance(soccer, null, true, false, Role.Sportsman))
        val list = results(view, TournamentSearchR.id.recyclerview_search_tournaments_results)
        // Both published tournaments must be listed before the query is sent.
        assertTrue(app.await { list.itemCount == 2 })

        view.findViewById<EditText>(TournamentSearchR.id.edittext_search_tournaments_search).apply {
            setText("Cup")
            // Fires the editor action that the field's imeOptions declare, as the keyboard's
            // Search key would.
            onEditorAction(imeOptions)
        }

        // "Cup" differs in case from "Spring cup", so one matching row shows that the search
        // ignores case.
        assertTrue(app.await { list.itemCount == 1 })
    }
}
