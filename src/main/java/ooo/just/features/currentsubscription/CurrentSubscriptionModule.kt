/*
 * Registers, in a Koin scope tied to CurrentSubscriptionFragment, one view and its bindings; the
 * bindings need a lifecycle owner and an event tag as parameters and get the feature and
 * coordinator from the container.
 */
package ooo.just.features.currentsubscription

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.core.module.Module
import org.koin.dsl.module
import ooo.just.common.navigation.Coordinator

val currentSubscriptionModule: Module =
    module { scope<CurrentSubscriptionFragment> { scoped { CurrentSubscriptionView() }
        // Callers must pass the owner, then the tag, when resolving; the tag becomes
        // toWalletEventId.
        scoped<AndroidBindings<CurrentSubscriptionView>> { (lifecycleOwner: LifecycleOwner, eventTag: String) ->
            CurrentSubscriptionBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<CurrentSubscriptionFeature>(),
                coordinator = get<Coordinator>(),
                toWalletEventId = eventTag
            )
        }
    }
}
