/*
 * Tests EditIceHockeyCareerFeature on its own, with main-thread Rx run inline and computation time
 * on a TestScheduler. Saves go to savingRepository fakes that log arguments by method name, except
 * in the second test, where a hand-written profile repository delays its answer by one virtual
 * second. Each test advances 200 ms after construction before sending wishes, then checks what
 * reached the career and sportsman-info repositories. The second test makes two edits to different
 * entities overlap, so the wage save is still pending when the height edit arrives.
 */
package ooo.just.features.icehockeycareeredit

import io.reactivex.Completable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.repo.SportsmanProfileRepository
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveIceHockeyCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.repository
import ooo.just.features.savingRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class EditIceHockeyCareerFeatureTest {

    private val time = TestScheduler()
    /**
     * Arguments of each repository call, keyed by method name.
     */
    private val calls = mutableMapOf<String, MutableList<Any?>>()

    @Before
    fun setUp() {
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { time }
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /** Changed minutes on the field are saved with the career, as the other counters are. */
    @Test
    fun changedMinutesOnFieldAreSaved() {
        val career = IceHockeyCareerEntity(null, null, matchesPlayed = 10, goals = 2, passes = 3, minutesOnTheField = 100, weight = 80, height = 180)
        val feature = EditIceHockeyCareerFeature(
            EditIceHockeyCareerFeature.State(
                sportsmanProfile = SportsmanProfileEntity(experience = Experience.Amateur, discipline = null, jobStatus = JobStatus.Free),
                career = career
            ),
            SaveSportsmanInfoUseCase(savingRepository<SportsmanProfileRepository>(calls)),
            SaveIceHockeyCareerUseCase(savingRepository<SportsmanCareerRepository>(calls)),
            GetInternetConnectionStatusUseCase(savingRepository<InternetStateRepository>(calls))
        )
        // Lets computation work due within 200 ms run before any wish is sent.
        time.advanceTimeBy(200, TimeUnit.MILLISECONDS)

        // Minutes arrive as the text 450 and are expected as an Int on the saved career.
        feature.accept(EditIceHockeyCareerFeature.Wish.ChangeTimeOnField("450"))

        // The whole career is saved, with only minutesOnTheField changed from 100 to 450.
        assertEquals(listOf(career.copy(minutesOnTheField = 450)), calls["saveIceHockeyCareer"])
    }

    /** A wage still on its way to the server is saved although the height is edited meanwhile. */
    @Test
    fun aHeightEditDoesNotDropAWageSaveInFlight() {
        val career = IceHockeyCareerEntity(null, null, matchesPlayed = 10, goals = 2, passes = 3, minutesOnTheField = 100, weight = 80, height = 180)
        // Filled only when the delayed profile save completes, so it shows which saves actually
        // finished.
        val saved = mutableListOf<SportsmanProfileEntity>()
        // The server answers a sportsman-info save a second after it is sent.
        val profiles = repository<SportsmanProfileRepository> { _, args ->
            Completable.timer(1, TimeUnit.SECONDS).doOnComplete { saved += args[0] as SportsmanProfileEntity }
        }
        val feature = EditIceHockeyCareerFeature(
            EditIceHockeyCareerFeature.State(
                sportsmanProfile = SportsmanProfileEntity(experience = Experience.Amateur, discipline = null, jobStatus = JobStatus.Free),
                career = career
            ),
            SaveSportsmanInfoUseCase(profiles),
            SaveIceHockeyCareerUseCase(savingRepository<SportsmanCareerRepository>(calls)),
            GetInternetConnectionStatusUseCase(savingRepository<InternetStateRepository>(calls))
        )
        time.advanceTimeBy(200, TimeUnit.MILLISECONDS)

        // The wage is part of the sportsman profile, so it goes through the delayed profile
        // repository.
        feature.accept(EditIceHockeyCareerFeature.Wish.ChangeWageFrom("1500"))
        // The height is part of the career and is sent right away, while the wage save is still
        // pending.
        feature.accept(EditIceHockeyCareerFeature.Wish.ChangeHeight("185"))
        // One virtual second completes the timer on the wage save.
        time.advanceTimeBy(1, TimeUnit.SECONDS)

        // Exactly one profile save finished, and it carried 1500.
        assertEquals(listOf(1500), saved.map { it.wage })
        // The career save carries the new height, with the other fields unchanged.
        assertEquals(listOf(career.copy(height = 185)), calls["saveIceHockeyCareer"])
    }
}
