/*
 * Checks that another user viewing a paid, published tournament can reach its organizer. It builds
 * the screen from the app's feature, use-case and tournament-view modules in Koin. The
 * coordinator, shared feature and three repositories are replaced by fakes: the coordinator
 * records navigation events, billing throws if called, and the other two answer with fixed values.
 * The fragment is shown in a bare Robolectric activity, its bottom button is tapped, and the test
 * expects exactly one navigation event: a Chat event addressed to the publisher's alias.
 */
package ooo.just.features.tournamentsview

import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.features.recordingCoordinator
import ooo.just.features.repository
import ooo.just.features.tournamentview.TournamentViewNavigationEvent
import ooo.just.features.tournamentview.tournamentViewModule
import ooo.just.justapp.di.featureModule
import ooo.just.justapp.di.useCasesModule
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

/** A published tournament seen by another user, as the app's modules build the screen. */
@RunWith(AndroidJUnit4::class)
class TournamentViewFragmentTest {

    /**
     * Koin's global context must be stopped after each test, because startKoin refuses to start
     * while a context is already running.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun anotherUserContactsTheOrganizer() {
        // The recording coordinator built from this list appends each navigation event to it, and
        // the final assertion reads the list.
        val navigation = mutableListOf<NavigationEvent>()
        startKoin {
            modules(featureModule, useCasesModule, tournamentViewModule, module {
                single { SharedFeature() }
                single { recordingCoordinator(navigation) }
                // Every call on this repository, whatever its method or arguments, returns
                // Single.just(0).
                single { repository<TournamentsRepository> { _, _ -> Single.just(0) } }
                // Any call on the billing repository throws an error naming the method, so this
                // screen path must not touch billing.
                single { repository<BillingRepository> { method, _ -> error("unexpected $method") } }
                // The connection is reported as connected so the screen acts as if it were online.
                single { repository<InternetStateRepository> { _, _ -> Observable.just(ConnectionStatus.Connected) } }
            })
        }
        // The alias "organizer" is the value the Chat event must carry at the end.
        val organizer = UserEntity(id = "u1", alias = "organizer", userDescription = "", avatarUrl = null)
        val tournament = TournamentEntity(
            "t1", 18, "", false, false, isOnline = true, isPaid = true, isPublished = true, publicationDate = "",
            tariff = AdTariffs.Paid, teamPlayersCount = 5, startDateTime = null, endDateTime = null, text = "",
            title = "Spring cup", isRespondedByMe = false, publisherDescription = "", publisher = organizer
        )
        // setup() drives the activity through create, start and resume, so the fragment can be
        // added straight away.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, and idling the paused main looper then
        // runs any work the screen posted while starting.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TournamentViewFragment.newInstance("event_id:test", tournament, isSelf = false))
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // isShown is true only if the button and every one of its ancestors are visible, so a
        // hidden contact button fails here.
        val contact = activity.findViewById<Button>(R.id.view_ads_bottom_button)
        assertTrue(contact.isShown)
        contact.performClick()
        // The looper is idled again so the click's effects reach the coordinator before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails on zero events or on more than one, and the cast fails if the one event
        // is not a Chat.
        assertEquals("organizer", (navigation.single() as TournamentViewNavigationEvent.Chat).chat.alias)
    }
}
