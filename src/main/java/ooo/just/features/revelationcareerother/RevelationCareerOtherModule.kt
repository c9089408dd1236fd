/*
 * Gives each fragment scope a single view and bindings instance, created on first request.
 */
package ooo.just.features.revelationcareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.dsl.module

internal val revelationCareerOtherModule = module {
    scope<RevelationCareerOtherFragment> {
        scoped<RevelationCareerOtherView> { RevelationCareerOtherView() }
        // The parameters come in the order the fragment passes them: the owner first, then the
        // event id.
        scoped<AndroidBindings<RevelationCareerOtherView>> { (owner: LifecycleOwner, id: String)  ->
            RevelationCareerOtherBindings(owner, get<RevelationCareerOtherFeature>(), get<SharedFeature>(), id)
        }
    }
}
