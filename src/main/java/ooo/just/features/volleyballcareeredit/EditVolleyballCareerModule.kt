/*
 * Registers the volleyball career editing screen with Koin, scoped to its fragment. The view is
 * built from a fragment manager. The bindings receive the feature, the shared event hub, the
 * inbound and outbound event ids and the coordinator.
 */
package ooo.just.features.volleyballcareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.VolleyballCareerEntity

val editVolleyballCareerModule: Module = module {
    scope<EditVolleyballCareerFragment> {
        // One view instance per fragment scope; the fragment manager must be supplied as a
        // parameter when it is resolved.
        scoped<EditVolleyballCareerView> { (fragmentManager: FragmentManager) ->
            EditVolleyballCareerView(fragmentManager)
        }
        // Parameters are matched by position, so callers must pass the lifecycle owner, profile,
        // nullable career and both event ids in this order; only the profile and career go on to
        // build the feature.
        scoped<AndroidBindings<*>> { (lifecycleOwner: LifecycleOwner,
                                      sportsmanInfo: SportsmanProfileEntity,
                                      career: VolleyballCareerEntity?,
                                      inEventId: String,
                                      outEventId: String) ->
            EditVolleyballCareerBindings(lifecycleOwner,
                get<EditVolleyballCareerFeature> { parametersOf(sportsmanInfo, career) },
                get<SharedFeature>(), inEventId, outEventId, get<Coordinator>())
        }
    }
}
