package ooo.just.features.clubprofile

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.just.features.clublist.ClubsListFeature
import io.reactivex.Observable
import io.reactivex.Single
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
import ooo.just.features.candidatdescription.CandidateDescriptionFragment
import ooo.just.features.candidatdescription.R
import ooo.just.features.createclubprofile.CreateClubProfileFeature
import ooo.just.features.editclubdescription.EditClubDescriptionFeature
import ooo.just.features.editclubinfo.EditClubInfoFeature
import ooo.just.features.otherclubprofile.OtherClubProfileFeature
import ooo.just.features.recordingFake
import ooo.just.features.setclubposition.SetClubPositionFeature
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
 * is faked (their users' back-links are issue 25's).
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

    /** A6.5 create club profile: a filled form creates the club on the server. */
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

    /** A6.9 set club position: the user takes an unmanaged professional club with their position. */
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

    /** A6.6 edit club description: the changed description is saved for the club, and the profile is told. */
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

    /** A6.7 edit club info: a changed name is saved with the rest of the club's info. */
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

    /** A6.4 club list: a sportsman's clubs are listed, and one opens. */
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

    /** A6.8 other club profile: a member sees the member state, and a tap on it offers leaving, which leaves the club. */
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

    /** A6.1 candidate description: a candidate's message is shown under their name. */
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
}
