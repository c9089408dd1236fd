/*
 * Registers Koin definitions scoped to DisciplineTypesFragment, so each fragment scope gets its
 * own view and bindings instance.
 */
package ooo.just.features.disciplinetypes

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ooo.just.common.navigation.Coordinator
import ooo.just.domain.common.Role

val disciplineTypesModule = module {
    scope<DisciplineTypesFragment> {
        scoped { DisciplineTypesView() }

        // Parameters arrive in the order the fragment passes them; the role and flag are forwarded
        // to resolve the feature.
        scoped<AndroidBindings<DisciplineTypesView>> { (lifecycleOwner: LifecycleOwner, role: Role?, isOnlyClubAndAgency: Boolean) ->
            DisciplineTypesBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get { parametersOf(role, isOnlyClubAndAgency) },
                coordinator = get<Coordinator>()
            )
        }
    }
}
