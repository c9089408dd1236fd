/*
 * Registers a Koin scope for EmailFragment with one EmailView and one bindings instance per scope;
 * the bindings receive the lifecycle owner and resolve the feature and coordinator.
 */
package ooo.just.features.email

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import org.koin.core.qualifier.named
import org.koin.dsl.module

val emailModule = module {
    scope(named<EmailFragment>()) {
        scoped {
            EmailView()
        }

        scoped<AndroidBindings<EmailView>> { (lifecycleOwner: LifecycleOwner) ->
            EmailBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get(),
                coordinator = get()
            )
        }
    }
}
