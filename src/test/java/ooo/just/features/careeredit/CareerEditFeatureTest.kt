package ooo.just.features.careeredit

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import ooo.just.domain.common.ConnectionStatus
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class CareerEditFeatureTest {

    private val saved = mutableListOf<UnsupportedDisciplineCareerEntity>()

    private inline fun <reified T> repository(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            when (method.returnType) {
                // Recorded when subscribed to, as a request is sent only then.
                Completable::class.java -> Completable.fromAction {
                    (args?.firstOrNull() as? UnsupportedDisciplineCareerEntity)?.let { saved += it }
                }
                Observable::class.java -> Observable.just(ConnectionStatus.Connected)
                else -> throw UnsupportedOperationException(method.name)
            }
        } as T

    @Before
    fun setUp() {
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
    }

    @After
    fun tearDown() {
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
        val feature = CareerEditFeature(
            CareerEditFeature.State(
                sportsmanProfile = SportsmanProfileEntity(
                    experience = Experience.Amateur,
                    discipline = mmo,
                    jobStatus = JobStatus.Free
                ),
                career = UnsupportedDisciplineCareerEntity(nickname = "hero", server = "Aden")
            ),
            SaveSportsmanInfoUseCase(repository<SportsmanProfileRepository>()),
            SaveUnsupportedDisciplineCareerUseCase(repository<SportsmanCareerRepository>()),
            GetInternetConnectionStatusUseCase(repository<InternetStateRepository>())
        )

        feature.accept(Wish.ChangeNickname("ab"))

        assertEquals(listOf(ValidationError.NicknameTooShort), feature.state.errors)
        assertEquals(emptyList<UnsupportedDisciplineCareerEntity>(), saved)

        feature.accept(Wish.ChangeNickname("arcane"))

        assertEquals(emptyList<ValidationError>(), feature.state.errors)
        assertEquals(listOf("arcane" to "Aden"), saved.map { it.nickname to it.server })
    }
}
