/*
 * Runs PayWallFeature against stubbed billing and a backend that records what it is sent, and
 * checks which plans it offers and what it buys. The first test uses a store that lists three
 * plans, one already active. It then picks a plan and checks the store purchase, the token sent to
 * the backend and the news. The second test builds the same feature on RemoteBillingRepository
 * over an in-memory Room database and checks that nothing is offered, bought, sent or announced.
 * Both tests move main-thread work onto the test thread, so assertions can follow accept directly.
 */
package ooo.just.features.paywall

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import ooo.just.common.R
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.repo.RemoteBillingRepository
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.InnerPurchase
import ooo.just.domain.common.billing.SubscriptionDetail
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.billing.BuySubscriptionItemUseCase
import ooo.just.domain.usecases.billing.CheckExistActiveSubscriptionsUseCase
import ooo.just.domain.usecases.billing.QuerySubscriptionsProductInfoUseCase
import ooo.just.domain.usecases.billing.SendSubscriptionInfoToBackendUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.registration.answering
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The paywall offers the store's plans the user has not bought yet, and buys the one chosen. */
@RunWith(AndroidJUnit4::class)
class PayWallFeatureTest {

    /**
     * Every (subscriptionId, token) pair the feature hands to the backend, in call order; it stays
     * empty unless a purchase reached the send step.
     */
    private val sent = mutableListOf<Pair<String, String>>()

    /**
     * Only sendSubscriptionInfoToBackend is overridden; every other SubscriptionRepository call
     * goes to the delegate built by answering.
     */
    private val backend = object : SubscriptionRepository by answering<SubscriptionRepository>() {
        // fromAction records the pair only when the Completable is subscribed, so an entry in sent
        // shows the feature actually ran the send.
        override fun sendSubscriptionInfoToBackend(subscriptionId: String, token: String) =
            Completable.fromAction { sent += subscriptionId to token }
    }

    /**
     * Only productId, title and price vary between plans; isSelected starts false, so any true
     * flag seen later was set by the feature.
     */
    private fun plan(productId: String, title: Int, price: String) = SubscriptionDetail(
        isSelected = false, title = title, price = price, currencyType = CurrencyType.Usdt,
        scheduleType = ScheduleType.Month, sapCost = 0f, type = "subs", description = "",
        freeTrialPeriod = "", introductoryPrice = "", productId = productId, subscriptionPeriod = ""
    )

    /**
     * The four billing use cases share the given store, and the send use case writes to the
     * recording backend; the connection status always answers Connected.
     */
    private fun feature(billing: BillingRepository) = PayWallFeature(
        QuerySubscriptionsProductInfoUseCase(billing),
        BuySubscriptionItemUseCase(billing),
        CheckExistActiveSubscriptionsUseCase(billing),
        SendSubscriptionInfoToBackendUseCase(backend),
        GetInternetConnectionStatusUseCase(
            answering<InternetStateRepository>("getConnectionStatus" to Observable.just(ConnectionStatus.Connected))
        ),
    )

    @Before
    fun effectsOnTheTestThread() {
        // With trampoline in place of the main-thread scheduler, work scheduled there runs at once
        // on the test thread, so state and news are settled when accept returns.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Restores the default handlers so the replacement does not carry over into other tests.
        RxAndroidPlugins.reset()
    }

    @Test
    fun theActivePlanIsLeftOutAndTheChosenOneIsBought() {
        val year = plan("sportsmen_year_sub", R.string.one_year, "49.99 USD")
        val month = plan("sportsmen_month_sub", R.string.one_month, "9.99 USD")
        val halfYear = plan("sportsmen_half_year_sub", R.string.six_month, "29.99 USD")
        val bought = mutableListOf<String>()
        // The store lists year, month and half year, and reports month as already active.
        val store = object : BillingRepository by answering<BillingRepository>(
            "querySubscriptionsProductInfo" to Single.just(BillingEvent.Ok to listOf(year, month, halfYear)),
            "checkExistActiveSubscriptions" to Observable.just(listOf(month)),
        ) {
            // Records the product bought and answers Ok with a purchase carrying token-1, which
            // the test expects to reach the backend.
            override fun buySubscriptionItem(item: String): Single<Pair<BillingEvent, InnerPurchase?>> =
                Single.fromCallable {
                    bought += item
                    BillingEvent.Ok to InnerPurchase(item, "token-1", 0L)
                }
        }
        val feature = feature(store)
        // Subscribed before any wish, so every news item emitted during the test is recorded.
        val news = Observable.wrap(feature.news).test()

        assertEquals(listOf("sportsmen_month_sub"), feature.state.activeItems.map { it.productId })
        // The active month plan is left out; the other two come half year first, although the
        // store listed year first.
        assertEquals(listOf("sportsmen_half_year_sub", "sportsmen_year_sub"), feature.state.chooserItems.map { it.productId })
        // With no click yet, the first choice is the chosen one.
        assertEquals("sportsmen_half_year_sub", feature.state.chosenItem?.productId)

        // Choosing the last choice (year) moves the selection flag onto it, giving [false, true].
        feature.accept(PayWallFeature.Wish.ItemBuyChangeClicked(feature.state.chooserItems.last()))
        assertEquals(listOf(false, true), feature.state.chooserItems.map { it.isSelected })
        feature.accept(PayWallFeature.Wish.BuyClicked)

        // One purchase of the chosen id, then its token-1 sent to the backend, then a single
        // BuyingCompleted.
        assertEquals(listOf("sportsmen_year_sub"), bought)
        assertEquals(listOf("sportsmen_year_sub" to "token-1"), sent)
        assertEquals(listOf(PayWallFeature.News.BuyingCompleted), news.values())
    }

    /** The app's billing answers as for a store with nothing on sale: no plan, so buying buys nothing. */
    @Test
    fun withTheAppsBillingNothingIsOfferedOrBought() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // allowMainThreadQueries keeps Room from throwing when a query runs on the test's thread.
        val database = Room.inMemoryDatabaseBuilder(context, JustDatabase::class.java).allowMainThreadQueries().build()
        val feature = feature(RemoteBillingRepository(database))
        val news = Observable.wrap(feature.news).test()

        // BuyClicked arrives with no chosen item.
        feature.accept(PayWallFeature.Wish.BuyClicked)

        // With no plans from this repository there is nothing to choose, so buying emits no news
        // and sends nothing to the backend.
        assertEquals(emptyList<SubscriptionDetail>(), feature.state.chooserItems)
        assertNull(feature.state.chosenItem)
        assertEquals(emptyList<PayWallFeature.News>(), news.values())
        assertEquals(emptyList<Pair<String, String>>(), sent)
        database.close()
    }
}
