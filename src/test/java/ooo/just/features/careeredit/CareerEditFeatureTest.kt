/*
 * Drives CareerEditFeature directly, with no UI, for UnsupportedDisciplineCareerEntity careers. It
 * checks the validation errors in its state and which careers reach the save use case. Each use
 * case wraps a recording repository that appends its arguments to the shared calls map, and the
 * saved getter reads them back. Main-thread schedulers are made synchronous before each test, so
 * results can be asserted as soon as accept returns.
 */
package ooo.just.features.careeredit

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.repo.SportsmanProfileRepository
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveUnsupportedDisciplineCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.careeredit.CareerEditFeature.ValidationError
import ooo.just.features.careeredit.CareerEditFeature.Wish
import ooo.just.features.savingRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class CareerEditFeatureTest {

    /**
     * Recorded calls keyed by method name, each with its arguments; every repository built in
     * feature() writes here.
     */
    private val calls = mutableMapOf<String, MutableList<Any?>>()

    /**
     * Only the career arguments of saveUnsupportedDisciplineCareer calls, in call order; orEmpty
     * turns a missing key into an empty list when nothing was saved.
     */
    private val saved
        get() = calls["saveUnsupportedDisciplineCareer"].orEmpty().filterIsInstance<UnsupportedDisciplineCareerEntity>()

    @Before
    fun setUp() {
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // A fresh TestScheduler that no test here advances, so any work timed on the computation
        // scheduler stays pending.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
    }

    @After
    fun tearDown() {
        // Reset so the scheduler hooks do not leak into later test classes.
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /** An MMO career is checked by its own rules: a short nickname is flagged, a valid one is saved with the server. */
    @Test
    fun mmoCareerIsSavedOnlyWithAValidNickname() {
        val mmo = JustDisciplineEntity(
            id = "7", name = "Lineage 2", slug = "lineage2", isClassic = false, isEsports = false,
            isSupported = false, isParalympic = false, isTabletop = false, isMmo = true
        )
        // The stored career already has a server, so a valid nickname alone completes it.
        val feature = feature(mmo, UnsupportedDisciplineCareerEntity(nickname = "hero", server = "Aden"))

        feature.accept(Wish.ChangeNickname("ab"))

        // A two-letter nickname is rejected, and the rejected value is not saved.
        assertEquals(listOf(ValidationError.NicknameTooShort), feature.state.errors)
        assertEquals(emptyList<UnsupportedDisciplineCareerEntity>(), saved)

        feature.accept(Wish.ChangeNickname("arcane"))

        assertEquals(emptyList<ValidationError>(), feature.state.errors)
        // Exactly one save, carrying the new nickname together with the server kept from the
        // initial career.
        assertEquals(listOf("arcane" to "Aden"), saved.map { it.nickname to it.server })
    }

    /** In a classic sport's form a changed weight or match count is saved with the rest of the career. */
    @Test
    fun changedWeightIsSaved() {
        val sport = JustDisciplineEntity(
            id = "8", name = "Tennis", slug = "tennis", isClassic = true, isEsports = false,
            isSupported = false, isParalympic = false, isTabletop = false, isMmo = false
        )
        val feature = feature(sport, UnsupportedDisciplineCareerEntity(height = 180, weight = 75, matchesPlayed = 12, goals = 3))

        feature.accept(Wish.ChangeWeight("80"))
        feature.accept(Wish.ChangeMatchesPlayed("13"))

        // Each wish saves at once and sends the whole career: the second save keeps weight 80 from
        // the first, and goals stay 3 throughout.
        assertEquals(listOf(Triple(80, 12, 3), Triple(80, 13, 3)), saved.map { Triple(it.weight, it.matchesPlayed, it.goals) })
    }

    /** The all-fields-required message shown by a failed check goes once the field is fixed. */
    @Test
    fun allFieldsRequiredMessageGoesOnceTheFormIsFixed() {
        val sport = JustDisciplineEntity(
            id = "8", name = "Tennis", slug = "tennis", isClassic = true, isEsports = false,
            isSupported = false, isParalympic = false, isTabletop = false, isMmo = false
        )
        val feature = feature(sport, UnsupportedDisciplineCareerEntity(height = 180, weight = 75))

        // A height of 50 fails the check, which shows the message instead of saving.
        feature.accept(Wish.ChangeHeight("50"))

        assertEquals(true, feature.state.allFieldsRequiredVisible)

        feature.accept(Wish.ChangeHeight("181"))

        assertEquals(false, feature.state.allFieldsRequiredVisible)
        // Only 181 was saved, so the failed 50 never reached the repository.
        assertEquals(listOf(181), saved.map { it.height })
    }

    /**
     * Builds the feature around an amateur, free profile in the given discipline; all three use
     * cases record into the same calls map.
     */
    private fun feature(discipline: JustDisciplineEntity, career: UnsupportedDisciplineCareerEntity) = CareerEditFeature(
        CareerEditFeature.State(
            sportsmanProfile = SportsmanProfileEntity(experience = Experience.Amateur, discipline = discipline, jobStatus = JobStatus.Free),
            career = career
        ),
        SaveSportsmanInfoUseCase(savingRepository<SportsmanProfileRepository>(calls)),
        SaveUnsupportedDisciplineCareerUseCase(savingRepository<SportsmanCareerRepository>(calls)),
        GetInternetConnectionStatusUseCase(savingRepository<InternetStateRepository>(calls))
    )
}
