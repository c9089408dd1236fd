package ooo.just.features.clubprofile

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.R as MaterialR
import com.just.features.clublist.ClubsListFeature
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.common.R
import ooo.just.data.datasources.JustWebApi
import ooo.just.domain.common.ClubMemberStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.repo.SportsmanProfileRepository
import ooo.just.domain.repo.UserRepository
import ooo.just.features.Call
import ooo.just.features.adscreateedit.CreateEditAdsFragment
import ooo.just.features.candidatdescription.CandidateDescriptionFragment
import ooo.just.features.createclubprofile.CreateClubProfileFeature
import ooo.just.features.editclubdescription.EditClubDescriptionFeature
import ooo.just.features.editclubinfo.EditClubInfoFeature
import ooo.just.features.otherclubprofile.OtherClubProfileFeature
import ooo.just.features.recordingFake
import ooo.just.features.setclubposition.SetClubPositionFeature
import ooo.just.features.userprofile.ProfileHostFragment
import ooo.just.features.userprofile.databinding.FragmentHostProfileBinding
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

/**
 * Clubs and agencies, as the app's modules build the screens for a user signed in on the backend
 * stand-in. Where the answer is a club with its managers or a sportsman's clubs, the repository
 * is faked.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class ClubsTest {

    private val app = SignedInApp("ivan", "anna")
    private val calls = mutableListOf<Call>()

    @After
    fun stop() = app.close()

    /**
     * The seeded professional club nobody manages yet, as the app's API answers it (through the
     * API, so that the ClubsRepository a test fakes is not built first, to outlive this start).
     */
    private fun northernLights(): SportClubEntity = app.get<JustWebApi>().getClubProfile("northern_lights_fc").blockingGet().entity

    private fun fakeClubs(club: SportClubEntity) = loadKoinModules(module {
        single<ClubsRepository> { recordingFake(calls) { _, _ -> Single.just(club) } }
    })

    /** Create club profile: a filled form creates the club on the server. */
    @Test
    fun aFilledFormCreatesTheClub() {
        val football = JustDisciplineEntity("1", "Soccer", "soccer", true, false, true, false, false, false)
        val feature = app.get<CreateClubProfileFeature>(football, Experience.Professional, OrganizationType.Club)
        val news = mutableListOf<CreateClubProfileFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }

        feature.accept(CreateClubProfileFeature.Wish.ChangeClubName("Polar Stars"))
        feature.accept(CreateClubProfileFeature.Wish.ChangeYourPosition("Coach"))
        feature.accept(CreateClubProfileFeature.Wish.ChangeCountry(CountryEntity("1", "RU", "Russia", "7", 55.7, 37.6)))
        feature.accept(CreateClubProfileFeature.Wish.ChangeCity(CityEntity("101", "Moscow")))
        feature.accept(CreateClubProfileFeature.Wish.ChangeAlias("polar_stars"))
        assertTrue(app.await { feature.state.alias == "polar_stars" && feature.state.city != null })
        feature.accept(CreateClubProfileFeature.Wish.CreateClub)

        assertTrue(app.await { news.any { it is CreateClubProfileFeature.News.ClubCreated } })
        assertTrue("Polar Stars" in app.backend.call("ivan", "GET", "api/sport-clubs/polar_stars", null))
    }

    /** Set club position: the user takes an unmanaged professional club with their position. */
    @Test
    fun theUserOwnsTheClubWithTheirPosition() {
        val feature = app.get<SetClubPositionFeature>(northernLights())
        val news = mutableListOf<SetClubPositionFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }

        feature.accept(SetClubPositionFeature.Wish.YourPositionChanged("Head coach"))
        assertTrue(app.await { feature.state.yourPosition == "Head coach" })
        feature.accept(SetClubPositionFeature.Wish.NextClicked)

        assertTrue(app.await { news.isNotEmpty() })
        assertTrue(news.single() is SetClubPositionFeature.News.ClubPositionSet)
        assertTrue("Head coach" in app.backend.call("ivan", "GET", "api/sport-clubs/club-northern-lights/managers", null))
    }

    /** Edit club description: the changed description is saved for the club, and the profile is told. */
    @Test
    fun theEditedDescriptionIsSaved() {
        fakeClubs(northernLights())
        val feature = app.get<EditClubDescriptionFeature>("northern_lights_fc", "Northern Lights FC", "Old")
        val news = mutableListOf<EditClubDescriptionFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }

        feature.accept(EditClubDescriptionFeature.Wish.ChangeDescription("Founded in 1990"))

        assertTrue(app.await { news.isNotEmpty() })
        assertEquals("Founded in 1990", (news.single() as EditClubDescriptionFeature.News.DescriptionUpdated).description)
        assertEquals(listOf("northern_lights_fc", "Northern Lights FC", "Founded in 1990"), calls.single().args.take(3))
    }

    /** Edit club info: a changed name is saved with the rest of the club's info. */
    @Test
    fun aChangedNameIsSaved() {
        val club = northernLights()
        fakeClubs(club)
        val feature = app.get<EditClubInfoFeature>(club)

        feature.accept(EditClubInfoFeature.Wish.ChangeClubName("Polar Lights"))

        assertTrue(app.await { calls.isNotEmpty() })
        assertEquals(listOf("northern_lights_fc", "Polar Lights"), calls.single().args.take(2))
        assertEquals(club.city, calls.single().args[4])
    }

    /** Club list: a sportsman's clubs are listed, and one opens. */
    @Test
    fun aSportsmansClubsAreListed() {
        val club = northernLights()
        loadKoinModules(module {
            single<SportsmanProfileRepository> { recordingFake(calls) { _, _ -> Single.just(listOf(club)) } }
        })
        val feature = app.get<ClubsListFeature>("anna")
        val news = mutableListOf<ClubsListFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }
        assertTrue(app.await { feature.state.sportsmen.isNotEmpty() })

        feature.accept(ClubsListFeature.Wish.ShowSportClub(feature.state.sportsmen.single()))

        assertTrue(app.await { news.isNotEmpty() })
        assertEquals(club, (news.single() as ClubsListFeature.News.SportClubClicked).sportClubEntity)
        assertEquals("anna", calls.first().args.first())
    }

    /** Other club profile: a member sees the member state, and a tap on it offers leaving, which leaves the club. */
    @Test
    fun aMemberLeavesTheClub() {
        app.backend.call("anna", "POST", "api/sport-clubs/club-ice-wolves/own", """{"data":{"type":"sport_clubs"}}""")
        app.backend.call("ivan", "POST", "api/sportsman-profile", """{"data":{"type":"sportsmen_profiles","attributes":{"disciplineSlug":"football"}}}""")
        val request = Regex("\"id\":\"([^\"]+)").find(app.backend.call("ivan", "POST", "api/sport-clubs/club-ice-wolves/sportsman-request", null))!!
        app.backend.call("anna", "POST", "api/sportsman-requests/${request.groupValues[1]}/accept", null)
        val feature = app.get<OtherClubProfileFeature>("ice_wolves", "club-ice-wolves")
        app.await(feature) { it.clubMemberStatus == ClubMemberStatus.InMembers }

        app.send(feature, OtherClubProfileFeature.Wish.RequestToJoinToClub)
        assertTrue(feature.state.clubMemberOptionsVisible)
        app.send(feature, OtherClubProfileFeature.Wish.CancelRequestToJoinToClub)

        app.await(feature) { it.clubMemberStatus == ClubMemberStatus.NotInMembers }
        assertTrue(app.backend.userId("ivan") !in app.backend.call("anna", "GET", "api/sport-clubs/ice_wolves/sportsmen", null))
    }

    /** Candidate description: a candidate's message is shown under their name. */
    @Test
    fun aCandidatesMessageIsShown() {
        val anna = app.get<UserRepository>().getUser("anna", false).blockingGet()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CandidateDescriptionFragment.newInstance(anna, "I play left back")).commitNow()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar_candidate_description)

        assertEquals("I play left back", activity.findViewById<TextView>(R.id.textview_candidate_description).text.toString())
        assertEquals("Anna", toolbar.title)
    }

    /** Candidate description: a fitness candidate's kind of fitness is shown under their name. */
    @Test
    fun aFitnessCandidatesRoleIsShown() {
        app.backend.call("ivan", "POST", "api/sportsman-profile", """{"data":{"type":"sportsmen_profiles","attributes":{"disciplineSlug":"fitness"}}}""")
        app.backend.call("ivan", "POST", "api/disciplines/fitness/careers", """{"data":{"type":"fitness_sportsman_careers","attributes":{"fitnessType":["yoga"]}}}""")
        val ivan = app.get<UserRepository>().getUser("ivan", false).blockingGet()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CandidateDescriptionFragment.newInstance(ivan, "I teach yoga")).commitNow()

        assertEquals("Yoga", activity.findViewById<Toolbar>(R.id.toolbar_candidate_description).subtitle)
    }

    /**
     * Two new ads, each published from the form opened from the manager's club tab:
     * the club's one free slot publishes the first, and the second asks for a payment, which the
     * billing fails, rather than the free publish the server refuses, also with the Team
     * tab tapped again for the second, which hands the tab the host's club.
     */
    @Test
    fun theSecondAdFromTheClubTabIsPaidForOnceTheFreeSlotIsUsed() {
        app.backend.call("ivan", "POST", "api/sport-clubs", """{"data":{"type":"amateur_sport_clubs","attributes":{"alias":"dynamo","name":"Dynamo"},"relationships":{
            "discipline":{"data":{"type":"disciplines","id":"1"}},"country":{"data":{"type":"countries","id":"1"}},"city":{"data":{"type":"cities","id":"101"}}}}}""")
        app.backend.grantAdsFreeSlots("dynamo", 1)
        app.withMain { screen ->
            val tab = { screen()?.childFragmentManager?.fragments?.filterIsInstance<ClubProfileFragment>()?.singleOrNull()?.view }
            val create = { tab()?.findViewById<View>(R.id.button_clubprofile_ads_create)?.takeIf { it.isShown } }
            val ads = { tab()?.findViewById<RecyclerView>(R.id.recyclerview_clubprofile_ads)?.children
                ?.map { it.findViewById<TextView>(R.id.textview_item_ad_name).text.toString() }?.toList() }
            // The Team tab, tapped on its own view in the profile's tab strip.
            fun team() {
                assertTrue(app.await { (screen() as? ProfileHostFragment)?.view != null })
                FragmentHostProfileBinding.bind(screen()!!.requireView()).tablayoutProfilehost.run {
                    assertTrue(app.await { tabCount == 3 }); getTabAt(2)!!.view.performClick() }
            }
            fun publish(title: String): View {
                team()
                assertTrue(app.await { create() != null })
                // Scrolled to as the user scrolls the tab down, and tapped once it lies inside the window.
                create()!!.run { requestRectangleOnScreen(Rect(0, 0, width, height), true) }
                assertTrue(app.await { create()!!.getGlobalVisibleRect(Rect()) })
                create()!!.performClick()
                assertTrue(app.await { screen() is CreateEditAdsFragment })
                val list = screen()!!.requireView().findViewById<RecyclerView>(R.id.recyclerview_create_ads_form)
                app.await { list.childCount > 0 }
                val fields = list.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_item_ad_recycler).children
                val (name, wage) = fields.mapNotNull { it.findViewById<EditText>(R.id.edittext_signededitableformitem2_value) }.toList()
                name.setText(title)
                // A wage too: the empty one the form shows as "0" is refused again each time the form is
                // redrawn, and that error takes the payment's message off at once.
                wage.setText("1500")
                fields.firstNotNullOf { it.findViewById<EditText>(R.id.edittext_editableformitem2_value) }.setText("Two trainings a week")
                Thread.sleep(600) // the form takes what is typed after a pause (500 ms)
                list.scrollToPosition(2)
                app.await { list.children.any { (it as? TextView)?.text == "Publish" } }
                list.children.single { (it as? TextView)?.text == "Publish" }.performClick()
                return list.rootView
            }
            publish("Keeper")
            // The form closes to the profile's first tab; the club tab lists the ad once it has read the club again.
            assertTrue(app.await { ads() == listOf("Keeper") })
            assertTrue("\"isPublished\":true" in app.backend.call("ivan", "GET", "api/sport-clubs/dynamo/ads", null))
            val unpaid = publish("Defender")
            // The billing's answer, not the server's 402 to a free publish: nothing was sent to be published.
            assertTrue(app.await { unpaid.findViewById<TextView>(MaterialR.id.snackbar_text)?.text != null })
            assertEquals("The payment failed", unpaid.findViewById<TextView>(MaterialR.id.snackbar_text).text)
            assertEquals(1, app.backend.call("ivan", "GET", "api/sport-clubs/dynamo/ads", null).split("\"isPublished\":true").size - 1)
        }
    }
}
