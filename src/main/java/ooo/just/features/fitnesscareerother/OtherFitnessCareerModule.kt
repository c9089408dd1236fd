/*
 * Declares Koin definitions living in each OtherFitnessCareerFragment scope: one view and one
 * bindings object joining the feature and shared feature.
 */
package ooo.just.features.fitnesscareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.core.module.Module
import org.koin.dsl.module

val otherFitnessCareerModule: Module = module {
    scope<OtherFitnessCareerFragment> {
        scoped {
            OtherFitnessCareerView()
        }
        // Parameters destructure by position, so callers pass the lifecycle owner first and the
        // event id second.
        scoped<AndroidBindings<OtherFitnessCareerView>> { (lifecycleOwner: LifecycleOwner, inEventId: String) ->
            OtherFitnessCareerBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<OtherFitnessCareerFeature>(),
                sharedFeature = get<SharedFeature>(),
                inEventId = inEventId
            )
        }
    }
}
