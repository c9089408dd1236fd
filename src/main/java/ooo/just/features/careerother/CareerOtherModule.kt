/*
 * Declares Koin definitions scoped to CareerOtherFragment, giving one view and one bindings
 * instance per fragment scope. The bindings take the lifecycle owner and event id as runtime
 * parameters, and get the feature and SharedFeature from the container.
 */
package ooo.just.features.careerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.core.module.Module
import org.koin.dsl.module

val careerOtherModule: Module = module {
    scope<CareerOtherFragment> {
        scoped { CareerOtherView() }
        scoped<AndroidBindings<CareerOtherView>> { (lifecycleOwner: LifecycleOwner, inEventId: String) ->
            CareerOtherBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<CareerOtherFeature>(),
                sharedFeature = get<SharedFeature>(),
                inEventId = inEventId,
            )
        }
    }
}
