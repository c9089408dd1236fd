/*
 * Declares a Koin scope per LoginFragment that holds one LoginView and one LoginBindings, while
 * the feature and coordinator come from other definitions through get.
 */
package ooo.just.features.login

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import org.koin.dsl.module

val loginModule = module {
    scope<LoginFragment> {
        scoped { LoginView() }

        scoped<AndroidBindings<LoginView>> { (lifecycleOwner: LifecycleOwner) ->
            LoginBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get(),
                coordinator = get()
            )
        }
    }
}
