/*
 * Declares the Koin definitions for the fragment's scope, so each fragment scope gets one view and
 * one bindings instance.
 */
package ooo.just.features.volleyballcareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.core.qualifier.named
import org.koin.dsl.module

val otherVolleyballCareerModule = module {
    scope(named<OtherVolleyballCareerFragment>()) {
        scoped<OtherVolleyballCareerView> {
            OtherVolleyballCareerView()
        }

        // The `parametersOf` values are destructured by position; the feature and shared feature
        // come from the container.
        scoped<AndroidBindings<OtherVolleyballCareerView>>() { (lifecycleOwner: LifecycleOwner, inEventId: String) ->
            OtherVolleyballCareerBindings(
                lifecycleOwner,
                get<OtherVolleyballCareerFeature>(),
                get<SharedFeature>(),
                inEventId
            )
        }
    }
}
