/*
 * Drives the subscription result feature's polling with virtual time: the computation scheduler is
 * swapped for clock, so no request is made until twoSecondsLater advances it. The in-test
 * SubscriptionRepository answers from two queues, statuses and subscriptionIds, and each request
 * takes the head. A request past the end of a queue makes the Single fail, because removeAt(0)
 * throws on an empty list. Paid plans are followed through payment-status requests for the state's
 * subscriptionId, recorded in asked. The free plan is followed through the user's subscription
 * instead.
 */
package ooo.just.features.subscriptionresult

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.PaymentStatus
import ooo.just.domain.common.billing.PaymentStatusEntity
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.repo.FileRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.appsflyer.AppsFlyerPurchaseSubscriptionEventSendUseCase
import ooo.just.domain.usecases.billing.GetPaymentStatusUseCase
import ooo.just.domain.usecases.billing.GetUserSubscriptionFromServerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.share.SendEmailUseCase
import ooo.just.features.registration.answering
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The result screen asks the server for the purchase's status every two seconds until it is final. */
@RunWith(AndroidJUnit4::class)
class SubscriptionResultFeatureTest {

    /**
     * Virtual clock for every computation-scheduler timer; nothing fires until it is advanced.
     */
    private val clock = TestScheduler()

    /** The payment status the server answers, one a request. */
    private val statuses = mutableListOf<PaymentStatus>()
    /**
     * Ids passed to each payment-status request, in order. The id is added before the queue is
     * read, so a request that fails on an empty queue is still counted.
     */
    private val asked = mutableListOf<String>()

    /** The user's subscription id on the server, one a request ("" while there is none). */
    private val subscriptionIds = mutableListOf<String>()

    /**
     * Only the two methods below are written here; every other SubscriptionRepository method is
     * delegated to answering<SubscriptionRepository>().
     */
    private val subscriptions = object : SubscriptionRepository by answering<SubscriptionRepository>() {
        // Each request consumes one queued status. With [Pending, Paid] queued, the first request
        // gets Pending, the second gets Paid, and a third would fail.
        override fun getPaymentStatusFromServer(id: String): Single<PaymentStatusEntity> =
            Single.fromCallable { asked += id; PaymentStatusEntity(statuses.removeAt(0)) }

        // Consumes one queued id per request; the remaining fields are fixed values that the
        // assertions never read.
        override fun getUserSubscriptionFromServer(): Single<UserSubscriptionEntity> = Single.fromCallable {
            UserSubscriptionEntity(subscriptionIds.removeAt(0), SubscriptionsType.Free, CurrencyType.Sap,
                ScheduleType.Month, 0f, "", "")
        }
    }

    /**
     * Runs before each test, and so before the feature builds its timers inside the test body.
     */
    @Before
    fun schedulers() {
        // Time-based operators that default to the computation scheduler now wait on clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Removes both handlers so later tests get the real schedulers back.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Each test builds its own feature with the plan type it checks. The state's subscriptionId
     * "payment-7" is the id that payment-status requests carry.
     */
    private fun feature(type: SubscriptionsType) = SubscriptionResultFeature(
        SubscriptionResultFeature.State(subscriptionId = "payment-7", subscriptionsType = type),
        AppsFlyerPurchaseSubscriptionEventSendUseCase(ApplicationProvider.getApplicationContext()),
        GetPaymentStatusUseCase(subscriptions),
        GetUserSubscriptionFromServerUseCase(subscriptions),
        SendEmailUseCase(answering<FileRepository>("sendEmail" to Completable.complete())),
        GetInternetConnectionStatusUseCase(
            answering<InternetStateRepository>("getConnectionStatus" to Observable.just(ConnectionStatus.Connected))
        ),
    )

    /**
     * One step of two seconds, the polling period stated in the class comment.
     */
    private fun twoSecondsLater() = clock.advanceTimeBy(2, TimeUnit.SECONDS)

    @Test
    fun aPendingPaymentKeepsTheLoaderUntilItIsPaidAndThenIsNoLongerAskedFor() {
        // Two answers are queued: Pending first, then Paid.
        statuses += listOf(PaymentStatus.Pending, PaymentStatus.Paid)
        val feature = feature(SubscriptionsType.Pro)

        // The first poll gets Pending, so the status is still Loading.
        twoSecondsLater()
        assertEquals(SubscriptionStatus.Loading, feature.state.subscriptionStatus)
        twoSecondsLater()
        // The second poll gets Paid, which turns the status into Confirm.
        assertEquals(SubscriptionStatus.Confirm, feature.state.subscriptionStatus)
        // Two more periods pass. If polling had gone on, these would add more ids to asked.
        twoSecondsLater()
        twoSecondsLater()
        // Only two requests were made, so polling stopped once Paid came back.
        assertEquals(listOf("payment-7", "payment-7"), asked)
    }

    @Test
    fun aCanceledOrFailedPaymentShowsTheCancelPage() {
        // Each status gets a fresh feature and one queued answer, so each case sees a single
        // request.
        for (status in listOf(PaymentStatus.Canceled, PaymentStatus.Failed)) {
            statuses += status
            val feature = feature(SubscriptionsType.Step)
            twoSecondsLater()
            // The status name is the failure message, so a failure shows which of the two statuses
            // broke.
            assertEquals(status.name, SubscriptionStatus.Cancel, feature.state.subscriptionStatus)
            // The feature is disposed before the next one is built. Any timer it still holds on
            // the shared clock then cannot take the next case's queued status.
            feature.dispose()
        }
    }

    /** A free plan has no payment to ask about: it is confirmed once the server holds the subscription. */
    @Test
    fun aFreePlanIsConfirmedWhenTheServerHoldsTheSubscription() {
        // The first request finds no subscription ("") and the second finds "subscription-1".
        subscriptionIds += listOf("", "subscription-1")
        val feature = feature(SubscriptionsType.Free)

        // One period with no subscription leaves the status at Loading.
        twoSecondsLater()
        assertEquals(SubscriptionStatus.Loading, feature.state.subscriptionStatus)
        // At the second period the subscription id is present, so the status is Confirm.
        twoSecondsLater()
        assertEquals(SubscriptionStatus.Confirm, feature.state.subscriptionStatus)
        // A free plan never asks for a payment status, so asked stays empty.
        assertEquals(emptyList<String>(), asked)
    }
}
