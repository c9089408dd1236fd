/*
 * Registers, per fragment scope, one view and one bindings instance. The bindings take the owner,
 * event and out-event id from the fragment's parametersOf, and resolve two more dependencies by
 * type.
 */
package ooo.just.features.subscriptionlist

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.NavigationEvent
import org.koin.dsl.module

val subscriptionListModule = module {
    scope<SubscriptionListFragment> {
        scoped {
            SubscriptionListView()
        }
        // The destructured parameters are matched by position, so their order must follow the
        // fragment's parametersOf call.
        scoped<AndroidBindings<SubscriptionListView>> { (owner: LifecycleOwner, event: NavigationEvent, outEventId: String) ->
            SubscriptionListBindings(
                owner,
                get(),
                get(),
                event,
                outEventId
            )
        }
    }
}
