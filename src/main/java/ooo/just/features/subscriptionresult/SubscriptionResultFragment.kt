/*
 * Hosts the status of one purchase. newInstance stores the follow-up navigation event, the
 * out-event id, the subscription id and its type as arguments, and Koin builds the bindings from
 * them on first use. onCreate sets the bindings up with the view and registers the view as a
 * lifecycle observer. onCreateView lets the view inflate itself from this fragment, and onDestroy
 * removes the observer.
 */
package ooo.just.features.subscriptionresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.justapp.navigation.NavigationEventParcelize
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

/**
 * The status of one purchase. Its view and bindings live in this fragment's Koin scope.
 */
class SubscriptionResultFragment : ScopeFragment() {

    /**
     * Null only if nothing was stored; newInstance always stores a wrapper, even around a null
     * event.
     */
    private var navigationEventParcelize: NavigationEventParcelize? by argument()
    private var outEventId: String by argumentNotNull()
    private var subscriptionId: String by argumentNotNull()
    private var subscriptionsType: SubscriptionsType by argumentNotNull()

    private val mviView: SubscriptionResultView by inject()

    /**
     * Order must match the destructuring in subscriptionResultModule.
     */
    private val bindings: AndroidBindings<SubscriptionResultView> by inject {
        // Five positional parameters; a null wrapper and a null wrapped event both pass null.
        parametersOf(this, navigationEventParcelize?.navigationEvent, outEventId, subscriptionId, subscriptionsType)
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
            outEventId: String,
            subscriptionId: String,
            subscriptionsType: SubscriptionsType
        ) = SubscriptionResultFragment().apply {
            // Wrapped so that a null event can still be stored as an argument.
            navigationEventParcelize = NavigationEventParcelize(navigationEvent)
            this.outEventId = outEventId
            this.subscriptionId = subscriptionId
            this.subscriptionsType = subscriptionsType
        }
    }
}
