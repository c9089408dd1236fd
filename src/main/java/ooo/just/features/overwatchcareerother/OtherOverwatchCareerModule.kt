/*
 * Koin module that provides one career view and one set of bindings for each fragment scope.
 */
package ooo.just.features.overwatchcareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.dsl.module

val otherOverwatchCareerModule = module(createdAtStart = false) {
    scope<OtherOverwatchCareerFragment> {
        scoped { OtherOverwatchCareerView() }
        // The parameters are taken in the order the fragment passes them: lifecycle owner, then
        // event id. The feature and SharedFeature come from outside this scope.
        scoped<AndroidBindings<OtherOverwatchCareerView>> { (lifecycleOwner: LifecycleOwner, inEventId: String) ->
            OtherOverwatchCareerBindings(
                lifecycleOwner,
                get<OtherOverwatchCareerFeature>(),
                get<SharedFeature>(),
                inEventId
            )
        }
    }
}
