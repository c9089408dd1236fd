/*
 * Checks that removing a club member deletes that sportsman by his id, leaves the rest of the club
 * in state, and emits one list-change news. The feature runs over a club repository whose lambda
 * logs each call as its method name plus first argument. That lambda answers getClubSportsmen with
 * ann and bob and answers any other method with a completed Completable. The three wishes must
 * come in order: showing the options menu for bob picks him, and the next two wishes ask for and
 * then confirm the removal.
 */
package ooo.just.features.sportsmen

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.observers.TestObserver
import io.reactivex.schedulers.Schedulers
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.sportclub.GetClubSportsmenUseCase
import ooo.just.domain.usecases.sportclub.RemoveSportsmenRequestUseCase
import ooo.just.features.repository
import ooo.just.features.sportsmen.SportsmenFeature.News
import ooo.just.features.sportsmen.SportsmenFeature.State
import ooo.just.features.sportsmen.SportsmenFeature.Wish
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A club's sportsmen, as its manager removes one from the club. */
@RunWith(AndroidJUnit4::class)
class SportsmenFeatureTest {

    /**
     * Drops the main-thread handler after each test, so the trampoline set inside the test does
     * not carry over to other test classes.
     */
    @After
    fun tearDown() = RxAndroidPlugins.reset()

    @Test
    fun `removing a sportsman deletes him from the club by his id and tells the club's screens`() {
        // With the main thread swapped for a trampoline, work the feature observes on the main
        // thread runs inside accept, so the asserts can follow the wishes at once.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val ann = UserEntity(id = "u1", alias = "ann", userDescription = "", avatarUrl = null)
        val bob = UserEntity(id = "u2", alias = "bob", userDescription = "", avatarUrl = null)
        val calls = mutableListOf<String>()
        // Each call is logged as "method firstArg". The load logs "getClubSportsmen club" from the
        // state's alias, and the removal logs the sportsman's id.
        val clubs = repository<ClubsRepository> { method, args ->
            calls += "$method ${args.first()}"
            if (method == "getClubSportsmen") Single.just(listOf(ann, bob)) else Completable.complete()
        }
        // The connection status is always Connected.
        val online = repository<InternetStateRepository> { _, _ -> Observable.just(ConnectionStatus.Connected) }
        val feature = SportsmenFeature(
            State(alias = "club"),
            GetClubSportsmenUseCase(clubs),
            RemoveSportsmenRequestUseCase(clubs),
            GetInternetConnectionStatusUseCase(online)
        )
        // The observer subscribes before any wish, so news from the removal is caught.
        val news = TestObserver<News>()
        feature.news.subscribe(news)

        // Bob is chosen here, and the removal below acts on him and not on ann.
        feature.accept(Wish.ShowOptionsMenu(bob))
        feature.accept(Wish.WantRemoveFromMembers)
        feature.accept(Wish.RemoveFromMembers)

        // Exactly two calls in this order: the load by the club alias "club", then the removal by
        // id "u2" and not by bob's alias.
        assertEquals(listOf("getClubSportsmen club", "removeSportsmanRequest u2"), calls)
        // Only bob is gone from the state's list, so ann is what remains.
        assertEquals(listOf(ann), feature.state.sportsmen)
        // Counts list-change news, so other news kinds do not affect the assert, but a second list
        // change would.
        assertEquals(1, news.values().count { it == News.SportsmenListChange })
    }
}
