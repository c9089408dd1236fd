/*
 * Renders the club profile fragment in a bare AppCompatActivity for the user's own club, and
 * checks what its manager sees and where a tap on the candidates leads. Koin is started with the
 * screen's module plus a test module. That module gives a shared SharedFeature, a coordinator
 * recording into navigation, and a feature built on recording fakes whose calls land in calls. The
 * club reaches the screen as a SportClubLoaded shared event, and the main looper is idled before
 * each assertion.
 */
package ooo.just.features.clubprofile

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.profile.ClubProfileSharedEvent
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.repo.FileRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.ManagersRepository
import ooo.just.domain.repo.MediaRepository
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.CancelSportsmanRequestUseCase
import ooo.just.domain.usecases.CopyToClipboardUseCase
import ooo.just.domain.usecases.GetManagersUseCase
import ooo.just.domain.usecases.OpenNetworkUrlUseCase
import ooo.just.domain.usecases.SendSportsmanRequestUseCase
import ooo.just.domain.usecases.UpdateClubSocialNetworksUseCase
import ooo.just.domain.usecases.ads.GetClubAdsUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.remoteimage.DeleteImageUseCase
import ooo.just.domain.usecases.remoteimage.UploadFilesUseCase
import ooo.just.domain.usecases.sportclub.GetClubProfileUseCase
import ooo.just.domain.usecases.sportclub.GetClubSportsmenUseCase
import ooo.just.domain.usecases.sportclub.SaveClubInfoUseCase
import ooo.just.features.Call
import ooo.just.features.recordingCoordinator
import ooo.just.features.recordingFake
import ooo.just.features.registration.startFirebase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The user's own club, shown in their profile: what it shows to its manager, and its candidates opened from it. */
@RunWith(AndroidJUnit4::class)
class ClubProfileFragmentTest {

    private val sharedFeature = SharedFeature()
    private val navigation = mutableListOf<NavigationEvent>()
    /**
     * Every repository call made through a recording fake, except the internet repository's.
     */
    private val calls = mutableListOf<Call>()

    /**
     * Koin is started inside the test, so it is stopped after each one to let the next start
     * again.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun showsTheOwnClubToItsManagerAndOpensItsCandidates() {
        startFirebase()
        // Only getClubSportsmen is answered, with an empty list; any other method throws, so an
        // unexpected call fails the test.
        val clubs = recordingFake<ClubsRepository>(calls) { method, _ ->
            if (method == "getClubSportsmen") Single.just(emptyList<Any>()) else error("unexpected $method")
        }
        val managers = recordingFake<ManagersRepository>(calls) { method, _ ->
            if (method == "getManagers") Observable.just(emptyList<Any>()) else error("unexpected $method")
        }
        val ads = recordingFake<AdsRepository>(calls) { method, _ ->
            if (method == "getClubAds") Single.just(emptyList<Any>()) else error("unexpected $method")
        }
        // Media is not expected to be used; any call throws.
        val media = recordingFake<MediaRepository>(calls) { method, _ -> error("unexpected $method") }
        startKoin {
            modules(clubProfileModule, module {
                single { sharedFeature }
                single { recordingCoordinator(navigation) }
                // A factory, so each resolution builds a fresh feature over the same fakes.
                factory {
                    // The internet fake records into its own throwaway list, keeping it out of
                    // calls, and answers every method with Connected.
                    ClubProfileFeature(
                        UpdateClubSocialNetworksUseCase(clubs),
                        OpenNetworkUrlUseCase(recordingFake<UserRepository>(calls) { m, _ -> error("unexpected $m") }),
                        CopyToClipboardUseCase(recordingFake<FileRepository>(calls) { m, _ -> error("unexpected $m") }),
                        SaveClubInfoUseCase(clubs), UploadFilesUseCase(media), DeleteImageUseCase(media),
                        SendSportsmanRequestUseCase(clubs), CancelSportsmanRequestUseCase(clubs), GetClubSportsmenUseCase(clubs),
                        GetManagersUseCase(managers), GetClubProfileUseCase(clubs), GetClubAdsUseCase(ads),
                        GetInternetConnectionStatusUseCase(recordingFake<InternetStateRepository>(mutableListOf()) { _, _ ->
                            Observable.just(ConnectionStatus.Connected)
                        })
                    )
                }
            })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its view exists before the club event is
        // sent.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ClubProfileFragment.newInstance("event_id:own_club"))
            .commitNow()
        // The profile hands the club to its tab, as the user's profile does once it has loaded it.
        sharedFeature.accept(ClubProfileSharedEvent.SportClubLoaded("event_id:own_club", club(), isSelf = true))
        idle()

        assertEquals("Dynamo", activity.findViewById<TextView>(R.id.textview_clubprofile_name).text.toString())
        // The count comes from candidatesCount = 4 in club().
        assertEquals("4", activity.findViewById<TextView>(R.id.textview_clubprofile_candidate_count).text.toString())
        // One's own club is not joined from its page.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.button_clubprofile_request_to_join).visibility)
        // Its user manages it: ads can be created, and managing it is not offered.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.button_clubprofile_ads_create).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.group_clubprofile_become_manager).visibility)
        // Loading the own club queries exactly these three methods, each possibly more than once.
        assertEquals(setOf("getClubAds", "getClubSportsmen", "getManagers"), calls.map { it.method }.toSet())

        activity.findViewById<View>(R.id.container_clubprofile_candidates).performClick()
        idle()

        // The tap on the candidates navigates once, carrying the event id the fragment was created
        // with.
        assertEquals("event_id:own_club", (navigation.single() as ClubProfileNavigationEvent.CandidatesClicked).outEventId)
    }

    /**
     * Runs everything queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only the name and candidatesCount are asserted; the other arguments fill the entity's
     * required fields.
     */
    private fun club() = SportClubEntity(
        id = "club-1", name = "Dynamo", coverUrl = null, avatarUrl = null, organizationType = OrganizationType.Club,
        isWorkingWithDisabledPeople = false, alias = "dynamo", description = "A football club", country = null, city = null,
        isCandidate = true, isMember = true, isProfessional = false, candidatesCount = 4, settings = null, league = null,
        discipline = null, adsCount = 0, adsFreeSlotsCount = 0
    )
}
