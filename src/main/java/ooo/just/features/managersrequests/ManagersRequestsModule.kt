/*
 * Registers one view and one set of bindings per ManagersRequestsFragment scope. The bindings take
 * the fragment as lifecycle owner and get the feature and the coordinator from Koin.
 */
package ooo.just.features.managersrequests

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import org.koin.dsl.module

val managersRequestsModule = module {
    scope<ManagersRequestsFragment> {
        scoped { ManagersRequestsView() }

        scoped<AndroidBindings<ManagersRequestsView>> { (lifecycleOwner: LifecycleOwner) ->
            ManagersRequestsBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<ManagersRequestsFeature>(),
                coordinator = get<Coordinator>()
            )
        }
    }
}
