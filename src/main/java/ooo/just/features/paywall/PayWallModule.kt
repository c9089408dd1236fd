/*
 * Registers Koin definitions scoped to PayWallFragment: one PayWallView per scope, and
 * PayWallBindings built from the injected PayWallFeature, SharedFeature and Coordinator, plus
 * three parameters the caller passes in this order: lifecycle owner, nullable navigation event,
 * batch id.
 */
package ooo.just.features.paywall

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.dsl.module

val payWallModule = module {
    scope<PayWallFragment> {
        scoped { PayWallView() }
        scoped<AndroidBindings<PayWallView>> {
                (lifecycleOwner: LifecycleOwner, navigationEvent: NavigationEvent?, batchId: String) ->
            PayWallBindings(
                lifecycleOwner,
                get<PayWallFeature>(),
                get<SharedFeature>(),
                get<Coordinator>(),
                navigationEvent,
                batchId
            )
        }
    }
}
