package ooo.just.features.subscriptionlist

import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.ShowSubscriptionStatusNavigationEvent
import ooo.just.composeui.items.ChangeSubscriptionItem
import ooo.just.composeui.items.SubscriptionItem
import ooo.just.composeui.items.TariffItem
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.common.billing.InnerPurchase
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.usecases.billing.GetUserSubscriptionFromServerUseCase
import ooo.just.features.currentsubscription.CurrentSubscriptionFragment
import ooo.just.features.currentsubscription.CurrentSubscriptionView
import ooo.just.features.registration.answering
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import ooo.just.justapp.billing.BillingFeature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** Subscriptions, as the app's modules build them, for a user signed in on the backend stand-in (unpaid unless granted here). */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class SubscriptionsTest {

    private val app = SignedInApp("ivan")

    @After
    fun stop() = app.close()

    /** Subscription list: the server's plans are offered, and the one chosen opens its payment. */
    @Test
    fun theServersPlansAreOfferedAndTheChosenOneOpens() {
        val feature = app.get<SubscriptionListFeature>()
        val news = mutableListOf<SubscriptionListFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }
        assertTrue(app.await { feature.state.subscriptions.isNotEmpty() })
        val plans = feature.state.subscriptions.map { (it as SubscriptionItem).subscriptionEntity }
        assertEquals(listOf("free", "step", "run", "drive", "pro"), plans.map { it.id })

        feature.accept(SubscriptionListFeature.Wish.SubscriptionSelected(plans[1]))

        assertTrue(app.await { news.isNotEmpty() })
        assertEquals(plans[1], (news.single() as SubscriptionListFeature.News.OpenSubscriptionScreen).subscriptionEntity)
    }

    /** Current subscription: once the server's subscription is taken in, its plan is shown, and changing it opens the plans. */
    @Test
    fun theSubscriptionTakenFromTheServerIsShownAndCanBeChanged() {
        app.backend.grantSubscription("ivan", "step", 30)
        app.get<GetUserSubscriptionFromServerUseCase>()().blockingGet()

        app.withMain { screen ->
            app.get<Coordinator>().accept(ShowSubscriptionStatusNavigationEvent(null, "")) // what the settings' subscription item sends
            assertTrue(app.await { screen() is CurrentSubscriptionFragment })
            val view = (screen() as ScopeFragment).scope.get<CurrentSubscriptionView>()
            val shown = { (view.states as BehaviorRelay).value?.items.orEmpty() }
            assertTrue(app.await { ChangeSubscriptionItem in shown() })
            assertEquals(SubscriptionsType.Step, (shown().first() as TariffItem).userSubscriptionEntity.subscriptionsType)

            view.uiEvents.accept(CurrentSubscriptionView.UiEvent.Subscribe) // what the change-plan card sends
            assertTrue(app.await { screen() is SubscriptionListFragment })
        }
    }

    /**
     * Google Play billing: on resume, once the store is connected, its active purchase is
     * sent to the server (which can't verify it here, and answers 402).
     */
    @Test
    fun anActivePurchaseIsSentToTheServer() {
        loadKoinModules(module {
            single<BillingRepository> {
                answering(
                    "connectToServer" to Observable.just(ConnectionStatus.Connected),
                    "queryActiveSubscriptions" to Single.just(BillingEvent.Ok to listOf(InnerPurchase("step", "token", 1L)))
                )
            }
        })
        val feature = app.get<BillingFeature>()

        feature.accept(BillingFeature.Wish.OnResume(Robolectric.buildActivity(AppCompatActivity::class.java).get()))

        assertTrue(app.await { feature.state.error != null })
        assertEquals(402, (feature.state.error as HttpException).code())
    }
}
