/*
 * Registers Koin definitions scoped to VolleyballCareerCreateFragment: a view built from a
 * FragmentManager, and bindings that join that view to a feature resolved with a profile, the
 * shared feature, a fixed incoming event id and the coordinator.
 */
package ooo.just.features.volleyballcareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import org.koin.dsl.module
import org.koin.core.parameter.parametersOf

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity

val volleyballCareerCreateModule = module {
    scope<VolleyballCareerCreateFragment> {
        scoped { (fragmentManager: FragmentManager) ->
            VolleyballCareerCreateView(fragmentManager)
        }
        // Both the lifecycle owner and the profile must be supplied as parameters when this is
        // resolved, and the profile is passed on to the feature's own definition.
        scoped<AndroidBindings<VolleyballCareerCreateView>> { (lifecycleOwner: LifecycleOwner, profile: SportsmanProfileEntity) ->
            VolleyballCareerCreateBindings(
                lifecycleOwner,
                feature = get { parametersOf(profile) },
                sharedFeature = get(),
                inEventId(),
                coordinator = get()
            )
        }
    }
}

/**
 * The same constant string is returned on every call and is passed to the bindings as their
 * incoming event id.
 */
private fun inEventId() = "event_id:to_volleyball_career_create"
