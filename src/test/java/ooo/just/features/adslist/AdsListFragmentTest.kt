/*
 * Builds the club's ads list screen from the app's own Koin modules, with fixed repositories, a
 * fresh SharedFeature and a recording coordinator in place of the real ones, then counts the rows
 * the RecyclerView lays out. Koin is started inside the test and stopped after it, so the global
 * container holds these definitions for this test only.
 */
package ooo.just.features.adslist

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Gender
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.common.ads.AdType
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.features.recordingCoordinator
import ooo.just.features.repository
import ooo.just.justapp.di.featureModule
import ooo.just.justapp.di.useCasesModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A club's ads, as the app's modules build the screen. */
@RunWith(AndroidJUnit4::class)
class AdsListFragmentTest {

    /**
     * stopKoin clears the global Koin context; without it the next test's startKoin would fail
     * because a context is already started.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun theClubsAdsAreLaidOutInTheList() {
        // The published ad. Its copy with id a2 and isPublished false, below, serves as the draft.
        val ad = VacancyEntity(
            id = "a1", adType = AdType.Vacancy, ageMax = 30, ageMin = 18, expirationDate = "2030-01-01", gender = Gender.Male,
            isForDisabledPeople = false, isDummy = false, isPaid = false, isPublished = true, publicationDate = "",
            tariff = AdTariffs.Paid, text = "", title = "Goalkeeper", isRespondedByMe = false
        )
        startKoin {
            modules(featureModule, useCasesModule, adsListModule, module {
                single { SharedFeature() }
                // Navigation is recorded into a list that nothing reads, since only the layout is
                // checked.
                single { recordingCoordinator(mutableListOf()) }
                // The lambda ignores both of its arguments, so the ads come back as these two
                // whatever the screen asks for: one published, one not.
                single { repository<AdsRepository> { _, _ -> Single.just(listOf(ad, ad.copy(id = "a2", isPublished = false))) } }
                single { repository<InternetStateRepository> { _, _ -> Observable.just(ConnectionStatus.Connected) } }
            })
        }
        // adsCount 2 matches the two ads the repository returns.
        val club = SportClubEntity(
            id = "club-1", name = "Dynamo", coverUrl = null, avatarUrl = null, organizationType = OrganizationType.Club,
            isWorkingWithDisabledPeople = false, alias = "dynamo", description = null, country = null, city = null,
            isCandidate = false, isMember = true, isProfessional = false, settings = null, league = null, discipline = null,
            adsCount = 2, adsFreeSlotsCount = 0
        )
        // setup() takes the activity through create, start and resume, so commitNow can attach the
        // fragment and build its view at once.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AdsListFragment.newInstance("event_id:test", club, isSelf = true))
            .commitNow()
        // Runs the work queued on the main looper, such as delivered results and layout passes,
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_ads)
        // Each group's title and its ad: the published one, then the draft.
        assertEquals(4, list.childCount)
    }
}
