/*
 * Registers Koin definitions under the WowCareerOtherFragment scope, so each fragment scope gets
 * its own view and bindings instance, with the feature and shared feature resolved from the
 * container.
 */
package ooo.just.features.wowcareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.core.qualifier.named
import org.koin.dsl.module

val wowCareerOtherModule = module {
    scope(named<WowCareerOtherFragment>()) {
        scoped {
            WowCareerOtherView()
        }
        // The destructured parameters follow the order of parametersOf(this, inEventId) in the
        // fragment, owner first and id second.
        scoped<AndroidBindings<WowCareerOtherView>> { (owner: LifecycleOwner, inEventId: String) ->
            WowCareerOtherBindings(
                lifecycleOwner = owner,
                feature = get<WowCareerOtherFeature>(),
                sharedFeature = get<SharedFeature>(),
                inEventId = inEventId
            )
        }
    }
}
