/*
 * Checks that creating a basketball career continues when creating the sportsman profile fails
 * with the backend's "already have sportsman profile" error. CareerSteps supplies the profile,
 * token, finish and online steps and a shared log each of them appends to. The career use case's
 * repository appends to the same log, so the order of the steps and the career's arguments are
 * read from it afterwards. Scheduler plugins are set before each test and reset after it.
 */
package ooo.just.features.basketballcareercreate

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.observers.TestObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import ooo.just.domain.common.Experience
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.error.ErrorFromBackend
import ooo.just.domain.errors.BackendError
import ooo.just.domain.usecases.career.CreateBasketballCareerUseCase
import ooo.just.features.basketballcareercreate.BasketballCareerCreateFeature.News
import ooo.just.features.basketballcareercreate.BasketballCareerCreateFeature.Wish
import ooo.just.features.careercreate.CareerSteps
import ooo.just.features.careercreate.careerCreateSchedulers
import ooo.just.features.careercreate.discipline
import ooo.just.features.repository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The AndroidJUnit4 runner gives the feature the Android runtime it needs.
 */
@RunWith(AndroidJUnit4::class)
class BasketballCareerCreateFeatureTest {

    /**
     * Sets the shared career test schedulers with a TestScheduler that this test never advances.
     */
    @Before
    fun setUp() = careerCreateSchedulers(TestScheduler())

    @After
    fun tearDown() {
        // Both plugin sets are reset, so later tests do not inherit these schedulers.
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /**
     * Coming back to the form after a failure starts a new feature with new keys: the profile
     * made the first time is then reported as existing, and the career goes on.
     */
    @Test
    fun aProfileThatAlreadyExistsDoesNotStopTheCareer() {
        // The profile step fails with this error, as it would for a profile made in an earlier
        // attempt.
        val steps = CareerSteps(BackendError(ErrorFromBackend(null, status = "You already have sportsman profile")))
        // The step use cases are passed in the order the constructor takes them: profile creation,
        // token refresh, finish marking and online state.
        val feature = BasketballCareerCreateFeature(
            BasketballCareerCreateFeature.State(
                SportsmanProfileEntity(Experience.Professional, discipline(isClassic = true), jobStatus = null)
            ),
            CreateBasketballCareerUseCase(repository { _, args ->
                Completable.fromAction { steps.log += "career ${args[0]} ${args[4]}" }
            }),
            steps.createProfile,
            steps.refreshToken,
            steps.markFinished,
            steps.online
        )
        // Subscribed before any wish is sent, so no news is missed.
        val news = TestObserver<News>().also { feature.news.subscribe(it) }

        feature.accept(Wish.ChangeHeight("198"))
        feature.accept(Wish.ChangeWeight("95"))
        feature.accept(Wish.CreateCareer)

        // substringBefore(' ') drops the arguments, for example "career 198 95" becomes "career".
        // The failed profile step is still followed by the token refresh, the career and the
        // finish.
        assertEquals(listOf("profile", "token", "career", "finished"), steps.log.map { it.substringBefore(' ') })
        assertEquals("career 198 95", steps.log[2])
        // assertValue requires exactly one news, the career being created, so the profile error
        // emits nothing.
        news.assertValue(News.SportsmanCareerCreated)
    }
}
