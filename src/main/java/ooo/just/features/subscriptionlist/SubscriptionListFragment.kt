/*
 * Hosts the subscription list screen. The fragment reads an optional navigation event and an
 * out-event id from its arguments and injects a scoped view and bindings from its Koin scope. In
 * onCreate it connects the bindings to the view and registers the view as a lifecycle observer,
 * removing it again in onDestroy. The bindings receive the fragment as lifecycle owner plus both
 * arguments, so the arguments must be set, as newInstance does, before onCreate.
 */
package ooo.just.features.subscriptionlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.NavigationEvent
import ooo.just.justapp.navigation.NavigationEventParcelize
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull

internal class SubscriptionListFragment : ScopeFragment() {

    private var navigationEventParcelize: NavigationEventParcelize? by argument()

    private var outEventId: String by argumentNotNull()

    private val mviView: SubscriptionListView by inject()
    /**
     * Lazy injection: the parameters are read on first access in onCreate, after the arguments
     * have been restored.
     */
    private val bindings: AndroidBindings<SubscriptionListView> by inject {
        parametersOf(
            this,
            navigationEventParcelize?.navigationEvent,
            outEventId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
            outEventId: String
        ): SubscriptionListFragment {
            return SubscriptionListFragment().also {
                // The event may be null, but the holder is always created, so only the event
                // inside it can be missing.
                it.navigationEventParcelize = NavigationEventParcelize(navigationEvent)
                it.outEventId = outEventId
            }
        }
    }
}
