/*
 * Registers the career-creation screen's view and bindings inside each fragment's Koin scope, so
 * each fragment scope gets its own instances.
 */
package ooo.just.features.revelationcareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.domain.entities.SportsmanProfileEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val revelationCareerCreateModule = module {
    scope<RevelationCareerCreateFragment> {
        scoped { (fragmentManager: FragmentManager) ->
            RevelationCareerCreateView(fragmentManager)
        }
        // Parameters are destructured by position and must match the fragment's parametersOf(this,
        // entity). The profile is passed on to build the feature.
        scoped<AndroidBindings<RevelationCareerCreateView>> { (lifecycleOwner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity) ->
            RevelationCareerCreateBindings(
                lifecycleOwner,
                get<RevelationCareerCreateFeature> { parametersOf(sportsmanProfile) },
                get<Coordinator>(),
            )
        }
    }
}
