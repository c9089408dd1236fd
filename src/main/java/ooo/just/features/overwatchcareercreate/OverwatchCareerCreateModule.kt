/*
 * Declares the Koin scope of the career creation fragment, supplying one view and one bindings
 * instance per fragment scope, both built from parameters passed at injection.
 */
package ooo.just.features.overwatchcareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

internal val overwatchCareerCreateModule = module {

    scope<OverwatchCareerCreateFragment> {
        // Koin scoped definitions keep the first instance created, so parameters passed later
        // within the same scope are ignored.
        scoped { (manager: FragmentManager, isProfessional: Boolean) ->
            OverwatchCareerCreateView(manager, isProfessional)
        }
        scoped<AndroidBindings<OverwatchCareerCreateView>> { (viewLifecycle: LifecycleOwner, entity: SportsmanProfileEntity) ->
            OverwatchCareerCreateBindings(
                lifecycleOwner = viewLifecycle,
                feature = get<OverwatchCareerCreateFeature> { parametersOf(entity) },
                sharedFeature = get<SharedFeature>(),
                inEventId = "event_id:to_owerwatch_career_create",
                coordinator = get<Coordinator>()
            )
        }
    }
}
