/*
 * Registers a view and bindings scoped to each fragment instance, so every fragment gets its own
 * pair.
 */
package ooo.just.features.bladeandsoulcareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.dsl.module

val bladeAndSoulCareerOtherModule = module {

    scope<BladeAndSoulCareerOtherFragment> {

        scoped {
            BladeAndSoulCareerOtherView()
        }
        // Parameters are destructured in the order of the fragment's parametersOf call.
        scoped<AndroidBindings<BladeAndSoulCareerOtherView>> { (lifecycleOwner: LifecycleOwner, inEventId: String) ->
            BladeAndSoulCareerOtherBindings(
                lifecycleOwner,
                get<BladeAndSoulCareerOtherFeature>(),
                get<SharedFeature>(),
                inEventId
            )
        }
    }
}
