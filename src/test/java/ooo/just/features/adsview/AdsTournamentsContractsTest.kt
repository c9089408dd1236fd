/*
 * Drives the ads, tournament and contract screens and features of an app signed in as "ann", and
 * checks what they show, emit or leave on the server. Each test sets up its data by calling the
 * backend directly with JSON:API bodies, as any user by name, then gets features or fragments from
 * the app. It sends them wishes and waits with app.await, which either returns a feature state
 * that passed its predicate or a Boolean for an assertion. Tests that follow navigation register a
 * recording coordinator and open each next screen themselves from the last recorded event.
 */
package ooo.just.features.adsview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.R as MaterialR
import io.reactivex.Observable
import ooo.just.common.R as CommonR
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.profile.ClubProfileSharedEvent
import ooo.just.domain.common.Gender
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.common.ads.AdType
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.AdsNotification
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.usecases.GetUserUseCase
import ooo.just.domain.usecases.sportclub.GetClubProfileUseCase
import ooo.just.features.adslist.AdsListFeature
import ooo.just.features.adslist.AdsListFragment
import ooo.just.features.adslist.AdsListNavigationEvent
import ooo.just.features.clubprofile.ClubProfileFragment
import ooo.just.features.clubprofile.ClubProfileNavigationEvent
import ooo.just.features.contract.ContractFeature
import ooo.just.features.contracts.ContractsFeature
import ooo.just.features.recordingCoordinator
import ooo.just.features.tournamentscreateedit.CreateEditTournamentFragment
import ooo.just.features.tournamentslist.TournamentsListFeature
import ooo.just.features.tournamentslist.TournamentsListFragment
import ooo.just.features.tournamentslist.TournamentsListNavigationEvent.NewTournamentClicked
import ooo.just.features.tournamentsview.TournamentViewFragment
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** A user's ads, tournaments and contracts, each screen's feature as the app's modules build it. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class AdsTournamentsContractsTest {

    /**
     * The app signed in as "ann". backend is the server it talks to, which the tests also call
     * directly as ann or as other users they create.
     */
    private val app = SignedInApp("ann")
    private val backend = app.backend

    /**
     * Closes the app after each test, so every test starts from its own signed-in app.
     */
    @After
    fun stop() = app.close()

    /**
     * Takes the first "id":"..." value in a JSON response, for example "7" from
     * {"data":{"type":"ads","id":"7"}}. The !! throws if the text holds no id at all.
     */
    private fun id(json: String) = Regex("\"id\"\\s*:\\s*\"([^\"]+)\"").find(json)!!.groupValues[1]

    /** The club's own published vacancy is withdrawn from publication on its screen. */
    @Test
    fun theClubWithdrawsItsVacancy() {
        // The club has to exist before the free slot grant and the ad listing, which both name it
        // by its alias "dynamo".
        backend.call("ann", "POST", "api/sport-clubs", """{"data":{"type":"amateur_sport_clubs","attributes":{"alias":"dynamo","name":"Dynamo"},
            "relationships":{"discipline":{"data":{"type":"disciplines","id":"1"}}}}}""")
        val ad = id(backend.call("ann", "POST", "api/ads", """{"data":{"type":"ads","attributes":{"adType":"vacancy","title":"Goalkeeper","text":"Saves"}}}"""))
        // One free slot lets the publish request below succeed without a payment.
        backend.grantAdsFreeSlots("dynamo", 1)
        backend.call("ann", "POST", "api/ads/$ad/publish", """{"data":{"type":"payments_ads_requests","attributes":{}}}""")
        // Built by hand with the server's id and isPublished true, as the view would receive a
        // published vacancy.
        val vacancy = VacancyEntity(
            id = ad, adType = AdType.Vacancy, ageMax = 30, ageMin = 18, expirationDate = "", gender = Gender.Male,
            isForDisabledPeople = false, isDummy = false, isPaid = false, isPublished = true, publicationDate = "",
            tariff = AdTariffs.Paid, text = "Saves", title = "Goalkeeper", isRespondedByMe = false
        )
        // The arguments go to the feature's Koin definition as its parameters, in order.
        val feature = app.get<AdsViewFeature>(null, vacancy, true)
        // Subscribes before the wish is sent, so the news it causes is captured. Observable.wrap
        // only turns the feature's news source into an Observable that offers test().
        val news = Observable.wrap(feature.news).test()
        app.send(feature, AdsViewFeature.Wish.RemoveFromPublicationClicked)
        // Waiting for MessageSend makes sure the withdrawal request has finished before the server
        // is read.
        app.await(feature) { news.values().any { it is AdsViewFeature.News.MessageSend } }
        // Checks the server's raw JSON, not the feature state, so the withdrawal must actually
        // have reached the backend.
        assertTrue(backend.call("ann", "GET", "api/sport-clubs/dynamo/ads", null).contains("\"isPublished\":false"))
    }

    /**
     * The manager's saved ads show Publish on their view, opened in one session from the ads
     * list of his club's tab, which was handed the club once: the club's one free slot publishes
     * the first, which then shows no button; the second asks for a payment, which the billing fails.
     */
    @Test
    fun theOwnerPublishesHisAdFromItsView() {
        // Every navigation event the screens emit is appended here. The test reads the last one to
        // open the next screen itself.
        val navigation = mutableListOf<NavigationEvent>()
        loadKoinModules(module { single<Coordinator> { recordingCoordinator(navigation) } })
        backend.call("ann", "POST", "api/sport-clubs", """{"data":{"type":"amateur_sport_clubs","attributes":{"alias":"dynamo","name":"Dynamo"},
            "relationships":{"discipline":{"data":{"type":"disciplines","id":"1"}}}}}""")
        // repeat passes 0 and 1, so the ads are titled "Keeper 0" and "Keeper 1".
        repeat(2) { backend.call("ann", "POST", "api/ads", """{"data":{"type":"ads","attributes":{"adType":"vacancy","title":"Keeper $it","text":"Saves","tariff":"paid"}}}""") }
        // Only one slot, so the first publish uses it and the second has to ask for a payment.
        backend.grantAdsFreeSlots("dynamo", 1)
        // Fetches the club anew and blocks on each call, so the free slot count read later is the
        // server's current one.
        fun club() = app.get<GetClubProfileUseCase>()("dynamo").blockingGet()
        // The club tab, handed the club as the user's profile loads it, once.
        val tab = app.show(ClubProfileFragment.newInstance("event_id:own_club"))
        // Uses the same event id the tab was created with, and is sent once only. Later reopenings
        // of the list depend on the tab still holding this club.
        app.get<SharedFeature>().accept(ClubProfileSharedEvent.SportClubLoaded("event_id:own_club", club(), isSelf = true))
        // The ad's view, opened from the ads list the tab opens, as the coordinator opens each screen.
        fun button(title: String): Button {
            val seeAll = tab.findViewById<View>(CommonR.id.textview_clubprofile_see_all_ads)
            // The link is only waited for, because it shows once the tab has the club.
            assertTrue(app.await { seeAll.isShown })
            seeAll.performClick()
            // Lets the click's posted work run, so the event has been recorded before last() is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            // The cast throws a ClassCastException if the last recorded event is not the see-all
            // click.
            val list = (navigation.last() as ClubProfileNavigationEvent.SeeAllAdsClicked)
                .run { app.show(AdsListFragment.newInstance(outEventId, sportClub, isSelf)) }
            // Looked up again on each call because the RecyclerView binds rows as data arrives.
            // The ?. skips children that have no ad name view.
            fun row() = list.findViewById<RecyclerView>(CommonR.id.recyclerview_ads).children
                .firstOrNull { it.findViewById<TextView>(CommonR.id.textview_item_ad_name)?.text == title }
            assertTrue(app.await { row() != null })
            row()!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The cast throws a ClassCastException if the row click did not record an AdClick
            // last.
            return (navigation.last() as AdsListNavigationEvent.AdClick)
                .run { app.show(AdsViewFragment.newInstance(outEventId, sportClub, vacancyEntity, isSelf)) }
                .findViewById(R.id.view_ads_bottom_button)
        }
        // The free slot turns this click into a publication without a payment.
        button("Keeper 0").apply { assertEquals("Publish", text); assertTrue(isShown) }.performClick()
        assertTrue(app.await { backend.call("ann", "GET", "api/sport-clubs/dynamo/ads", null).contains("\"isPublished\":true") })
        // The single granted slot is now used up: 1 becomes 0.
        assertEquals(0, club().adsFreeSlotsCount)
        // A freshly opened view of the published ad hides its bottom button.
        assertFalse(button("Keeper 0").isShown)
        // rootView lets the snackbar be found anywhere in the window, not only inside the ad's
        // view.
        val unpaid = button("Keeper 1").apply { performClick() }.rootView
        // Null until the snackbar has been added to the window.
        fun snackbar() = unpaid.findViewById<TextView>(MaterialR.id.snackbar_text)?.text
        assertTrue(app.await { snackbar() != null })
        assertEquals("The payment failed", snackbar())
    }

    /** Another club's published ad shows the user Respond, and his response is sent from it. */
    @Test
    fun aUserRespondsToAnotherClubsAd() {
        // A recording coordinator keeps navigation from this screen off the app's real
        // coordinator, and its events are never read.
        loadKoinModules(module { single<Coordinator> { recordingCoordinator(mutableListOf()) } })
        // Bob owns the club and the ad, so ann sees them as another user's.
        backend.createUser("bob", "Bob", "+79000000099")
        backend.call("bob", "POST", "api/sport-clubs", """{"data":{"type":"amateur_sport_clubs","attributes":{"alias":"zenit","name":"Zenit"},
            "relationships":{"discipline":{"data":{"type":"disciplines","id":"1"}}}}}""")
        val ad = id(backend.call("bob", "POST", "api/ads", """{"data":{"type":"ads","attributes":{"adType":"vacancy","title":"Keeper","text":"Saves","tariff":"paid"}}}"""))
        backend.grantAdsFreeSlots("zenit", 1)
        // Bob's free slot publishes the ad, so it is visible to ann.
        backend.call("bob", "POST", "api/ads/$ad/publish", """{"data":{"type":"payments_ads_requests","attributes":{}}}""")
        val zenit = app.get<GetClubProfileUseCase>()("zenit").blockingGet()
        // isSelf false loads the list as an outsider would. single() throws unless exactly one ad
        // is listed.
        val vacancy = app.await(app.get<AdsListFeature>(zenit, false)) { it.vacancyList.isNotEmpty() }.vacancyList.single()
        app.show(AdsViewFragment.newInstance("event_id:test", zenit, vacancy, isSelf = false)).findViewById<Button>(R.id.view_ads_bottom_button)
            .apply { assertEquals("Respond", text); assertTrue(isShown) }.performClick()
        // Lets the click open the response dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.respond_send_button).performClick()
        // getLatestAlertDialog is null until an alert has been shown, hence the ?.let inside the
        // wait.
        assertTrue(app.await { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title } == "Request sent" })
    }

    /** The user's tournaments list shows the tournaments they made. */
    @Test
    fun theUsersTournamentsAreListed() {
        backend.call("ann", "POST", "api/tournaments", """{"data":{"type":"tournaments","attributes":{"title":"Spring cup","text":"5x5","tariff":"paid"},
            "relationships":{"discipline":{"data":{"type":"disciplines","id":"1"}}}}}""")
        // Only the id has to match the server's user, and the other fields are filled to build the
        // entity.
        val ann = UserEntity(id = backend.userId("ann"), alias = "ann", userDescription = "", avatarUrl = null)
        val feature = app.get<TournamentsListFeature>(ann, true)
        // The wait returns the first state with tournaments, and exactly one titled "Spring cup"
        // is expected.
        assertEquals(listOf("Spring cup"), app.await(feature) { it.tournamentsList.isNotEmpty() }.tournamentsList.map { it.title })
    }

    /** A notification of a new ad reloads the club's ads from their first page, after a second page was loaded. */
    @Test
    fun aNotificationReloadsTheFirstPageOfAds() {
        backend.call("ann", "POST", "api/sport-clubs", """{"data":{"type":"amateur_sport_clubs","attributes":{"alias":"dynamo","name":"Dynamo"},
            "relationships":{"discipline":{"data":{"type":"disciplines","id":"1"}}}}}""")
        repeat(3) { backend.call("ann", "POST", "api/ads", """{"data":{"type":"ads","attributes":{"adType":"vacancy","title":"Keeper $it","text":"Saves","tariff":"paid"}}}""") }
        val dynamo = app.get<GetClubProfileUseCase>()("dynamo").blockingGet()
        // Built directly with limit 2, so the three ads span two pages of 2 and 1.
        val feature = AdsListFeature(AdsListFeature.State(dynamo, isSelf = true, limit = 2), app.get(), app.get())
        app.await(feature) { it.vacancyList.size == 2 }
        app.send(feature, AdsListFeature.Wish.LoadMoreAds)
        app.await(feature) { it.vacancyList.size == 3 }
        // A Created notice with an empty id, sent after both pages are loaded.
        app.send(feature, AdsListFeature.Wish.ActionAndShowMessage(AdsNotification.Created, ""))
        // The wait skips the three-ad state and any state still loading. A reload from the first
        // page with limit 2 must then leave Keeper 0 and Keeper 1, not append to the three.
        assertEquals(listOf("Keeper 0", "Keeper 1"), app.await(feature) { it.vacancyList.size != 3 && !it.isLoading }.vacancyList.map { it.title })
    }

    /** After one of a full first page of tournaments is deleted, the next page brings the rest. */
    @Test
    fun theTournamentsAfterADeletedOneStillLoad() {
        // Three tournaments, titled Cup 0 to Cup 2, with their server ids kept in creation order.
        val ids = List(3) {
            id(backend.call("ann", "POST", "api/tournaments", """{"data":{"type":"tournaments","attributes":{"title":"Cup $it","text":"5x5","tariff":"paid"},
                "relationships":{"discipline":{"data":{"type":"disciplines","id":"1"}}}}}"""))
        }
        val ann = UserEntity(id = backend.userId("ann"), alias = "ann", userDescription = "", avatarUrl = null)
        // Limit 2 again: the first page holds two tournaments and Cup 2 is left for the next one.
        val feature = TournamentsListFeature(TournamentsListFeature.State(ann, isSelf = true, limit = 2), app.get(), app.get())
        app.await(feature) { it.tournamentsList.size == 2 }
        // The server deletes Cup 0 before the feature is told of it.
        backend.call("ann", "DELETE", "api/tournaments/${ids[0]}", null)
        app.send(feature, TournamentsListFeature.Wish.ActionAndShowMessage(AdsNotification.Deleted, ids[0]))
        // Read right after the send: with Cup 2 still unloaded, the feature must not consider the
        // list complete.
        assertFalse(feature.state.areAllDataLoaded)
        app.send(feature, TournamentsListFeature.Wish.LoadMoreTournaments)
        // With Cup 0 gone on both sides, the next page has to bring Cup 2, and the list must end
        // as Cup 1 and Cup 2, each once.
        assertEquals(listOf("Cup 1", "Cup 2"), app.await(feature) { !it.isLoadingMore }.tournamentsList.map { it.title })
    }

    /**
     * The two free slots the server gave the user publish a tournament from its view
     * and one from its form; with none left, Publish asks for a payment, which the billing fails,
     * on a view and on the form of a new one, opened from the user's list in the same session.
     */
    @Test
    fun theServersFreeSlotsPublishTournamentsFromTheirScreens() {
        val navigation = mutableListOf<NavigationEvent>()
        loadKoinModules(module { single<Coordinator> { recordingCoordinator(navigation) } })
        // Creates ann's sportsman profile with the soccer discipline and city 101.
        backend.call("ann", "POST", "api/sportsman-profile", """{"data":{"type":"sportsmen_profiles","attributes":{"disciplineSlug":"soccer"},
            "relationships":{"city":{"data":{"type":"cities","id":"101"}}}}}""")
        // Two slots cover the first two publications, so the third has to ask for a payment.
        backend.grantTournamentsFreeSlots("ann", 2)
        // Each tournament carries its age, team size, dates, country and city, besides title, text
        // and tariff.
        repeat(3) {
            backend.call("ann", "POST", "api/tournaments", """{"data":{"type":"tournaments","attributes":{"title":"Cup $it","text":"5x5","tariff":"paid",
                "ageMin":18,"teamPlayersCount":5,"startDatetime":"2030-05-01T10:00:00Z","endDatetime":"2030-05-02T10:00:00Z"},"relationships":{
                "discipline":{"data":{"type":"disciplines","id":"1"}},"country":{"data":{"type":"countries","id":"1"}},"city":{"data":{"type":"cities","id":"101"}}}}}""")
        }
        val ann = app.get<GetUserUseCase>()("ann", true).blockingGet()
        // As the user's tournaments screen loads them.
        fun mine() = app.await(app.get<TournamentsListFeature>(ann, true)) { it.tournamentsList.size == 3 }.tournamentsList.sortedBy { it.title }
        // Counts the published tournaments in ann's listing on the server, for example 2 after two
        // free publications.
        fun published() = Regex("\"isPublished\":true").findAll(backend.call("ann", "GET", "api/tournaments?publisherId=${ann.id}", null)).count()
        fun publish(screen: Fragment): View {
            val activity = app.show(screen)
            screen.requireView().findViewById<View>(R.id.view_ads_bottom_button).performClick()
            // The decor view lets the snackbar be found wherever it is attached in the window.
            return activity.window.decorView
        }
        val tournaments = mine()
        // Publishes Cup 0 from its view with the first free slot.
        publish(TournamentViewFragment.newInstance("event_id:test", tournaments[0], isSelf = true))
        assertTrue(app.await { published() == 1 })
        // Publishes Cup 1 from its edit form with the second slot.
        publish(CreateEditTournamentFragment.newInstance("event_id:test", ann, tournaments[1]))
        assertTrue(app.await { published() == 2 })
        // No slot is left, so publishing Cup 2 asks for a payment, which fails.
        val unpaid = publish(TournamentViewFragment.newInstance("event_id:test", mine()[2], isSelf = true))
        assertTrue(app.await { unpaid.findViewById<TextView>(MaterialR.id.snackbar_text)?.text == "The payment failed" })
        // The list's New opens the form with the list's user, as the app does.
        val list = app.show(TournamentsListFragment.newInstance("event_id:test", ann, isSelf = true)).findViewById<RecyclerView>(CommonR.id.recyclerview_ads)
        assertTrue(app.await { list.childCount > 0 })
        // The add button is looked up from the root view because it sits outside the RecyclerView.
        list.rootView.findViewById<View>(CommonR.id.fab_add_new_tournaments).performClick()
        assertTrue(app.await { navigation.any { it is NewTournamentClicked } })
        // single() throws unless exactly one NewTournamentClicked was recorded.
        val form = CreateEditTournamentFragment.newInstance("event_id:test", navigation.filterIsInstance<NewTournamentClicked>().single().user, null)
        val formView = app.show(form).window.decorView
        // Finds the form row holding a view whose text contains the label, ignoring case, as
        // findViewsWithText matches. It gives null while the form's recycler is absent, or when no
        // row matches or more than one does.
        fun row(label: String) = form.requireView().findViewById<RecyclerView?>(CommonR.id.recycler_item_ad_recycler)?.children
            ?.singleOrNull { row -> ArrayList<View>().also { row.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        assertTrue(app.await { row("Start date") != null })
        // Each labelled row is cast to a ViewGroup and must hold exactly one direct EditText
        // child, which gets the text.
        mapOf("Tournament name" to "Cup 3", "Description" to "5x5", "Minimum age" to "18", "Number of players" to "5", "Prize fund" to "100")
            .forEach { (label, text) -> (row(label) as ViewGroup).children.filterIsInstance<EditText>().single().setText(text) }
        row("Start date")!!.performClick()
        // Lets the click open the date dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<Button>(CommonR.id.button_done).performClick()
        // RecyclerView has children only for the positions it has bound, so the form is scrolled
        // before its rows further down are searched.
        val rows = form.requireView().findViewById<RecyclerView>(CommonR.id.recyclerview_create_ads_form).apply { scrollToPosition(2) }
        assertTrue(app.await { rows.children.any { (it as? TextView)?.text == "Publish" } })
        rows.children.single { (it as? TextView)?.text == "Publish" }.performClick()
        // Both free slots are already used, so publishing the new form's tournament also fails at
        // payment.
        assertTrue(app.await { formView.findViewById<TextView>(MaterialR.id.snackbar_text)?.text == "The payment failed" })
    }

    /** The contracts list shows the user's contracts. */
    @Test
    fun theContractsAreListed() {
        val feature = app.get<ContractsFeature>()
        // await only returns once the predicate holds, so the assertion checks the state it
        // returned.
        assertTrue(app.await(feature) { it.contracts.isNotEmpty() }.contracts.isNotEmpty())
    }

    /** One contract is shown, and its manager's profile opens from it. */
    @Test
    fun aContractShowsItsManager() {
        // The argument is the id of the contract to load.
        val feature = app.get<ContractFeature>("sample-contract-1")
        // Subscribes before any wish, so the news is captured from the start.
        val news = Observable.wrap(feature.news).test()
        val manager = app.await(feature) { it.contract != null }.contract!!.manager
        app.send(feature, ContractFeature.Wish.ShowManagerProfile(manager.alias))
        // single() also shows that loading the contract emitted no news before the profile click.
        assertEquals(manager.alias, (news.values().single() as ContractFeature.News.ManagerProfileClicked).alias)
    }
}
