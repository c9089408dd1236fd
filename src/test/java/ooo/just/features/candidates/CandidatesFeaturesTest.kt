package ooo.just.features.candidates

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.tabs.TabLayout
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.Duration
import ooo.just.common.entities.CandidatesFilter
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.SortingType
import ooo.just.domain.entities.CandidatesFilterEntity
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.AcceptSportsmanRequestUseCase
import ooo.just.domain.usecases.BlockUserUseCase
import ooo.just.domain.usecases.DeclineSportsmanRequestUseCase
import ooo.just.domain.usecases.GetSportsmanIncomingRequestsUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.Call
import ooo.just.features.candidates.fromclub.FromClubCandidatesFeature
import ooo.just.features.candidates.fromvacancies.FromVacanciesCandidatesFeature
import ooo.just.features.candidates.fromvacancies.FromVacanciesCandidatesFragment
import ooo.just.features.cities.CitiesFragment
import ooo.just.features.countries.CountriesFragment
import ooo.just.features.recordingFake
import ooo.just.features.userprofile.ProfileHostFragment
import ooo.just.features.userprofile.databinding.FragmentHostProfileBinding
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ooo.just.common.R as CommonR

/** The two tabs of a club's candidates: requests to join from the club's profile, responses to its ads. */
@RunWith(AndroidJUnit4::class)
class CandidatesFeaturesTest {

    private val clubCalls = mutableListOf<Call>()
    private val userCalls = mutableListOf<Call>()
    private var incoming = listOf(request("1", "anna"), request("2", "boris"))

    private val clubs = recordingFake<ClubsRepository>(clubCalls) { method, args ->
        when (method) {
            "getSportsmanIncomingRequests" -> Single.just(incoming)
            "acceptSportsmanRequest", "declineSportsmanRequest" -> {
                incoming = incoming.filter { it.id != args[0] }
                Completable.complete()
            }
            else -> error("unexpected $method")
        }
    }
    private val users = recordingFake<UserRepository>(userCalls) { method, _ ->
        if (method == "blockUser") Completable.complete() else error("unexpected $method")
    }
    private val internet = recordingFake<InternetStateRepository>(mutableListOf()) { _, _ ->
        Observable.just(ConnectionStatus.Connected)
    }

    @Test
    fun addingACandidateAcceptsTheirRequestTakesItOffTheListAndTellsTheOtherTab() {
        val feature = FromClubCandidatesFeature(
            GetSportsmanIncomingRequestsUseCase(clubs), AcceptSportsmanRequestUseCase(clubs),
            DeclineSportsmanRequestUseCase(clubs), BlockUserUseCase(users), GetInternetConnectionStatusUseCase(internet)
        )
        val news = mutableListOf<FromClubCandidatesFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }
        idle()

        // The club's tab asks for requests that did not come from an ad.
        val loaded = clubCalls.single { it.method == "getSportsmanIncomingRequests" }
        assertFalse((loaded.args[0] as CandidatesFilterEntity).isFromVacancy)
        assertEquals(listOf("1", "2"), feature.state.candidates.map { it.id })

        feature.accept(FromClubCandidatesFeature.Wish.ShowOptionsMenu(feature.state.candidates[1]))
        idle()
        feature.accept(FromClubCandidatesFeature.Wish.AddToMembers)
        idle()

