/*
 * Tests EditFootballCareerFeature with main-thread Rx work run inline on the trampoline and
 * computation work on a TestScheduler clock. The repositories are savingRepository fakes that log
 * each call's arguments into the shared calls map, so a test can read back what a save sent, by
 * method name. feature() builds the feature from a fixed professional profile and a career with 12
 * matches, weight 80 and height 180, then advances the clock 200 ms. One test wires the feature to
 * EditFootballCareerBindings to observe navigation and a shared reload event; the other runs the
 * feature alone to check height validation.
 */
package ooo.just.features.footballcareeredit

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.repo.SportsmanProfileRepository
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveFootballCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.footballcareeredit.EditFootballCareerFeature.ValidationError
import ooo.just.features.footballcareeredit.EditFootballCareerFeature.Wish
import ooo.just.features.recordingCoordinator
import ooo.just.features.resumedScreen
import ooo.just.features.savingRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class EditFootballCareerFeatureTest {

    /**
     * Virtual computation clock; time passes only when the test advances it.
     */
    private val time = TestScheduler()

    /** The arguments of every repository call, by method name. */
    private val calls = mutableMapOf<String, MutableList<Any?>>()

    /**
     * Built anew for each test; the clock advance after construction lets computation work due
     * within 200 ms run before any wish is sent.
     */
    private fun feature() = EditFootballCareerFeature(
        EditFootballCareerFeature.State(
            sportsmanProfile = SportsmanProfileEntity(
                experience = Experience.Professional,
                discipline = null,
                jobStatus = JobStatus.Free
            ),
            career = FootballCareerEntity(teamRole = null, matchesPlayed = 12, weight = 80, height = 180)
        ),
        SaveSportsmanInfoUseCase(savingRepository<SportsmanProfileRepository>(calls)),
        SaveFootballCareerUseCase(savingRepository<SportsmanCareerRepository>(calls)),
        GetInternetConnectionStatusUseCase(savingRepository<InternetStateRepository>(calls))
    ).also { time.advanceTimeBy(200, TimeUnit.MILLISECONDS) }

    @Before
    fun setUp() {
        // Both hooks are set so AndroidSchedulers.mainThread() runs inline whether or not it was
        // already initialised, and no Android looper is needed.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Any operator that defaults to the computation scheduler then waits on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler { time }
    }

    @After
    fun tearDown() {
        // Resetting both plugin sets keeps these overrides out of other test classes in the same
        // process.
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /** An edited field is saved with the rest of the career; back closes the screen and asks the profile to reload. */
    @Test
    fun editedHeightIsSavedAndBackAsksTheProfileToReload() {
        // The same resumed owner is handed to both the shared-event listener and the bindings.
        val screen = resumedScreen()
        val sharedFeature = SharedFeature()
        val reloads = mutableListOf<SharedEvent>()
        sharedFeature.setSharedEventListener("profile", screen) { _, event -> reloads += event }
        val navigation = mutableListOf<NavigationEvent>()
        val coordinator = recordingCoordinator(navigation)
        val feature = feature()
        // profile is the id the CareerUpdateSharedEvent is expected to carry, matching the
        // listener above.
        EditFootballCareerBindings(screen, feature, sharedFeature, "leagues", "profile", coordinator)

        // There is no clock advance between these wishes: the assertions expect the save and the
        // back navigation to have happened as the wishes are accepted.
        feature.accept(Wish.ChangeHeight("185"))
        feature.accept(Wish.NavigateBack)

        // Only the height differs from the starting career; the save sends the whole entity.
        assertEquals(
            listOf(FootballCareerEntity(teamRole = null, matchesPlayed = 12, weight = 80, height = 185)),
            calls["saveFootballCareer"]
        )
        assertEquals(listOf(EditFootballCareerNavigationEvent.CloseCareer), navigation)
        assertEquals("profile", (reloads.single() as CareerUpdateSharedEvent).eventId)
    }

    /** A height the form can't take is flagged and never sent; the flag stays until the next edit. */
    @Test
    fun heightOutOfRangeIsFlaggedAndNotSaved() {
        val feature = feature()

        // A height the feature rejects.
        feature.accept(Wish.ChangeHeight("250"))
        // Three virtual seconds pass, so any delayed save would have fired; none is expected.
        time.advanceTimeBy(3, TimeUnit.SECONDS)

        assertEquals(listOf(ValidationError.InvalidHeight), feature.state.errors)
        assertTrue(feature.state.allFieldsRequiredVisible)
        // The state keeps the last accepted height, 180, not the rejected one.
        assertEquals(180, feature.state.height)
        assertEquals(null, calls["saveFootballCareer"])

        // A valid height both clears the error list and goes straight to a save.
        feature.accept(Wish.ChangeHeight("186"))

        assertEquals(emptyList<ValidationError>(), feature.state.errors)
        // The ?. chain turns a missing save into null, so the assertion fails instead of throwing.
        assertEquals(186, calls["saveFootballCareer"]?.filterIsInstance<FootballCareerEntity>()?.single()?.height)
    }
}
