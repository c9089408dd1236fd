/*
 * Registers the messaging bindings and the messaging view in a Koin scope tied to
 * MessagingFragment. Each fragment scope gets its own instances, built from parameters the
 * fragment supplies when it injects them.
 */
@file:JvmName("MessagingModuleKt")

package ooo.just.features.messaging

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import org.koin.core.module.Module
import org.koin.dsl.module

val messagingModule: Module = module {
    scope<MessagingFragment> {
        // The caller must pass a LifecycleOwner parameter; the feature and the coordinator are
        // resolved from the graph.
        scoped<AndroidBindings<MessagingView>> { (lifecycleOwner: LifecycleOwner) ->
            MessagingBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<MessagingFeature>(),
                coordinator = get<Coordinator>()
            )
        }
        scoped { (activity: AppCompatActivity) ->
            MessagingView(activity)
        }
    }
}
