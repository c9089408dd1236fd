/*
 * Koin module that defines, inside the CareerEditFragment scope, the view and the bindings that
 * connect a CareerEditFeature, the Coordinator, the SharedFeature and the outgoing event id.
 */
package ooo.just.features.careeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val careerEditModule: Module = module {
    scope<CareerEditFragment> {
        scoped { (fragmentManager: FragmentManager) -> CareerEditView(fragmentManager) }
        // Parameters are destructured by position, so they must arrive as lifecycle owner, profile
        // entity, career entity and event id, which is the order CareerEditFragment passes them
        // in.
        scoped<AndroidBindings<CareerEditView>> { (
                        lifecycleOwner: LifecycleOwner,
                        sportsmanProfileEntity: SportsmanProfileEntity,
                        careerEntity: UnsupportedDisciplineCareerEntity?,
                        outEventId: String,
                ) ->
            CareerEditBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<CareerEditFeature> {
                    // The feature receives only the profile and the optional career entity.
                    parametersOf(
                        sportsmanProfileEntity,
                        careerEntity
                    )
                },
                coordinator = get<Coordinator>(),
                sharedFeature = get<SharedFeature>(),
                outEventId = outEventId,
            )
        }
    }
}
