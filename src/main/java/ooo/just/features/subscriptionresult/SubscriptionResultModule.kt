/*
 * Registers, inside the SubscriptionResultFragment scope, one view and one bindings instance. The
 * bindings destructure five positional parameters. Only the subscription id and type reach
 * SubscriptionResultFeature, and Coordinator is taken from the wider graph.
 */
package ooo.just.features.subscriptionresult

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.billing.SubscriptionsType
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val subscriptionResultModule = module {
    scope<SubscriptionResultFragment> {
        // One view per fragment scope, shared with the fragment's mviView.
        scoped { SubscriptionResultView() }
        // The purchase's id and type go to the feature; the rest to the bindings.
        scoped<AndroidBindings<SubscriptionResultView>> { (owner: LifecycleOwner, navigationEvent: NavigationEvent?,
                                                            outEventId: String, subscriptionId: String,
                                                            subscriptionsType: SubscriptionsType) ->
            SubscriptionResultBindings(
                owner,
                get<SubscriptionResultFeature> { parametersOf(subscriptionId, subscriptionsType) },
                get<Coordinator>(),
                navigationEvent,
                outEventId
            )
        }
    }
}
