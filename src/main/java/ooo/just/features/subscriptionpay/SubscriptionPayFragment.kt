/*
 * Hosts the payment of one subscription. newInstance stores a follow-up navigation event, the
 * subscription and an optional out-event id as arguments, and the fragment later passes them to
 * Koin to build its bindings. onCreate sets the bindings up with the view and registers the view
 * as a lifecycle observer. onCreateView lets the view build its own layout from this fragment, and
 * onDestroy removes the observer.
 */
package ooo.just.features.subscriptionpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SubscriptionParcelize
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.features.payment.subscriptionpay.SubscriptionPayView
import ooo.just.justapp.navigation.NavigationEventParcelize
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

/**
 * The payment of one subscription. Its view and bindings live in this fragment's Koin scope.
 */
class SubscriptionPayFragment : ScopeFragment() {

    /**
     * Null only when no argument was stored; newInstance always stores a wrapper, even around a
     * null event.
     */
    private var navigationEventParcelize: NavigationEventParcelize? by argument()
    private var subscription: SubscriptionParcelize by argumentNotNull()
    private var outEventId: String? by argument()

    private val mviView: SubscriptionPayView by inject()

    /**
     * Order must match the destructuring in subscriptionPayModule.
     */
    private val bindings: AndroidBindings<SubscriptionPayView> by inject {
        // A null wrapper and a null wrapped event both pass null as the navigation event.
        parametersOf(this, navigationEventParcelize?.navigationEvent, subscription.entity, outEventId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first reads of bindings and mviView happen here, which resolves both from this
        // fragment's scope.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = mviView.createView(this)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            navigationEvent: NavigationEvent?,
            subscriptionEntity: SubscriptionEntity,
            outEventId: String?
        ) = SubscriptionPayFragment().apply {
            navigationEventParcelize = NavigationEventParcelize(navigationEvent)
            subscription = SubscriptionParcelize(subscriptionEntity)
            // The this. qualifier is needed because the parameter shadows the property.
            this.outEventId = outEventId
        }
    }
}
