/*
 * Drives the generic career-creation feature through fakes that log each backend step. It checks
 * three things: the order profile, token, career, finished; that a retry after a failed career
 * resends the same idempotency keys; and that form validation stops every request. CareerSteps
 * supplies the shared use cases and one log, and the test's own career fake appends to that same
 * log and can be set to fail a number of times. careerCreateSchedulers must run before a feature
 * is built so main-thread work runs inline, and tearDown resets both Rx plugin registries so later
 * tests get the real schedulers.
 */
package ooo.just.features.careercreate

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.observers.TestObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.io.IOException
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.SportsmanProfileRepository
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateUnsupportedDisciplineCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.careercreate.CareerCreateFeature.News
import ooo.just.features.careercreate.CareerCreateFeature.ValidationError
import ooo.just.features.careercreate.CareerCreateFeature.Wish
import ooo.just.features.repository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The steps every career creation shares, each logged with its idempotency key as it runs: the
 * profile, the token refresh, then (logged by the test's career repository) the career, and the
 * registration marked finished.
 */
internal class CareerSteps(private val profileError: Throwable? = null) {
    /**
     * One list shared by every fake here and by the test's career fake, in call order: "profile
     * <key>", "token", the career line, then "finished".
     */
    val log = mutableListOf<String>()

    /**
     * The second argument of the profile call (args[1]) is the value logged as the profile's
     * idempotency key.
     */
    val createProfile = CreateSportsmanProfileUseCase(repository<SportsmanProfileRepository> { _, args ->
        Completable.fromAction {
            // Logging comes before the throw, so a profile call that fails with profileError still
            // leaves its entry and key in the log.
            log += "profile ${args[1]}"
            profileError?.let { throw it }
        }
    })
    /**
     * Only refreshAccessToken logs, and only when the Single is subscribed; it yields "access".
     * Any other method on this repository completes without a log entry.
     */
    val refreshToken = RefreshAccessTokenUseCase(repository<AuthRepository> { method, _ ->
        if (method == "refreshAccessToken") Single.fromCallable { log += "token"; "access" } else Completable.complete()
    })
    /**
     * Every call on this repository logs "finished", whatever the method, so the log cannot tell
     * which user method ran.
     */
    val markFinished = MarkUserAsFinishedRegistrationUseCase(repository<UserRepository> { _, _ ->
        Completable.fromAction { log += "finished" }
    })
    /**
     * Emits Connected once for any method called, then completes.
     */
    val online = GetInternetConnectionStatusUseCase(repository<InternetStateRepository> { _, _ ->
        Observable.just(ConnectionStatus.Connected)
    })
}

/** Main-thread work runs at once; the 3 s error timers wait for [timer]. Crashlytics needs the app. */
internal fun careerCreateSchedulers(timer: TestScheduler) {
    // Trampoline runs main-thread work on the calling thread at once, so each accept() has run its
    // requests before the next assertion reads the log or state.
    RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    // Computation work goes to the given TestScheduler, which only moves when advanced; nothing
    // here advances it, so the 3 s error timers stay pending.
    RxJavaPlugins.setComputationSchedulerHandler { timer }
    val context = ApplicationProvider.getApplicationContext<Context>()
    // Firebase is set up once per process; any later call finds the app already there and skips
    // this block.
    if (FirebaseApp.getApps(context).isEmpty()) {
        // Crashlytics puts in a default handler of uncaught exceptions that ends the JVM: the
        // tests keep theirs.
        val uncaught = Thread.getDefaultUncaughtExceptionHandler()
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("just").build())
        // getInstance() creates Crashlytics while the test runner's handler is saved in uncaught,
        // so the handler it installs is replaced again just after.
        FirebaseCrashlytics.getInstance()
        Thread.setDefaultUncaughtExceptionHandler(uncaught)
    }
}

/**
 * Only the classic, esports and MMO flags vary; each test sets one of them to choose which form
 * rules the feature applies.
 */
internal fun discipline(isClassic: Boolean = false, isEsports: Boolean = false, isMmo: Boolean = false) =
    JustDisciplineEntity("7", "Chess", "chess", isClassic, isEsports, false, false, false, isMmo)

@RunWith(AndroidJUnit4::class)
class CareerCreateFeatureTest {

    // Passed to careerCreateSchedulers as the computation scheduler and never advanced.
    private val timer = TestScheduler()
    private val steps = CareerSteps()
    // Career calls still to fail. Each call compares the old value and then decrements: with 1,
    // the first call sees 1 and throws, leaving 0; the second sees 0 and succeeds.
    private var careerFailures = 0

    @Before
    fun setUp() = careerCreateSchedulers(timer)

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    // The profile entity's discipline selects the form rules; all other steps come from the shared
    // CareerSteps, so their entries land in one log.
    private fun feature(discipline: JustDisciplineEntity) = CareerCreateFeature(
        CareerCreateFeature.State(SportsmanProfileEntity(Experience.Amateur, discipline, jobStatus = null)),
        CreateUnsupportedDisciplineCareerUseCase(repository { _, args ->
            Completable.fromAction {
                val career = args[0] as UnsupportedDisciplineCareerEntity
                // The line is "career <nickname> <key>", so field 1 of a split is the nickname and
                // the text after the last space is the key.
                steps.log += "career ${career.nickname} ${args[1]}"
                // Logged before the throw, so a failed attempt still records the key it sent.
                if (careerFailures-- > 0) throw IOException("offline")
            }
        }),
        steps.createProfile,
        steps.refreshToken,
        steps.markFinished,
        steps.online
    )

