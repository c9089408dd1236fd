/*
 * Declares, inside the fragment's Koin scope, one view and one bindings object for each fragment.
 * The bindings factory expects an owner and a manager, in the same order the fragment passes them.
 */
package ooo.just.features.managerposition

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SportClubManager
import ooo.just.common.navigation.Coordinator
import org.koin.dsl.module
import org.koin.core.parameter.parametersOf

val managerPositionModule = module {

    scope<ManagerPositionFragment> {
        scoped { ManagerPositionView() }

        // The manager is passed on as the parameter for building the feature.
        scoped<AndroidBindings<ManagerPositionView>> { (owner: LifecycleOwner, manager: SportClubManager) ->
            ManagerPositionBindings(
                owner,
                get<ManagerPositionFeature> { parametersOf(manager) },
                get<Coordinator>()
            )
        }
    }

}
