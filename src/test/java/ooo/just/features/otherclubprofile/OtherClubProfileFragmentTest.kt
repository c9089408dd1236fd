/*
 * Shows OtherClubProfileFragment for the alias "dynamo" in a bare AppCompatActivity, with Koin
 * started in the test and the feature's definition built from recording fakes. Only the clubs fake
 * answers anything useful. The others fail on any call, and their calls are collected in `unused`,
 * which is checked to be empty at the end. The test reads the club's name and the join button's
 * text from the views, clicks the button, and checks that the request went out for the club id and
 * that the button's text and checked state changed.
 */
package ooo.just.features.otherclubprofile

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.repo.FileRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.ManagersRepository
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.CancelSportsmanRequestUseCase
import ooo.just.domain.usecases.CopyToClipboardUseCase
import ooo.just.domain.usecases.GetManagersUseCase
import ooo.just.domain.usecases.OpenNetworkUrlUseCase
import ooo.just.domain.usecases.ReportClubUseCase
import ooo.just.domain.usecases.SendSportsmanRequestUseCase
import ooo.just.domain.usecases.ads.GetClubAdsUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.sportclub.GetClubProfileUseCase
import ooo.just.domain.usecases.sportclub.GetClubSportsmenUseCase
import ooo.just.domain.usecases.sportclub.LeaveFromSportClubUseCase
import ooo.just.features.Call
import ooo.just.features.recordingFake
import ooo.just.features.registration.startFirebase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Another club's profile, opened by its alias: what it shows, and asking to join it. */
@RunWith(AndroidJUnit4::class)
class OtherClubProfileFragmentTest {

    /**
     * Records each call on `clubs`, which the test reads as `Call(method, args)` values in order:
     * the first one and the last one.
     */
    private val clubCalls = mutableListOf<Call>()
    /**
     * Gives the profile back with the alias it was asked for, and a request entity for a join
     * request. Any other method fails with its name, so a call the test didn't expect stops the
     * test.
     */
    private val clubs = recordingFake<ClubsRepository>(clubCalls) { method, args ->
        when (method) {
            "getClubProfile" -> Single.just(club(alias = args[0] as String))
            "sendSportsmanRequest" -> Single.just(SportClubSportsmanRequestEntity("request-1", null, null, null, null, null))
            else -> error("unexpected $method")
        }
    }

    /**
     * Koin's context is global, so it is stopped after each test; starting it again while it is
     * still running fails.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun showsTheClubAndAsksToJoinIt() {
        startFirebase()
        // Collects the calls made to the fakes that this screen must not use; the final assertion
        // needs it empty.
        val unused = mutableListOf<Call>()
        startKoin {
            modules(otherClubProfileModule, module {
                // Ignores every navigation event, so nothing outside the fragment reacts.
                single<Coordinator> { object : Coordinator { override fun accept(event: NavigationEvent) = Unit } }
                // Takes the two parameters in the order alias, clubId and puts both into the
                // feature's initial State.
                factory { (alias: String, clubId: String) ->
                    OtherClubProfileFeature(
                        OtherClubProfileFeature.State(alias = alias, clubId = clubId),
                        GetClubProfileUseCase(clubs), ReportClubUseCase(clubs),
                        OpenNetworkUrlUseCase(recordingFake<UserRepository>(unused) { m, _ -> error("unexpected $m") }),
                        CopyToClipboardUseCase(recordingFake<FileRepository>(unused) { m, _ -> error("unexpected $m") }),
                        SendSportsmanRequestUseCase(clubs), CancelSportsmanRequestUseCase(clubs), LeaveFromSportClubUseCase(clubs),
                        GetClubSportsmenUseCase(clubs),
                        GetManagersUseCase(recordingFake<ManagersRepository>(unused) { m, _ -> error("unexpected $m") }),
                        GetClubAdsUseCase(recordingFake<AdsRepository>(unused) { m, _ -> error("unexpected $m") }),
                        GetInternetConnectionStatusUseCase(recordingFake<InternetStateRepository>(mutableListOf()) { _, _ ->
                            Observable.just(ConnectionStatus.Connected)
                        })
                    )
                }
            })
        }
        // `setup()` takes the activity through create, start and resume, so the fragment can be
        // added right away.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // `commitNow` adds the fragment at once, so its view exists before the looper is idled.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, OtherClubProfileFragment.newInstance("event_id:test", "dynamo", "club-1"))
            .commitNow()
        // Runs the main-looper work queued by the fragment and feature, including the profile load
        // and its rendering.
        idle()

        // The first club call is the profile load, using the alias given to `newInstance`.
        assertEquals(Call("getClubProfile", listOf("dynamo")), clubCalls.first())
        assertEquals("Dynamo", activity.findViewById<TextView>(R.id.textview_clubprofile_name).text.toString())
        val join = activity.findViewById<AppCompatCheckedTextView>(R.id.button_clubprofile_request_to_join)
        // Before any request, the button shows the participation-request text for a club with
        // `isCandidate` and `isMember` both false.
        assertEquals(activity.getString(ooo.just.common.R.string.participation_request), join.text.toString())

        join.performClick()
        idle()

        // The join request is sent with the club id from `newInstance`, "club-1", not with the
        // alias.
        assertEquals(Call("sendSportsmanRequest", listOf("club-1")), clubCalls.last())
        assertEquals(activity.getString(ooo.just.common.R.string.request_sent), join.text.toString())
        assertTrue(join.isChecked)
        // No other repository was touched during opening or the click.
        assertTrue(unused.isEmpty())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds the club; its name, "Dynamo", is what the name view must show. The alias is passed in
     * so that the profile matches the alias it was asked for.
     */
    private fun club(alias: String) = SportClubEntity(
        id = "club-1", name = "Dynamo", coverUrl = null, avatarUrl = null, organizationType = OrganizationType.Club,
        isWorkingWithDisabledPeople = false, alias = alias, description = "A football club", country = null, city = null,
        isCandidate = false, isMember = false, isProfessional = false, settings = null, league = null, discipline = null,
        adsCount = 0, adsFreeSlotsCount = 0
    )
}
