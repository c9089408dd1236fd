/*
 * Tests the CS:GO career editor with its use cases built over recording repositories. These log
 * each call's arguments into one shared map by method name. A TestScheduler replaces the
 * computation scheduler, so time moves only when the test advances it. The main thread is
 * trampolined. One test wires the real bindings to a resumed screen, a SharedFeature and a
 * recording coordinator to check saving, navigation and the reload event. The other checks
 * validation errors and that saving waits until they are mended.
 */
package ooo.just.features.csgocareeredit

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.repo.SportsmanProfileRepository
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveCsgoCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.csgocareeredit.EditCsgoCareerFeature.ValidationError
import ooo.just.features.csgocareeredit.EditCsgoCareerFeature.Wish
import ooo.just.features.csgocarreredit.EditCsgoCareerBindings
import ooo.just.features.csgocarreredit.EditCsgoCareerNavigationEvent
import ooo.just.features.recordingCoordinator
import ooo.just.features.resumedScreen
import ooo.just.features.savingRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class EditCsgoCareerFeatureTest {

    /**
     * Time on this scheduler does not pass by itself; feature() moves it on once after building.
     */
    private val time = TestScheduler()

    /** The arguments of every repository call, by method name. */
    private val calls = mutableMapOf<String, MutableList<Any?>>()

    /**
     * A valid starting career: the nickname has more than three characters, only the first team
     * role is selected, and every other flag is false.
     */
    private val career = CsgoCareerEntity(
        nickname = "s1mple",
        teamRole = CsgoTeamRole.values().map { it to (it == CsgoTeamRole.values().first()) },
        highestRank = RankEntity("1", "Global Elite"),
        tournamentExperience = TournamentExperience.values().map { it to false },
        achievement = Achievement.values().map { it to false },
        awayTournamentExperience = false,
        captainExperience = false,
        coachExperience = false,
        bootcampExperience = false,
        awayTournaments = false,
        trainingInBootcamp = false,
        relocation = false,
        league = null
    )

    /**
     * All three use cases share the same calls map. Time is moved on by 200 ms right after
     * construction, so work scheduled on the computation scheduler up to then runs before any wish
     * is sent.
     */
    private fun feature() = EditCsgoCareerFeature(
        EditCsgoCareerFeature.State(
            sportsmanProfile = SportsmanProfileEntity(
                experience = Experience.Professional,
                discipline = null,
                jobStatus = JobStatus.Free
            ),
            career = career
        ),
        SaveSportsmanInfoUseCase(savingRepository<SportsmanProfileRepository>(calls)),
        SaveCsgoCareerUseCase(savingRepository<SportsmanCareerRepository>(calls)),
        GetInternetConnectionStatusUseCase(savingRepository<InternetStateRepository>(calls))
    ).also { time.advanceTimeBy(200, TimeUnit.MILLISECONDS) }

    @Before
    fun setUp() {
        // Both handlers are replaced: the init one covers the first creation of the main
        // scheduler, the other covers each later lookup.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Computation work now runs only when the test advances time.
        RxJavaPlugins.setComputationSchedulerHandler { time }
    }

    @After
    fun tearDown() {
        // Resets both plugins so the scheduler overrides do not reach other tests.
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /** An edited nickname is saved with the rest of the career; back closes the screen and asks the profile to reload. */
    @Test
    fun editedNicknameIsSavedAndBackAsksTheProfileToReload() {
        // The listener and bindings are attached to this resumed screen.
        val screen = resumedScreen()
        val sharedFeature = SharedFeature()
        val reloads = mutableListOf<SharedEvent>()
        // The listener key "profile" matches the key given to the bindings and the event id
        // checked at the end.
        sharedFeature.setSharedEventListener("profile", screen) { _, event -> reloads += event }
        val navigation = mutableListOf<NavigationEvent>()
        val coordinator = recordingCoordinator(navigation)
        val feature = feature()
        EditCsgoCareerBindings(screen, feature, sharedFeature, "pickers", "profile", coordinator)

        feature.accept(Wish.ChangeNickname("zywoo"))
        feature.accept(Wish.NavigateBack)

        // The save happened without any further advance of time. Exactly one save was made,
        // carrying the career with only the nickname changed.
        assertEquals(listOf(career.copy(nickname = "zywoo")), calls["saveCsgoCareer"])
        assertEquals(listOf(EditCsgoCareerNavigationEvent.CloseCareer), navigation)
        // The reload event carries the profile key it was sent under.
        assertEquals("profile", (reloads.single() as CareerUpdateSharedEvent).eventId)
    }

    /** A nickname too short and no team role are both flagged, and nothing is saved until they are mended. */
    @Test
    fun incompleteCareerIsFlaggedAndNotSaved() {
        val feature = feature()

        // Deselecting every role is what triggers the missing-team-role error.
        feature.accept(Wish.ChangeTeamRole(CsgoTeamRole.values().map { it to false }))
        // "ab" has two characters, one short of the three that pass below.
        feature.accept(Wish.ChangeNickname("ab"))

        // Nickname comes before team role even though the role was changed first, so the order is
        // the feature's, not the order of wishes.
        assertEquals(listOf(ValidationError.NicknameTooShort, ValidationError.MissingTeamRole), feature.state.errors)
        // Null means saveCsgoCareer was never called, not that it was called with nothing.
        assertEquals(null, calls["saveCsgoCareer"])

        feature.accept(Wish.ChangeTeamRole(career.teamRole))
        // Three characters, the shortest nickname shown to pass.
        feature.accept(Wish.ChangeNickname("abc"))

        assertEquals(emptyList<ValidationError>(), feature.state.errors)
        // The map holds Any? values, so the saved careers are filtered by type before the last one
        // is read.
        assertEquals("abc", calls["saveCsgoCareer"]?.filterIsInstance<CsgoCareerEntity>()?.last()?.nickname)
    }
}
