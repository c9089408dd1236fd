/*
 * Tests the wallet's paged history with a MiningRepository built by answering, which scripts
 * getBalance. Its getHistory is overridden to page through the history list and log each limit and
 * offset into pages. The other repositories come from answering with fixed answers per method
 * name. The main thread scheduler is trampoline, so each wish's loading has finished when accept
 * returns and the state can be read at once.
 */
package ooo.just.features.wallet

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import ooo.just.composeui.items.BannerItem
import ooo.just.composeui.items.HistoryItem
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.common.mining.TransactionOperation
import ooo.just.domain.entities.mining.BalanceEntity
import ooo.just.domain.entities.mining.HistoryEntity
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.MiningRepository
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.GetUserAliasUseCase
import ooo.just.domain.usecases.GetUserFromDbUseCase
import ooo.just.domain.usecases.GetUserUseCase
import ooo.just.domain.usecases.billing.GetLocalUserSubscriptionUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.mining.GetBalanceUseCase
import ooo.just.domain.usecases.mining.GetHistoryUseCase
import ooo.just.features.registration.answering
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The wallet's history comes in pages of 50, from the first page each time the screen shows. */
@RunWith(AndroidJUnit4::class)
class WalletFeatureTest {

    /** The user's operations on the server, newest first. */
    private val history = mutableListOf<HistoryEntity>()
    /**
     * Each (limit, offset) pair that getHistory was subscribed with, in order.
     */
    private val pages = mutableListOf<Pair<Int, Int>>()

    private val mining = object : MiningRepository by answering<MiningRepository>(
        "getBalance" to Single.just(BalanceEntity(120f, 40f, 0f, 0, 0.001f, 0.001f, 1440, "", 0f))
    ) {
        // fromCallable defers the work, so a pair is logged and the page cut only when the use
        // case subscribes, not when getHistory is called.
        override fun getHistory(limit: Int, offset: Int) = Single.fromCallable {
            pages += limit to offset
            // With 70 operations, offset 0 gives 50 and offset 50 gives the last 20; an empty list
            // gives an empty page.
            history.drop(offset).take(limit)
        }
    }

    private fun feature() = WalletFeature(
        GetBalanceUseCase(mining),
        GetHistoryUseCase(mining),
        GetUserUseCase(answering<UserRepository>()),
        GetUserAliasUseCase(answering<AuthRepository>("getAlias" to "user-1")),
        GetUserFromDbUseCase(answering<UserRepository>("getUserFromDb" to Observable.empty<Any>())),
        GetLocalUserSubscriptionUseCase(answering<SubscriptionRepository>(
            "getLocalUserSubscription" to Single.just(
                UserSubscriptionEntity("", SubscriptionsType.NoSubscription, CurrencyType.Rub, ScheduleType.Month, 0f, "", "")
            )
        )),
        GetInternetConnectionStatusUseCase(
            answering<InternetStateRepository>("getConnectionStatus" to Observable.just(ConnectionStatus.Connected))
        ),
    )

    /**
     * Builds count identical accruals of 15. The day digit cycles 1 through 9 via it % 9 + 1, so
     * each timestamp keeps a single-digit day.
     */
    private fun operations(count: Int) =
        List(count) { HistoryEntity("2024-01-0${it % 9 + 1} 10:00:00", TransactionOperation.Accrual, null, "Walking", "earning", 15f) }

    @Before
    fun effectsOnTheTestThread() {
        // Only the main thread scheduler is swapped, so the feature's main thread work runs on the
        // test thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxAndroidPlugins.reset()
    }

    @Test
    fun pagesAreAskedForUntilOneComesBackShort() {
        history += operations(70)
        val feature = feature()

        // OnResume asks for the first page, 50 from offset 0. The first LoadMore gets the next 20,
        // fewer than 50, so the second LoadMore asks for nothing.
        feature.accept(WalletFeature.Wish.OnResume)
        feature.accept(WalletFeature.Wish.LoadMoreHistoryTransactions)
        feature.accept(WalletFeature.Wish.LoadMoreHistoryTransactions)

        assertEquals(listOf(50 to 0, 50 to 50), pages)
        // filterIsInstance counts only the operation rows, all 70 across both pages.
        assertEquals(70, feature.state.historyItems.filterIsInstance<HistoryItem>().size)
        // An accrual of 15f shows as "+ 15.0".
        assertEquals("+ 15.0", (feature.state.historyItems.first() as HistoryItem).sap)

        // Shown again, the wallet starts over from the first page.
        feature.accept(WalletFeature.Wish.OnResume)
        assertEquals(listOf(50 to 0, 50 to 50, 50 to 0), pages)
        // The list is replaced, not appended to, so it holds the first page alone: 50 items.
        assertEquals(50, feature.state.historyItems.size)
    }

    /** An empty history shows the promo banner in its place, and asks for no more pages. */
    @Test
    fun anEmptyHistoryShowsTheBanner() {
        val feature = feature()

        feature.accept(WalletFeature.Wish.OnResume)
        feature.accept(WalletFeature.Wish.LoadMoreHistoryTransactions)

        // When the first page is empty, the banner stands alone in the list.
        assertEquals(listOf<Any>(BannerItem), feature.state.historyItems)
        // An empty first page counts as short, so LoadMore asks for no second page.
        assertEquals(listOf(50 to 0), pages)
    }
}
