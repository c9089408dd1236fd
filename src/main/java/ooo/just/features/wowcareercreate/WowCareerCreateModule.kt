/*
 * Declares Koin definitions inside the fragment's scope, so each fragment gets its own view and
 * bindings. Both are built from runtime parameters supplied by the fragment's inject calls.
 */
package ooo.just.features.wowcareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val wowCareerCreateModule = module {
    scope<WowCareerCreateFragment> {
        scoped<WowCareerCreateView> { (manager: FragmentManager) ->
            WowCareerCreateView(
                fragmentManager = manager
            )
        }
        // Parameter order must match parametersOf(this, entity) in the fragment; the profile is
        // forwarded to the feature definition.
        scoped<AndroidBindings<WowCareerCreateView>> { (lifecycleOwner: LifecycleOwner, profile: SportsmanProfileEntity) ->
            WowCareerCreateBindings(
                lifecycleOwner,
                get<WowCareerCreateFeature> { parametersOf(profile) },
                get<Coordinator>(),
            )
        }
    }
}