        assertEquals(Call("acceptSportsmanRequest", listOf("2")), clubCalls.last())
        assertEquals(listOf("1"), feature.state.candidates.map { it.id })
        assertFalse(feature.state.optionsMenuVisible)
        assertTrue(news.single() is FromClubCandidatesFeature.News.CandidatesListChanged)
    }

    @Test
    fun filtersAppliedToTheAdsTabStillAskForAdResponsesAndAMessageOpensWithItsAuthor() {
        val feature = FromVacanciesCandidatesFeature(
            GetSportsmanIncomingRequestsUseCase(clubs), AcceptSportsmanRequestUseCase(clubs),
            DeclineSportsmanRequestUseCase(clubs), BlockUserUseCase(users), GetInternetConnectionStatusUseCase(internet)
        )
        val news = mutableListOf<FromVacanciesCandidatesFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }
        idle()

        // The candidates screen sends the same filter to both tabs, built without the tab's flag.
        feature.accept(FromVacanciesCandidatesFeature.Wish.ApplyFilters(CandidatesFilter(orderBy = SortingType.AgeAsc)))
        idle()
        val reloaded = clubCalls.last { it.method == "getSportsmanIncomingRequests" }.args[0] as CandidatesFilterEntity
        assertTrue(reloaded.isFromVacancy)
        assertEquals(SortingType.AgeAsc, reloaded.orderBy)

        // Blocking acts on the user of the candidate the menu was opened for.
        feature.accept(FromVacanciesCandidatesFeature.Wish.ShowOptionsMenu(feature.state.candidates[0]))
        idle()
        feature.accept(FromVacanciesCandidatesFeature.Wish.BlockMember)
        idle()
        assertEquals(Call("blockUser", listOf("anna")), userCalls.single())
        assertEquals(listOf("2"), feature.state.candidates.map { it.id })

        feature.accept(FromVacanciesCandidatesFeature.Wish.ShowUserMessage(feature.state.candidates[0]))
        idle()
        val message = news.filterIsInstance<FromVacanciesCandidatesFeature.News.ShowUserMessage>().single()
        assertEquals("boris", message.user.alias)
        assertEquals("Hello from boris", message.message)
    }

    /** Candidates: the search text and the sorting chosen on the host go to the tabs once the filters are applied. */
    @Test
    fun theHostHandsTheChosenFilterToTheTabs() {
        val feature = CandidatesFeature()
        val news = mutableListOf<CandidatesFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }

        feature.accept(CandidatesFeature.Wish.SearchCandidates("an"))
        feature.accept(CandidatesFeature.Wish.ChangeOrderBy(SortingType.AgeAsc))
        feature.accept(CandidatesFeature.Wish.ApplyFilters)
        idle()

        val applied = news.filterIsInstance<CandidatesFeature.News.FilterApplied>().single()
        assertEquals(CandidatesFilter(orderBy = SortingType.AgeAsc, searchQuery = "an"), applied.filter)
    }

    /**
     * Candidates: the club's manager opens the filters from the sort item, on the default screen and on a 360×640 dp
     * phone, scrolls the sheet's list to each order, and taps Apply, which the sheet shows in the window; the requests follow.
     * First, in the app as it starts, the sheet's country and city pickers each bring him back to one sheet, and
     * the ads' responders tab still follows the filters applied after each.
     */
    @Test
    @Config(application = JustApp::class)
    fun theSortItemOpensTheFiltersAndTheRequestsFollowTheChosenOrder() = SignedInApp("ivan", "anna", "boris", "clara").use { app ->
        app.backend.call("ivan", "POST", "api/sport-clubs", """{"data":{"type":"amateur_sport_clubs","attributes":{"alias":"dynamo","name":"Dynamo"},
            "relationships":{"discipline":{"data":{"type":"disciplines","id":"1"}}}}}""")
        // Anna lives in Moscow, Boris in Kazan (Russia), Clara in Astana (Kazakhstan).
        for ((alias, born, city) in listOf(Triple("anna", 2000, 101), Triple("boris", 2005, 103), Triple("clara", 1990, 201))) {
            Thread.sleep(1000) // the server dates a request to the second
            app.backend.call(alias, "POST", "api/sportsman-profile", """{"data":{"type":"sportsmen_profiles","attributes":{"disciplineSlug":"soccer","birthdate":"$born-01-01"},
                "relationships":{"city":{"data":{"type":"cities","id":"$city"}}}}}""")
            app.backend.call(alias, "POST", "api/sport-clubs/dynamo/sportsman-request", null)
        }
        // Clara hides her online state; Anna's profile has a description.
        app.backend.call("clara", "PATCH", "api/user/settings", """{"data":{"type":"users_settings","attributes":{"canTrackMyOnlineStatus":"nobody"}}}""")
        app.backend.call("anna", "PATCH", "api/user", """{"data":{"type":"users","attributes":{"bio":"Forward"}}}""")
        // Anna and Boris also answer the club's published ad.
        val ad = Regex("\"id\"\\s*:\\s*\"([^\"]+)\"").find(app.backend.call("ivan", "POST", "api/ads",
            """{"data":{"type":"ads","attributes":{"adType":"vacancy","title":"Keeper","text":"Saves"}}}"""))!!.groupValues[1]
        app.backend.grantAdsFreeSlots("dynamo", 1)
        app.backend.call("ivan", "POST", "api/ads/$ad/publish", """{"data":{"type":"payments_ads_requests","attributes":{}}}""")
        for (alias in listOf("anna", "boris")) app.backend.call(alias, "POST", "api/ads/$ad/respond", """{"data":{"type":"ads_responses","attributes":{"text":"Hi"}}}""")
        // From his profile's club tab to the candidates' filters, then Country / region → Russia (searched) and
        // City → Moscow in the pickers: each brings him back to one sheet; Apply lists Anna alone and leaves no sheet.
        app.withMain { screen ->
            assertTrue(app.await { (screen() as? ProfileHostFragment)?.view != null })
            FragmentHostProfileBinding.bind(screen()!!.requireView()).tablayoutProfilehost.run { app.await { tabCount == 3 }; getTabAt(2)!!.select() }
            fun shown(id: Int) = screen()?.view?.findViewById<View>(id)?.takeIf { it.isShown }
            // The laid-out view showing the text in the list, scrolled to; and a tap on it (on its clickable row).
            fun seek(list: RecyclerView, text: String): View? {
                fun found() = arrayListOf<View>().apply { list.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }
                while (found() == null && list.canScrollVertically(1)) list.scrollBy(0, list.height / 2)
                return found()
            }
            fun tap(view: View?) = view?.let { generateSequence(it) { v -> v.parent as? View }.first(View::isClickable).performClick() } == true
            fun sheets() = screen()!!.childFragmentManager.fragments.filter { it.tag == "tag:candidates_filters" && (it as DialogFragment).dialog?.isShowing == true }
            fun form() = sheets().single().requireView().findViewById<RecyclerView>(R.id.recyclerview_candidatesfilters_form)
            fun backOnOneSheetWith(vararg place: String) {
                assertTrue(app.await { screen() is CandidatesFragment && sheets().isNotEmpty() })
                assertEquals("filters sheets showing", 1, sheets().size)
                place.forEach { assertNotNull(it, seek(form(), it)) }
            }
            assertTrue(app.await { shown(CommonR.id.container_clubprofile_candidates) != null })
            shown(CommonR.id.container_clubprofile_candidates)!!.performClick()
            assertTrue(app.await { screen() is CandidatesFragment && shown(CommonR.id.menuitem_sort) != null })
            fun aliases(list: View?) = (list as? RecyclerView)?.children
                ?.mapNotNull { it.findViewById<TextView>(R.id.textview_itemcandidate_name)?.text?.toString()?.lowercase() }?.joinToString(" ")
            fun responders() = aliases(screen()!!.childFragmentManager.fragments.filterIsInstance<FromVacanciesCandidatesFragment>().singleOrNull()
                ?.view?.findViewById<View>(R.id.recyclerview_candidates)?.takeIf { it.isShown })
            // A tap on a tab, and the pager's scroll to its page, which runs on the clock.
            fun tab(position: Int) {
                (shown(R.id.tablayout_candidates) as TabLayout).getTabAt(position)!!.view.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            // He first looks at the ads' responders, then goes back to the requests; the pickers' returns restore both pages.
            tab(1)
            assertTrue("responders: " + responders(), app.await { responders() == "anna boris" })
            tab(0)
            shown(CommonR.id.menuitem_sort)!!.performClick()
            assertTrue(app.await { sheets().size == 1 })
            tap(seek(form(), screen()!!.getString(CommonR.string.country_region)))
            assertTrue(app.await { screen() is CountriesFragment && shown(CommonR.id.menuitem_search) != null })
            shown(CommonR.id.menuitem_search)!!.performClick()
            screen()!!.requireView().findViewById<EditText>(CommonR.id.edittext_countries_search).setText("Russ")
            assertTrue(app.await { (shown(CommonR.id.recyclerview_countries) as? RecyclerView)?.let { it.childCount == 1 && tap(seek(it, "Russia")) } == true })
            backOnOneSheetWith("Russia")
            fun apply() {
                val apply = sheets().single().requireView().findViewById<View>(R.id.button_candidatesfilters_find_clubs)
                val box = Rect()
                assertTrue("Apply lies outside the window", apply.getGlobalVisibleRect(box) && box.width() == apply.width && box.height() == apply.height)
                apply.performClick()
            }
            apply()
            assertTrue(app.await { aliases(shown(R.id.recyclerview_candidates)) == "anna boris" && sheets().isEmpty() })
            // At once City → Moscow, back within the 10 s after the countries picker's return, after which the
            // pager adapter made at that return cleans up the pages it does not show; the clock then moves past it.
            shown(CommonR.id.menuitem_sort)!!.performClick()
            assertTrue(app.await { sheets().size == 1 } && tap(seek(form(), screen()!!.getString(CommonR.string.city))))
            assertTrue(app.await { shown(CommonR.id.recyclerview_cities) != null })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertTrue(app.await { (shown(CommonR.id.recyclerview_cities) as? RecyclerView)?.let { tap(seek(it, "Moscow")) } == true })
            backOnOneSheetWith("Russia", "Moscow")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            apply()
            assertTrue(app.await { aliases(shown(R.id.recyclerview_candidates)) == "anna" && sheets().isEmpty() })
            // The Vacancies tab lists the Moscow responders alone.
            tab(1)
            assertTrue("responders: " + responders(), app.await { responders() == "anna" })
            // The sort item opens one sheet again, whose rows answer.
            shown(CommonR.id.menuitem_sort)!!.performClick()
            assertTrue(app.await { sheets().size == 1 } && tap(seek(form(), screen()!!.getString(CommonR.string.country_region))))
            assertTrue(app.await { screen() is CountriesFragment })
        }
        for (screen in listOf(null, "w360dp-h640dp")) {
            screen?.let(RuntimeEnvironment::setQualifiers)
            val on = " on ${screen ?: "the default screen"}"
            val fragment = CandidatesFragment.newInstance("event_id:own_club")
            val activity = app.show(fragment)
            // The names on the candidates' rows the list laid out (placeholder rows have none).
            fun aliases() = activity.findViewById<RecyclerView>(R.id.recyclerview_candidates)?.children
                ?.mapNotNull { it.findViewById<TextView>(R.id.textview_itemcandidate_name)?.text?.toString()?.lowercase() }?.joinToString(" ")
            assertTrue(app.await { aliases() == "anna boris clara" })

            val menu = activity.findViewById<Toolbar>(R.id.toolbar_candidates).menu
            assertTrue(menu.findItem(CommonR.id.menuitem_sort).isVisible)
            for ((order, expected) in listOf(CommonR.string.date_descending to "clara boris anna", CommonR.string.age_ascending to "boris anna clara",
                CommonR.string.age_descending to "clara anna boris", CommonR.string.online_first to "boris anna clara", CommonR.string.by_profile_quality to "anna clara boris")) {
                menu.performIdentifierAction(CommonR.id.menuitem_sort, 0)
                idle()
                val sheet = fragment.childFragmentManager.findFragmentByTag("tag:candidates_filters")!!.requireView()
                val form = sheet.findViewById<RecyclerView>(R.id.recyclerview_candidatesfilters_form)
                fun row() = arrayListOf<View>().apply { form.findViewsWithText(this, activity.getString(order), View.FIND_VIEWS_WITH_TEXT) }.singleOrNull()
                while (row() == null && form.canScrollVertically(1)) form.scrollBy(0, form.height / 2)
                row()!!.performClick()
                val apply = sheet.findViewById<View>(R.id.button_candidatesfilters_find_clubs)
                val shown = Rect()
                assertTrue("Apply lies outside the window$on", apply.getGlobalVisibleRect(shown) && shown.width() == apply.width && shown.height() == apply.height)
                apply.performClick()
                assertTrue(activity.getString(order) + on, app.await { aliases() == expected })
            }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun request(id: String, alias: String) = SportClubSportsmanRequestEntity(
        id = id, accompanyingText = "Hello from $alias", isAccepted = null, created = null,
        user = UserEntity(id = "user-$id", alias = alias, userDescription = "", avatarUrl = null), sportClub = null
    )
}
