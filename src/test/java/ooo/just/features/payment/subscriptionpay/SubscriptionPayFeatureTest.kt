/*
 * Buys the Step plan through SubscriptionPayFeature with in-memory repositories. `createPurchase`
 * stores each purchase and numbers its payment by the count stored so far, and the browser fake
 * stores each URL it is asked to open. The tests check those two lists and the feature's news.
 * Only the main-thread scheduler is swapped for a trampoline, so a wish's effects have run before
 * `accept` returns. JUnit makes a new instance for each test, so the lists start empty each time.
 */
package ooo.just.features.payment.subscriptionpay

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionCostEntity
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.entities.mining.BalanceEntity
import ooo.just.domain.entities.mining.PaymentType
import ooo.just.domain.entities.mining.PurchaseEntity
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.entities.subscriptions.PurchaseResponseEntity
import ooo.just.domain.repo.FileRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.MiningRepository
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.billing.CancelSubscriptionUseCase
import ooo.just.domain.usecases.billing.CreatePurchaseUseCase
import ooo.just.domain.usecases.billing.GetLocalUserSubscriptionUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.mining.GetBalanceUseCase
import ooo.just.domain.usecases.share.OpenInBrowserUseCase
import ooo.just.features.registration.answering
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Paying for the Step plan: by card through the payment page, or with SAP from the balance. */
@RunWith(AndroidJUnit4::class)
class SubscriptionPayFeatureTest {

    /**
     * Two cost entries: Month and TheeMonth. The SAP test treats the last value of the TheeMonth
     * entry, 4000, as the plan's SAP price.
     */
    private val step = SubscriptionEntity(
        "step", SubscriptionsType.Step, CurrencyType.Rub, "", "", "Step",
        listOf(
            SubscriptionCostEntity(ScheduleType.Month, 199f, "0", 249f, 1500f),
            SubscriptionCostEntity(ScheduleType.TheeMonth, 499f, "20", 599f, 4000f),
        )
    )

    /**
     * Every PurchaseEntity sent to `createPurchase`, in order.
     */
    private val purchases = mutableListOf<PurchaseEntity>()
    /**
     * Every URL passed to the browser fake.
     */
    private val opened = mutableListOf<String>()

    /** The user has no subscription yet, as the server answers an unpaid user. */
    private val subscriptions = object : SubscriptionRepository by answering<SubscriptionRepository>(
        "getLocalUserSubscription" to Single.just(
            UserSubscriptionEntity("", SubscriptionsType.NoSubscription, CurrencyType.Rub, ScheduleType.Month, 0f, "", "")
        )
    ) {
        // Runs only when subscribed. The id and URL use the count after adding, so the first
        // purchase gets "payment-1" and ".../pay/payment-1".
        override fun createPurchase(purchaseEntity: PurchaseEntity, idempotencyKey: String) = Single.fromCallable {
            purchases += purchaseEntity
            PurchaseResponseEntity("payment-${purchases.size}", 199f, CurrencyType.Rub, "", "", "atmos", "card",
                purchaseEntity.scheduleType, "http://127.0.0.1/pay/payment-${purchases.size}")
        }
    }

    /**
     * Each call builds a feature whose balance fake reports `sap` as the first field of
     * BalanceEntity. All the other repositories are the same for both tests.
     */
    private fun feature(sap: Float) = SubscriptionPayFeature(
        SubscriptionPayFeature.State(step),
        CreatePurchaseUseCase(subscriptions),
        CancelSubscriptionUseCase(subscriptions),
        OpenInBrowserUseCase(object : FileRepository by answering<FileRepository>() {
            override fun openInBrowser(url: String) = Completable.fromAction { opened += url }
        }),
        GetLocalUserSubscriptionUseCase(subscriptions),
        GetBalanceUseCase(answering<MiningRepository>(
            "getBalance" to Single.just(BalanceEntity(sap, 40f, 0f, 0, 0.001f, 0.001f, 1440, "", 0f))
        )),
        GetInternetConnectionStatusUseCase(
            answering<InternetStateRepository>("getConnectionStatus" to Observable.just(ConnectionStatus.Connected))
        ),
    )

    @Before
    fun effectsOnTheTestThread() {
        // Only the main-thread handler is set; the init handler keeps its default.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Restores the default schedulers for later tests.
        RxAndroidPlugins.reset()
    }

    @Test
    fun aCardPaymentBuysTheChosenPlanOnThePaymentPageAndThenShowsItsResult() {
        val feature = feature(sap = 0f)
        val news = Observable.wrap(feature.news).test()
        // `single` finds the Month entry in the state's list; it throws if there is none or more
        // than one.
        val month = feature.state.subscriptionPayItem.subscriptionsList.single { it.scheduleType == ScheduleType.Month }

        // The Month plan must be chosen before buying; without this the feature buys the plan
        // chosen at first.
        feature.accept(SubscriptionPayFeature.Wish.ItemBuyChangeClicked(month))
        feature.accept(SubscriptionPayFeature.Wish.BuyClicked(PaymentType.Atmos))

        // One purchase of the Month plan, by card and not by SAP.
        assertEquals(listOf("step" to ScheduleType.Month), purchases.map { it.id to it.scheduleType })
        assertEquals(listOf(false), purchases.map { it.isSapPayment })
        // The URL from the purchase response was opened, which shows the card path goes through
        // the payment page.
        assertEquals(listOf("http://127.0.0.1/pay/payment-1"), opened)
        val result = news.values().single() as SubscriptionPayFeature.News.MoveToResultScreen
        // The news carries the payment id from the response as the subscription id, together with
        // the Step type.
        assertEquals("payment-1" to SubscriptionsType.Step, result.subscriptionId to result.subscriptionsType)
    }

    /** The three-month plan, chosen at first, costs 4000 SAP: a smaller balance buys nothing. */
    @Test
    fun paymentInSapNeedsTheBalanceToCoverThePlan() {
        // One SAP short of 4000. The purchase is refused, and the SAP dialog flag is set instead.
        val poor = feature(sap = 3999f)
        poor.accept(SubscriptionPayFeature.Wish.BuyClicked(PaymentType.JustFunds))
        assertTrue(poor.state.isSapValueDialogShow)
        assertEquals(emptyList<PurchaseEntity>(), purchases)

        // A balance of exactly 4000 is enough, so a balance equal to the price passes the check.
        val rich = feature(sap = 4000f)
        val news = Observable.wrap(rich.news).test()
        rich.accept(SubscriptionPayFeature.Wish.BuyClicked(PaymentType.JustFunds))
        // No plan was chosen in this test, so the purchase is of the TheeMonth plan, marked as a
        // SAP payment.
        assertEquals(listOf(ScheduleType.TheeMonth to true), purchases.map { it.scheduleType to it.isSapPayment })
        // A SAP payment takes no payment page.
        assertEquals(emptyList<String>(), opened)
        // Even without a payment page, the feature still moves on to the result screen.
        assertTrue(news.values().single() is SubscriptionPayFeature.News.MoveToResultScreen)
    }
}
