package ooo.just.features.valorantcareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.dsl.module

/**
 * Koin module for the Feature.
 * Within the ValorantCareerOtherFragment scope it declares:
 * - A View instance
 * - A Bindings instance, built from the lifecycle owner and the parent's event id (inEventId)
 */
val valorantCareerOtherModule = module {
    scope<ValorantCareerOtherFragment> {
        // One view per fragment scope, and it is shared by the fragment and its bindings.
        scoped { ValorantCareerOtherView() }

        // The parameters are destructured by position and must match the fragment's
        // parametersOf(this, inEventId).
        scoped<AndroidBindings<ValorantCareerOtherView>> { (lifecycleOwner: LifecycleOwner, inEventId: String) ->
            ValorantCareerOtherBindings(lifecycleOwner, get<ValorantCareerOtherFeature>(), get<SharedFeature>(), inEventId)
        }
    }
}
