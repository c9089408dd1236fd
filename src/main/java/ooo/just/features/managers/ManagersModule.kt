/*
 * Declares Koin definitions scoped to ManagersFragment, so each fragment gets its own ManagersView
 * and ManagersBindings, built from the parameters it passes.
 */
package ooo.just.features.managers

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.domain.entities.JustDisciplineEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val managersModule = module {
    scope<ManagersFragment> {

        // Parameters are destructured by position, matching parametersOf(childFragmentManager,
        // discipline.entity, isSelf).
        scoped { (fragmentManager: FragmentManager, discipline: JustDisciplineEntity, isSelf: Boolean) ->
            ManagersView(
                fragmentManager = fragmentManager,
                discipline = discipline,
                isSelf = isSelf
            )
        }

        // The feature is resolved with clubId as its parameter, and isMmo comes from the
        // discipline entity.
        scoped<AndroidBindings<ManagersView>> { (lifecycleOwner: LifecycleOwner, clubId: String, discipline: JustDisciplineEntity) ->
            ManagersBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<ManagersFeature> { parametersOf(clubId) },
                coordinator = get<Coordinator>(),
                isMmo = discipline.isMmo
            )
        }
    }
}
