/*
 * Registers, inside the SubscriptionPayFragment scope, one view and one bindings instance that
 * live as long as that scope. The bindings are built from four positional parameters. The
 * subscription is passed on to resolve SubscriptionPayFeature, while SharedFeature and Coordinator
 * come from the wider graph.
 */
package ooo.just.features.subscriptionpay

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.features.payment.subscriptionpay.SubscriptionPayFeature
import ooo.just.features.payment.subscriptionpay.SubscriptionPayView
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val subscriptionPayModule = module {
    scope<SubscriptionPayFragment> {
        // One view per fragment scope; the fragment's mviView is this same instance.
        scoped { SubscriptionPayView() }
        // The subscription being paid goes to the feature; the rest to the bindings.
        scoped<AndroidBindings<SubscriptionPayView>> { (owner: LifecycleOwner, navigationEvent: NavigationEvent?,
                                                         subscriptionEntity: SubscriptionEntity, outEventId: String?) ->
            SubscriptionPayBindings(
                owner,
                get<SubscriptionPayFeature> { parametersOf(subscriptionEntity) },
                get<SharedFeature>(),
                get<Coordinator>(),
                navigationEvent,
                outEventId
            )
        }
    }
}