    @Test
    fun createsTheProfileThenTheCareerThenMarksTheRegistrationFinished() {
        val esports = discipline(isEsports = true)
        val feature = feature(esports)
        val news = TestObserver<News>().also { feature.news.subscribe(it) }

        feature.accept(Wish.ChangeNickname("Neo"))
        feature.accept(Wish.CreateCareer)

        // Only each entry's first word is compared, since the keys differ from run to run.
        assertEquals(listOf("profile", "token", "career", "finished"), steps.log.map { it.substringBefore(' ') })
        // Entry 2 is the career line; its second field shows the typed nickname reached the
        // request.
        assertEquals("Neo", steps.log[2].split(' ')[1])
        assertEquals(esports, (news.values().single() as News.SportsmanCareerCreated).discipline)
        assertFalse(feature.state.isLoading)
    }

    @Test
    fun aRetryAfterAFailedCareerSendsTheSameKeysAgain() {
        careerFailures = 1
        val feature = feature(discipline(isMmo = true))
        val news = TestObserver<News>().also { feature.news.subscribe(it) }
        feature.accept(Wish.ChangeNickname("Neo"))

        feature.accept(Wish.CreateCareer)
        // The failed career leaves an error set, loading off and no news sent.
        assertNotNull(feature.state.error)
        assertFalse(feature.state.isLoading)
        news.assertNoValues()
        // Copied before clearing, because log is the same mutable list the fakes keep writing to.
        val firstAttempt = steps.log.toList()
        steps.log.clear()

        feature.accept(Wish.CreateCareer)
        // The retry repeats profile, token and career with exactly the same entries, keys
        // included, and only then adds "finished".
        assertEquals(firstAttempt + "finished", steps.log)
        // Profile key follows the first space; the career key follows the last space, past the
        // nickname.
        val (profileKey, careerKey) = firstAttempt[0].substringAfter(' ') to firstAttempt[2].substringAfterLast(' ')
        // Different keys show the profile and the career each carry their own.
        assertNotEquals(profileKey, careerKey)
        assertTrue(news.values().single() is News.SportsmanCareerCreated)
    }

    @Test
    fun theFormIsCheckedByTheDisciplineTypeBeforeAnyRequest() {
        // A classic sport needs a height in 90..220 and a weight in 30..200.
        val classic = feature(discipline(isClassic = true))
        // 80 lies below 90, and weight was never typed; the errors asserted next are the whole
        // list, in that order.
        classic.accept(Wish.ChangeHeight("80"))
        classic.accept(Wish.CreateCareer)
        assertEquals(
            listOf(ValidationError.MissingHeight, ValidationError.MissingWeight, ValidationError.InvalidWeight),
            classic.state.errors
        )

        // An esport needs a nickname of three characters or more.
        val esports = feature(discipline(isEsports = true))
        // Two characters, one short of the three a nickname needs.
        esports.accept(Wish.ChangeNickname("ab"))
        esports.accept(Wish.CreateCareer)
        assertEquals(listOf(ValidationError.NicknameTooShort), esports.state.errors)

        // An MMO's server may be left out, but not be shorter than three characters.
        val mmo = feature(discipline(isMmo = true))
        mmo.accept(Wish.ChangeNickname("Neo"))
        // "eu" is typed, so the server is checked even though it may be left out.
        mmo.accept(Wish.ChangeServer("eu"))
        mmo.accept(Wish.CreateCareer)
        assertEquals(listOf(ValidationError.ServerTooShort), mmo.state.errors)

        // No repository saw any call from the three refused forms.
        assertEquals(emptyList<String>(), steps.log)
        assertFalse(classic.state.isLoading || esports.state.isLoading || mmo.state.isLoading)
    }

    @Test
    fun aTypedHeightOrWeightOutOfRangeIsRefusedAndTheLastValueKept() {
        val feature = feature(discipline(isClassic = true))
        feature.accept(Wish.ChangeHeight("220"))
        // 221 is above 220: the typed value is refused, 220 stays in state and InvalidHeight is
        // flagged.
        feature.accept(Wish.ChangeHeight("221"))
        assertEquals(220, feature.state.height)
        assertEquals(listOf(ValidationError.InvalidHeight), feature.state.errors)

        // Text that is not a number leaves weight null and flags InvalidWeight.
        feature.accept(Wish.ChangeWeight("heavy"))
        assertEquals(null, feature.state.weight)
        assertEquals(listOf(ValidationError.InvalidWeight), feature.state.errors)

        // The next accepted edit clears the errors.
        feature.accept(Wish.ChangeWeight("75"))
        // An accepted edit replaces the error list with an empty one.
        assertEquals(75, feature.state.weight)
        assertEquals(emptyList<ValidationError>(), feature.state.errors)
    }
}
