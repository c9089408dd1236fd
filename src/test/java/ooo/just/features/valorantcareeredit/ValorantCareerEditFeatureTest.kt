/*
 * Runs the Valorant career edit feature on a state that holds a loaded career and sportsman
 * profile. Its repositories come from savingRepository, which records each call's arguments into
 * the calls map by method name; a missing key means the method was never called. Main thread work
 * runs inline on the test thread, and computation work runs on a TestScheduler that feature()
 * advances 200 ms right after construction. After that, the tests read state errors, saved
 * arguments and news straight after each wish.
 */
package ooo.just.features.valorantcareeredit

import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.ValorantCareerEntity
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.repo.SportsmanProfileRepository
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveValorantCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.savingRepository
import ooo.just.features.valorantcareeredit.ValorantCareerEditFeature.News
import ooo.just.features.valorantcareeredit.ValorantCareerEditFeature.ValidationError
import ooo.just.features.valorantcareeredit.ValorantCareerEditFeature.Wish
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class ValorantCareerEditFeatureTest {

    /**
     * Virtual clock behind the computation scheduler; feature() moves it forward once.
     */
    private val time = TestScheduler()

    /** The arguments of every repository call, by method name. */
    private val calls = mutableMapOf<String, MutableList<Any?>>()

    /**
     * Only Breach is marked among the characters and only the first team role among the roles, and
     * every tournament and achievement flag is off. The nickname and the character list are the
     * fields the tests change.
     */
    private val career = ValorantCareerEntity(
        nickname = "TenZ",
        mostPlayedCharacters = ValorantCharacter.values().map { it to (it == ValorantCharacter.Breach) },
        teamRole = ValorantTeamRole.values().map { it to (it == ValorantTeamRole.values().first()) },
        highestRank = RankEntity("1", "Radiant"),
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

    private val profile = SportsmanProfileEntity(
        experience = Experience.Professional,
        discipline = null,
        careerStartedAt = "2019-05-01",
        jobStatus = JobStatus.Free
    )

    /**
     * A function rather than a field, so the feature is built after setUp has installed the
     * scheduler handlers; the 200 ms advance then releases timed work started during construction.
     */
    private fun feature() = ValorantCareerEditFeature(
        ValorantCareerEditFeature.State(sportsmanProfile = profile, career = career),
        SaveSportsmanInfoUseCase(savingRepository<SportsmanProfileRepository>(calls)),
        SaveValorantCareerUseCase(savingRepository<SportsmanCareerRepository>(calls)),
        GetInternetConnectionStatusUseCase(savingRepository<InternetStateRepository>(calls))
    ).also { time.advanceTimeBy(200, TimeUnit.MILLISECONDS) }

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

    /** The loaded career fills the form; an edited character list is saved with it, and back then asks for a reload. */
    @Test
    fun editedCharactersAreSavedAndBackAsksForReload() {
        val feature = feature()
        val news = mutableListOf<News>()
        Observable.wrap(feature.news).subscribe { news += it }

        // Built from a state with a career, the feature counts the career as created and fills in
        // its nickname.
        assertTrue(feature.state.isCareerCreated)
        assertEquals("TenZ", feature.state.nickname)

        // Every character is marked true, so the saved career differs from the loaded one only in
        // mostPlayedCharacters.
        val characters = ValorantCharacter.values().map { it to true }
        feature.accept(Wish.ChangeCharacters(characters))
        feature.accept(Wish.NavigateBack)

        // The save call got one argument: the loaded career, copied with the new characters.
        assertEquals(listOf(career.copy(mostPlayedCharacters = characters)), calls["saveValorantCareer"])
        // single() checks that back emitted exactly one piece of news, and that news asks the host
        // to reload.
        assertTrue((news.single() as News.BackClicked).isNeedToUpdateData)
    }

    /** No character and a nickname too short are flagged on their fields and nothing is saved; so is a wage of 0. */
    @Test
    fun invalidFieldsAreFlaggedAndNotSaved() {
        val feature = feature()

        // With all characters off and a two-character nickname, the errors come nickname first,
        // although the characters changed first.
        feature.accept(Wish.ChangeCharacters(ValorantCharacter.values().map { it to false }))
        feature.accept(Wish.ChangeNickname("ab"))

        assertEquals(listOf(ValidationError.NicknameTooShort, ValidationError.MissingCharacters), feature.state.errors)
        // A null entry means saveValorantCareer was never called while those errors stood.
        assertEquals(null, calls["saveValorantCareer"])

        // After this change the errors list holds only InvalidWage, not the two earlier errors,
        // and a wage of 0 saves no profile.
        feature.accept(Wish.ChangeWageFrom("0"))

        assertEquals(listOf(ValidationError.InvalidWage), feature.state.errors)
        assertEquals(null, calls["saveSportsmanInfo"])

        feature.accept(Wish.ChangeWageFrom("1500"))

        // The wage text 1500 is saved as the number 1500 on the profile passed to
        // saveSportsmanInfo; filterIsInstance picks that profile out of the call's arguments, and
        // single() checks that there was one.
        assertEquals(1500, calls["saveSportsmanInfo"]?.filterIsInstance<SportsmanProfileEntity>()?.single()?.wage)
    }
}
